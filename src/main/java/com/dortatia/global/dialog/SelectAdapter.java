/*
 * Binds SelectBean rows for a selection list. The selected row gets the highlight color and a
 * visible check icon; other rows get the normal color and a hidden icon.
 */
package com.dortatia.global.dialog;

import android.support.annotation.LayoutRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;
import com.dortatia.global.bean.SelectBean;

public class SelectAdapter extends BaseQuickAdapter<SelectBean, BaseViewHolder> {

    public SelectAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectBean item) {
        TextView tvCountryName = helper.getView(R.id.tv_country_name);
        ImageView ivCheck = helper.getView(R.id.iv_check);
        // Both branches set color and visibility because rows are recycled, so a view last bound
        // to a selected item must be reset.
        if (item.isSelected()) {
            tvCountryName.setTextColor(ContextCompat.getColor(mContext, R.color.color_1682e1));
            ivCheck.setVisibility(View.VISIBLE);
        } else {
            tvCountryName.setTextColor(ContextCompat.getColor(mContext, R.color.color_333));
            ivCheck.setVisibility(View.GONE);
        }
        // The name is shown when it is non-empty; otherwise the type is used. For example, an item
        // with an empty name and type "Sale" shows "Sale".
        if (item.getName() != null && !TextUtils.isEmpty(item.getName())){
            tvCountryName.setText(item.getName());
        }else if (item.getType() != null && !TextUtils.isEmpty(item.getType())){
            tvCountryName.setText(item.getType());
        }
    }

}
