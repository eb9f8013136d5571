/*
 * Binds PublishData entries to item_video rows. GlideUtils.loadImg loads the image, the name and
 * count views take getState_str and getLike_count, and the state chooses the status icon and
 * whether the delete views show. Each bind registers re_del as a child view, so clicks on it go to
 * the adapter's child-click listener, wherever that listener is set.
 */
package com.dortatia.global.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;
import com.dortatia.global.bean.PublishData;
import com.dortatia.global.utils.GlideUtils;

import java.util.List;

public class VideoAdapter extends BaseQuickAdapter<PublishData, BaseViewHolder> {


    public VideoAdapter(List<PublishData> data) {
        super(R.layout.item_video, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PublishData item) {
        ImageView iv_img = helper.getView(R.id.iv_img);
        ImageView iv_status = helper.getView(R.id.iv_status);
        ImageView ic_video_del = helper.getView(R.id.iv_video_del);
        RelativeLayout re_del = helper.getView(R.id.re_del);

        GlideUtils.loadImg(mContext, iv_img, item.getImg());

        helper.setText(R.id.tv_name, item.getState_str())
                .setText(R.id.tv_favor, item.getLike_count());

        // State 0 hides both delete views and shows the ic_sh icon. Other states show them with
        // the layout's icon, whatever a reused row left.
        if (item.getState() == 0) {
            ic_video_del.setVisibility(View.GONE);
            re_del.setVisibility(View.GONE);
            iv_status.setImageResource(R.drawable.ic_sh);
        } else {
            ic_video_del.setVisibility(View.VISIBLE);
            re_del.setVisibility(View.VISIBLE);
            iv_status.setImageResource(R.drawable.ic_video_status);
        }

        // This runs on every bind, so a recycled row keeps its delete area wired whichever state
        // it showed before.
        helper.addOnClickListener(R.id.re_del);
    }
}
