/*
 * Renders a link attachment in a chat row as a text block, an optional image and an optional price
 * line. The base holder inflates `link_image`, and `inflateContentView` caches the child views.
 * Then `bindContentView` sets text colours by message direction and fills the views from the
 * attachment. Tapping the row does nothing.
 */
package com.dortatia.global.im.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.dortatia.global.R;
import com.dortatia.global.im.DemoCache;
import com.dortatia.global.im.session.extension.LinkAttachment;
import com.dortatia.global.utils.GlideUtils;

public class MsgViewHolderLink extends MsgViewHolderBase {

    /**
     * Reassigned on every bind, because the holder is reused for different messages.
     */
    private LinkAttachment attachment;
    private ImageView imageView;
    private TextView tv_unit;
    private TextView titleView;
    private TextView describeView;

    public MsgViewHolderLink(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.link_image;
    }

    @Override
    protected void inflateContentView() {
        // View ids must exist in `link_image`, or these lookups return null and binding fails
        // later.
        imageView = view.findViewById(R.id.link_image);
        titleView = view.findViewById(R.id.title);
        describeView = view.findViewById(R.id.describe);

        tv_unit= view.findViewById(R.id.tv_unit);
    }

    @Override
    protected void onItemClick() {
    }

    @Override
    protected void bindContentView() {
        // The cast assumes the adapter sends only `LinkAttachment` messages to this holder.
        attachment = (LinkAttachment) message.getAttachment();

        // Sent messages get a white title and a red price line, and received ones use two blues. A
        // direction that is neither keeps whatever colours the reused views last had.
        if (message.getDirect() == MsgDirectionEnum.Out) {
            int color = DemoCache.getContext().getResources().getColor(R.color.white);
            titleView.setTextColor(color);
            tv_unit.setTextColor(color);

          int pricecolor=  DemoCache.getContext().getResources().getColor(R.color.color_f64b59);
          describeView.setTextColor(pricecolor);

        } else if (message.getDirect() == MsgDirectionEnum.In) {
         int unitColor=   DemoCache.getContext().getResources().getColor(R.color.color_blue_0888ff);
            int describeColor=   DemoCache.getContext().getResources().getColor(R.color.color_blue_3a9efb);
            titleView.setTextColor(unitColor);
            tv_unit.setTextColor(unitColor);
            describeView.setTextColor(describeColor);
        }

        // The title view shows title and description on two lines. The view named `describeView`
        // holds the price instead.
        titleView.setText(attachment.getTitle()+"\n"+attachment.getDescribe());

        // Visibility is set in both branches because a recycled view may still carry the previous
        // message's state.
        if (TextUtils.isEmpty(attachment.getImageUrl())) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            GlideUtils.loadImg(context, imageView, attachment.getImageUrl());
        }
        if (TextUtils.isEmpty(attachment.getPrice())) {
            describeView.setVisibility(View.GONE);
        } else {

            // Currency marker and price are joined with no space, so "$" and "120" show as "$120".
            describeView.setText(attachment.getMoney_type() + attachment.getPrice());
            describeView.setVisibility(View.VISIBLE);
        }
    }
}
