/*
 * Binds selectable items to the appliance grid cell: a name, an image loaded from the item's
 * picture path, and a select or normal indicator taken from the item's own isSelect flag.
 * Selection state lives on each SelectBean, so toggling a cell means changing its bean and
 * rebinding the row.
 */
package com.dortatia.global.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;
import com.dortatia.global.bean.SelectBean;
import com.dortatia.global.utils.GlideUtils;

import java.util.List;

public class FacilityAdapter extends BaseQuickAdapter<SelectBean, BaseViewHolder> {

    public FacilityAdapter(@Nullable List<SelectBean> data) {
        super(R.layout.item_appliances, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectBean item) {
        TextView tv_value = helper.getView(R.id.tv_value);
        ImageView ivImg = helper.getView(R.id.iv_img);
        ImageView iv_select = helper.getView(R.id.iv_select);
        RelativeLayout view = helper.getView(R.id.re_appliances);

        // Both branches set the background, so a recycled cell never keeps the previous row's
        // indicator.
        if (item.isSelect()) {
            iv_select.setBackgroundResource(R.drawable.ic_layout_select);
        } else {
            iv_select.setBackgroundResource(R.drawable.ic_layout_normal);
        }
        tv_value.setText(item.getName());
        GlideUtils.loadImg(mContext, ivImg, item.getPic());
    }
}
