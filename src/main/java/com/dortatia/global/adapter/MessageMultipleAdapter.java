/*
 * Renders the nested message entries for MessageAdapter, choosing a layout by the view type each
 * MessageMultipleItemData carries. Types NAV_LEAVE, NAV_NEW_CUSTOMER and NAV_REVIEW each have
 * their own layout, and type 4 reuses the review layout. Every branch reads its fields from the
 * wrapped NewsData, and the two review-style branches also colour the verify condition text
 * according to its condition type.
 */
package com.dortatia.global.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;
import com.dortatia.global.activity.CustomerActivity;
import com.dortatia.global.bean.MessageMultipleItemData;
import com.dortatia.global.bean.NewsData;

import java.util.List;

public class MessageMultipleAdapter extends BaseMultiItemQuickAdapter<MessageMultipleItemData,BaseViewHolder> {

    private RequestOptions options;

    public MessageMultipleAdapter(List data) {
        super(data);
        // Each addItemType call maps a view type to a layout; 4 and NAV_REVIEW share
        // item_messagelist_review, so type 4 rows differ only in what convert writes into that
        // layout.
        addItemType(MessageMultipleItemData.NAV_LEAVE, R.layout.item_messagelist_leave);
        addItemType(MessageMultipleItemData.NAV_NEW_CUSTOMER, R.layout.item_messagelist_customer);
        addItemType(MessageMultipleItemData.NAV_REVIEW, R.layout.item_messagelist_review);
        addItemType(4, R.layout.item_messagelist_review);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageMultipleItemData multipleItemData) {
        NewsData item=multipleItemData.getData();
        // The branch follows the row's view type; a type with no matching case leaves the row
        // unbound.
        switch (helper.getItemViewType()) {
            case MessageMultipleItemData.NAV_LEAVE:
                RelativeLayout view=helper.getView(R.id.re_dot);
                // A leave row shows the CRM name as its title, the intended house after the
                // intentional-house label, and the entry's text in the phone slot.
                helper.setText(R.id.tv_notice,item.getCrm_name())
                        .setText(R.id.tv_time,item.getTime_rule()) // 时间
                        .setText(R.id.tv_purpose,mContext.getString(R.string.intentional_house)+item.getIntention_house())
                        .setText(R.id.tv_phone,item.getText());
                break;
            case MessageMultipleItemData.NAV_NEW_CUSTOMER:
                // A new-customer row shows the name, the listing title after the house label, and
                // the mobile number after the phone label.
                helper.setText(R.id.tv_notice, item.getName())
                        .setText(R.id.tv_time, item.getTime_rule())
                        .setText(R.id.tv_purpose, mContext.getString(R.string.message_house) + item.getTitle())
                        .setText(R.id.tv_phone, mContext.getString(R.string.messae_phone) + item.getMobile());
                TextView tv_detail = helper.getView(R.id.tv_detail);
                // The detail button gets a listener that opens the customer page for this entry's
                // id, and the button is then hidden in this row.
                tv_detail.setOnClickListener(v -> {
                    CustomerActivity.launcherActivity(mContext, item.getId());
                });
                tv_detail.setVisibility(View.GONE);
                break;
            case MessageMultipleItemData.NAV_REVIEW:
                // A review row always shows the listing-notice label as its title, the verify
                // condition as the notice content, and the listing title after the house label.
                helper.setText(R.id.tv_notice, mContext.getString(R.string.listing_notice))
                        .setText(R.id.tv_notice_content, item.getVerify_condition())
                        .setText(R.id.tv_time, item.getTime_rule())
                        .setText(R.id.tv_purpose, mContext.getString(R.string.message_house) + item.getTitle());
                // equals is called on the verify condition type, so it must not be null. A value
                // of "1" colours the condition text with color_7ed321 and shows the content; any
                // other shows the failure reason.
                if (item.getVerify_condition_type().equals("1")) {
                    TextView tv_notice_content = helper.getView(R.id.tv_notice_content);
                    tv_notice_content.setTextColor(mContext.getResources().getColor(R.color.color_7ed321));
                    helper.setText(R.id.tv_phone, item.getNow_content_content());
                } else {
                    // A recycled row may still show the green of a row before.
                    ((TextView) helper.getView(R.id.tv_notice_content)).setTextColor(mContext.getResources().getColor(R.color.text_dark));
                    helper.setText(R.id.tv_phone, mContext.getString(R.string.failure_reason) + item.getReason());
                }
                break;
            case 4:
                // A type-4 row uses the video notice label and puts the entry's now-title content
                // in the purpose slot, with no house label.
                helper.setText(R.id.tv_notice, mContext.getString(R.string.notice_video))
                        .setText(R.id.tv_notice_content, item.getVerify_condition())
                        .setText(R.id.tv_time, item.getTime_rule())
                        .setText(R.id.tv_purpose, item.getNow_title_content());
                // Type 4 runs the same colour check as type 3 but always shows the content.
                if (item.getVerify_condition_type().equals("1")) {
                    TextView tv_notice_content = helper.getView(R.id.tv_notice_content);
                    tv_notice_content.setTextColor(mContext.getResources().getColor(R.color.color_7ed321));
                } else {
                    // A recycled row may still show the green of a row before.
                    ((TextView) helper.getView(R.id.tv_notice_content)).setTextColor(mContext.getResources().getColor(R.color.text_dark));
                }
                helper.setText(R.id.tv_phone, item.getNow_content_content());
                break;
        }
    }
}
