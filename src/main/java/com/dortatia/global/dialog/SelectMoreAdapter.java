/*
 * Binds SelectBean rows with the item name and a check icon whose drawable reflects the selected
 * flag. The text color follows the same flag: color_1682e1 when selected, color_333 otherwise.
 */
package com.dortatia.global.dialog;

import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;
import com.dortatia.global.bean.SelectBean;

public class SelectMoreAdapter extends BaseQuickAdapter<SelectBean, BaseViewHolder> {

    public SelectMoreAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectBean item) {
        TextView tvCountryName = helper.getView(R.id.tv_country_name);
        ImageView ivCheck = helper.getView(R.id.iv_check);
        // Unlike the single-choice adapters, this one never hides the icon; it swaps between
        // ic_layout_select and ic_layout_normal. Setting the drawable in both branches keeps
        // recycled rows from showing a stale state.
        if (item.isSelected()) {
            tvCountryName.setTextColor(ContextCompat.getColor(mContext, R.color.color_1682e1));
            ivCheck.setImageResource(R.drawable.ic_layout_select);
        } else {
            tvCountryName.setTextColor(ContextCompat.getColor(mContext, R.color.color_333));
            ivCheck.setImageResource(R.drawable.ic_layout_normal);
        }
        tvCountryName.setText(item.getName());
    }

}
