/*
 * Binds CountryIndexBean rows for the country picker, showing the name as text. The selected row
 * gets the highlight color and a visible check icon; other rows get the normal color and a hidden
 * icon.
 */
package com.dortatia.global.dialog;

import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;

public class SelectCountryDialogAdapter extends BaseQuickAdapter<CountryIndexBean, BaseViewHolder> {

    public SelectCountryDialogAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CountryIndexBean item) {
        TextView tvCountryName = helper.getView(R.id.tv_country_name);
        ImageView ivCheck = helper.getView(R.id.iv_check);
        // Each bind sets both color and icon visibility, so recycled views never keep the look of
        // a previously selected row.
        if (item.isSelected()) {
            tvCountryName.setTextColor(ContextCompat.getColor(mContext, R.color.color_1682e1));
            ivCheck.setVisibility(View.VISIBLE);
        } else {
            tvCountryName.setTextColor(ContextCompat.getColor(mContext, R.color.color_333));
            ivCheck.setVisibility(View.GONE);
        }
        tvCountryName.setText(item.getName());
    }

}
