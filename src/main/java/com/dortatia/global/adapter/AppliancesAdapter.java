/*
 * Renders SalesBean entries as selectable amenity rows. Each row shows the item's tag text. The
 * text colour and background come from the item's selection flag. The icon comes from the row's
 * adapter position combined with that same flag, so the list order decides which icon each entry
 * gets.
 */
package com.dortatia.global.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;
import com.dortatia.global.bean.SalesBean;

import java.util.List;

public class AppliancesAdapter extends BaseQuickAdapter<SalesBean, BaseViewHolder> {

    public AppliancesAdapter(@Nullable List<SalesBean> data) {
        // Every row inflates item_appliances, and the given list becomes the adapter's data.
        super(R.layout.item_appliances, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SalesBean item) {
        TextView tv_value = helper.getView(R.id.tv_value);
        ImageView ivImg = helper.getView(R.id.iv_img);
        RelativeLayout re_appliances = helper.getView(R.id.re_appliances);
        tv_value.setText(item.getTag());
        // Both branches set both text colour and background. A reused holder therefore never keeps
        // the look of the other state: selected gives blue text on the blue-stroked shape,
        // unselected gives dark text on white.
        if (item.isSelect()) {
            tv_value.setTextColor(mContext.getResources().getColor(R.color.color_1682e1));
            re_appliances.setBackgroundResource(R.drawable.bg_shape_e7f2fc_stroker_1682e1_corner2);
        } else {
            tv_value.setTextColor(mContext.getResources().getColor(R.color.color_333));
            re_appliances.setBackgroundResource(R.drawable.bg_stroker_97_solid_white);
        }
        // The icon is keyed by position, not by the item, so the data must arrive in this order: 0
        // pool, 1 gym, 2 business, 3 roof garden, 4 movie, 5 spa. For example, a selected item at
        // position 1 gets the blue gym icon. Only positions 0 to 5 set an image.
        switch (helper.getAdapterPosition()) {
            case 0:
                if (item.isSelect()) {
                    ivImg.setImageResource(R.drawable.ic_appliances_swimming_pool_blue);
                } else {
                    ivImg.setImageResource(R.drawable.ic_appliances_swimming_pool_black);
                }
                break;
            case 1:
                if (item.isSelect()) {
                    ivImg.setImageResource(R.drawable.ic_appliances_gym_blue);
                } else {
                    ivImg.setImageResource(R.drawable.ic_appliances_gym_black);
                }
                break;
            case 2:
                if (item.isSelect()) {
                    ivImg.setImageResource(R.drawable.ic_appliances_business_blue);
                } else {
                    ivImg.setImageResource(R.drawable.ic_appliances_business_black);
                }
                break;
            case 3:
                if (item.isSelect()) {
                    ivImg.setImageResource(R.drawable.ic_appliances_roof_garden_blue);
                } else {
                    ivImg.setImageResource(R.drawable.ic_appliances_roof_garden_black);
                }
                break;
            case 4:
                if (item.isSelect()) {
                    ivImg.setImageResource(R.drawable.ic_appliances_movie_blue);
                } else {
                    ivImg.setImageResource(R.drawable.ic_appliances_movie_black);
                }
                break;
            case 5:
                if (item.isSelect()) {
                    ivImg.setImageResource(R.drawable.ic_appliances_spa_blue);
                } else {
                    ivImg.setImageResource(R.drawable.ic_appliances_spa_black);
                }
                break;
        }

    }
}
