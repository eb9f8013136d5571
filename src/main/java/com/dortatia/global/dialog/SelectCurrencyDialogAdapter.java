/*
 * Binds currency rows, showing the symbol and name separated by a space. The selected row is
 * highlighted and its check icon is visible.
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
import com.dortatia.global.bean.SettingInfoBean;

public class SelectCurrencyDialogAdapter extends BaseQuickAdapter<SettingInfoBean.CountryCoinBean, BaseViewHolder> {

    public SelectCurrencyDialogAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettingInfoBean.CountryCoinBean item) {
        TextView tvCountryName = helper.getView(R.id.tv_country_name);
        ImageView ivCheck = helper.getView(R.id.iv_check);
        // Both branches reset color and icon visibility, so a recycled row does not keep a stale
        // selected look.
        if (item.isSelected()) {
            tvCountryName.setTextColor(ContextCompat.getColor(mContext, R.color.color_1682e1));
            ivCheck.setVisibility(View.VISIBLE);
        } else {
            tvCountryName.setTextColor(ContextCompat.getColor(mContext, R.color.color_333));
            ivCheck.setVisibility(View.GONE);
        }
        // For symbol "$" and name "USD" the row reads "$ USD". A null field is concatenated as the
        // text "null".
        tvCountryName.setText(item.getSymbol()+" "+item.getName());
    }

}
