/*
 * Binds a floor-plan unit to its card: a rounded cover from the first picture, the unit name, the
 * area with its unit, the price with its unit, and six room counts. Each count string is followed
 * by a singular or plural label. Empty, "0" and "1" take the singular label, and any other text
 * takes the plural one. The six checks share this rule and differ only in the field and the string
 * pair they use.
 */
package com.dortatia.global.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;
import com.dortatia.global.bean.LayoutBean;
import com.dortatia.global.utils.DisplayUtil;
import com.dortatia.global.utils.GlideUtils;

import java.util.List;

public class LayoutAdapter extends BaseQuickAdapter<LayoutBean, BaseViewHolder> {

    public LayoutAdapter(@Nullable List<LayoutBean> data) {
        super(R.layout.item_layout, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LayoutBean item) {
        ImageView iv_cover = helper.getView(R.id.iv_cover);

        // When the picture list is empty, no image load is started for this cell.
        if (!item.getPicLists().isEmpty()) {
            GlideUtils.loadRoundCornerImg(mContext, iv_cover, item.getPicLists().get(0), DisplayUtil.dip2px(5));
        }

        helper.setText(R.id.tv_title, item.getUnit_name())
                .setText(R.id.tv_area, mContext.getResources().getString(R.string.the_area) + " " + item.getArea() + item.getArea_unit_name());

        TextView tv_beds = helper.getView(R.id.tv_beds);
        TextView tv_halls = helper.getView(R.id.tv_halls);
        TextView tv_kitchen = helper.getView(R.id.tv_kitchen);
        TextView tv_baths = helper.getView(R.id.tv_baths);
        TextView tv_balcones = helper.getView(R.id.tv_balcones);
        TextView tv_garage = helper.getView(R.id.tv_garage);

        TextView tv_price = helper.getView(R.id.tv_price);

        // Price and unit are joined with no separator, so "500000" with unit "USD" shows
        // "500000USD".
        tv_price.setText(item.getSelling_price() + item.getSelling_price_unit_name());

        // For example, "1" gets the singular label and "3" the plural one. An empty count shows
        // only a leading space before the singular label. A null count also passes isEmpty, and
        // string concatenation then prints "null" before the singular label.
        if (TextUtils.isEmpty(item.getBed()) || item.getBed().equals("0") || item.getBed().equals("1")) {
            tv_beds.setText(item.getBed() + " " + mContext.getResources().getString(R.string.bed));
        } else {
            tv_beds.setText(item.getBed() + " " + mContext.getResources().getString(R.string.beds));
        }
        if (TextUtils.isEmpty(item.getHall()) || item.getHall().equals("0") || item.getHall().equals("1")) {
            tv_halls.setText(item.getHall() + " " + mContext.getResources().getString(R.string.hall));
        } else {
            tv_halls.setText(item.getHall() + " " + mContext.getResources().getString(R.string.halls));
        }
        if (TextUtils.isEmpty(item.getKitchen()) || item.getKitchen().equals("0") || item.getKitchen().equals("1")) {
            tv_kitchen.setText(item.getKitchen() + " " + mContext.getResources().getString(R.string.kitchen));
        } else {
            tv_kitchen.setText(item.getKitchen() + " " + mContext.getResources().getString(R.string.kitchens));
        }
        if (TextUtils.isEmpty(item.getBath()) || item.getBath().equals("0") || item.getBath().equals("1")) {
            tv_baths.setText(item.getBath() + " " + mContext.getResources().getString(R.string.bath));
        } else {
            tv_baths.setText(item.getBath() + " " + mContext.getResources().getString(R.string.baths));
        }
        if (TextUtils.isEmpty(item.getBalcony()) || item.getBalcony().equals("0") || item.getBalcony().equals("1")) {
            tv_balcones.setText(item.getBalcony() + " " + mContext.getResources().getString(R.string.balcony));
        } else {
            tv_balcones.setText(item.getBalcony() + " " + mContext.getResources().getString(R.string.balconies));
        }
        if (TextUtils.isEmpty(item.getGarage()) || item.getGarage().equals("0") || item.getGarage().equals("1")) {
            tv_garage.setText(item.getGarage() + " " + mContext.getResources().getString(R.string.garage));
        } else {
            tv_garage.setText(item.getGarage() + " " + mContext.getResources().getString(R.string.garages));
        }
    }


}
