/*
 * Renders navigation message entries in four view types, each NavMultipleItemData wrapping a
 * NewsData. Leave, new-customer, review and video rows each get their own icon in iv_type, while
 * review and video share one layout. Review and video rows colour the verify condition text
 * according to its condition type. Unlike the review branch of MessageMultipleAdapter, both always
 * show the now-content text and never a failure reason.
 */
package com.dortatia.global.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;
import com.dortatia.global.bean.NavMultipleItemData;
import com.dortatia.global.bean.NewsData;

import java.util.List;

public class NavMultipleAdapter extends BaseMultiItemQuickAdapter<NavMultipleItemData,BaseViewHolder> {

    public NavMultipleAdapter(List data) {
        super(data);
        addItemType(NavMultipleItemData.NAV_LEAVE, R.layout.item_message_leave);
        addItemType(NavMultipleItemData.NAV_NEW_CUSTOMER, R.layout.item_message_customer);
        addItemType(NavMultipleItemData.NAV_REVIEW, R.layout.item_message_review);
        // NAV_VIDEO reuses the review layout, so the two types differ only in the icon and notice
        // label that convert sets.
        addItemType(NavMultipleItemData.NAV_VIDEO, R.layout.item_message_review);
    }

    @Override
    protected void convert(BaseViewHolder helper, NavMultipleItemData multipleItemData) {
        NewsData item = multipleItemData.getData();
        // Any view type other than these four is left unbound.
        switch (helper.getItemViewType()) {
            case NavMultipleItemData.NAV_LEAVE:
                ImageView view = helper.getView(R.id.iv_type);
                view.setBackgroundResource(R.drawable.ic_message_message);
                // Leave rows fill the same fields as in MessageMultipleAdapter: CRM name, rule
                // time, the intended house after its label, and the entry's text.
                helper.setText(R.id.tv_notice, item.getCrm_name())
                        .setText(R.id.tv_time, item.getTime_rule())
                        .setText(R.id.tv_purpose, mContext.getString(R.string.intentional_house) + item.getIntention_house())
                        .setText(R.id.tv_phone, item.getText());
                break;
            case NavMultipleItemData.NAV_NEW_CUSTOMER:
                ImageView iv_type = helper.getView(R.id.iv_type);
                iv_type.setBackgroundResource(R.drawable.ic_messag_customer);
                helper.setText(R.id.tv_notice, item.getName())
                        .setText(R.id.tv_time, item.getTime_rule())
                        .setText(R.id.tv_purpose, mContext.getString(R.string.message_house) + item.getTitle())
                        .setText(R.id.tv_phone, mContext.getString(R.string.messae_phone) + item.getMobile());
                // Unlike MessageMultipleAdapter, no click listener is set on the detail button
                // here; it is only hidden.
                TextView tv_detail = helper.getView(R.id.tv_detail);
                tv_detail.setVisibility(View.GONE);
                break;
            case NavMultipleItemData.NAV_REVIEW:
                ImageView iv_house = helper.getView(R.id.iv_type);
                iv_house.setBackgroundResource(R.drawable.ic_message_house);
                // Review rows here put the now-title content in the purpose slot, with no house
                // label in front of it.
                helper.setText(R.id.tv_notice, mContext.getString(R.string.listing_notice))
                        .setText(R.id.tv_notice_content, item.getVerify_condition())
                        .setText(R.id.tv_time, item.getTime_rule())
                        .setText(R.id.tv_purpose, item.getNow_title_content());
                // The condition type is dereferenced, so a null value throws here; only the exact
                // string "1" selects the green color_7ed321.
                if (item.getVerify_condition_type().equals("1")) {
                    TextView tv_notice_content = helper.getView(R.id.tv_notice_content);
                    tv_notice_content.setTextColor(mContext.getResources().getColor(R.color.color_7ed321));
                } else {
                    // A recycled row may still show the green of a row before.
                    ((TextView) helper.getView(R.id.tv_notice_content)).setTextColor(mContext.getResources().getColor(R.color.text_dark));
                }
                helper.setText(R.id.tv_phone, item.getNow_content_content());
                break;
            case NavMultipleItemData.NAV_VIDEO:
                ImageView iv_leave = helper.getView(R.id.iv_type);
                iv_leave.setBackgroundResource(R.drawable.ic_message_leave);
                // Video rows show the video notice label and take title, condition and content
                // from the same NewsData fields as review rows.
                helper.setText(R.id.tv_notice, mContext.getString(R.string.notice_video))
                        .setText(R.id.tv_notice_content, item.getVerify_condition())
                        .setText(R.id.tv_time, item.getTime_rule())
                        .setText(R.id.tv_purpose, item.getNow_title_content());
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
