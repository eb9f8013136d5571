/*
 * Binds a checklist of listing-setup steps to a RecyclerView, one row per ListInfoEditBean. Each
 * row's title and subtitle come from fixed string resources chosen by the row's adapter position.
 * The bean supplies only the completion flag, which switches between a check icon and a
 * not-finished label. The divider under a row is hidden on the last row, found by comparing the
 * position with the size of the list kept from the constructor.
 */
package com.dortatia.global.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;
import com.dortatia.global.bean.ListInfoEditBean;

import java.util.List;

public class ListingAdapter extends BaseQuickAdapter<ListInfoEditBean,BaseViewHolder> {

    /**
     * Same list passed to the superclass; kept only to find the last row when binding.
     */
    private List<ListInfoEditBean> data;

    public ListingAdapter(List<ListInfoEditBean> data) {
        super(R.layout.item_listing,data);
        this.data=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ListInfoEditBean model) {
        // This title survives only for positions past 5; positions 0 to 5 overwrite it in the
        // switch below.
        helper.setText(R.id.tv_title,model.getTitle());
        ImageView view=helper.getView(R.id.iv_status);
        TextView tv_title=helper.getView(R.id.tv_title);
        TextView tv_sub=helper.getView(R.id.tv_sub);
        TextView tv_not_finish=helper.getView(R.id.tv_not_finish);
        ImageView iv_ok=helper.getView(R.id.iv_ok);
        // With six items, position 5 hides the divider and positions 0 to 4 show it. Both branches
        // set visibility, so a recycled row never keeps the other state.
        if (helper.getAdapterPosition()==data.size()-1) {
            helper.getView(R.id.vw_line).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.vw_line).setVisibility(View.VISIBLE);
        }
        switch (helper.getAdapterPosition()) {
            case 0:
                tv_title.setText(mContext.getString(R.string.basic_information));
                tv_sub.setText(mContext.getString(R.string.basic_information_more));
                break;
            case 1:
                tv_title.setText(mContext.getString(R.string.address_listing));
                tv_sub.setText(mContext.getString(R.string.address_more));
                break;
            case 2:
                tv_title.setText(mContext.getString(R.string.pay_information));
                tv_sub.setText(mContext.getString(R.string.pay_information_more));
                break;
            case 3:
                tv_title.setText(mContext.getString(R.string.layout));
                tv_sub.setText(mContext.getString(R.string.layout_more));
                break;
            case 4:
                tv_title.setText(mContext.getString(R.string.supporting_facilities));
                tv_sub.setText(mContext.getString(R.string.supporting_facilities_listing));
                break;
            case 5:
                tv_title.setText(mContext.getString(R.string.publish_detail));
                tv_sub.setText(mContext.getString(R.string.publish_detail_more));
                break;
        }
        // Each branch sets both the icon and the label, so exactly one of them is visible on every
        // bind.
        if (model.isCompleted()) {
            iv_ok.setVisibility(View.VISIBLE);
            tv_not_finish.setVisibility(View.GONE);
        } else {
            iv_ok.setVisibility(View.GONE);
            tv_not_finish.setVisibility(View.VISIBLE);
        }
    }
}
