/*
 * Turns amenity code strings into rows that pair a small dark icon with a localized label. The
 * code string alone selects both the image and the text for the row.
 */
package com.dortatia.global.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;

import java.util.List;

public class AppliancesSaleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public AppliancesSaleAdapter(@Nullable List<String> data) {
        // Each row inflates item_app, and the data is the list of code strings.
        super(R.layout.item_app, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tv_txt = helper.getView(R.id.tv_txt);
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        // The switch on a String compares by equals. Only the codes 2, 8, 9, 10, 11 and 12 are
        // mapped. For example, "10" gives the small roof-garden icon and the roof_garden string,
        // while any other code leaves both views as they were.
        switch (item) {
            case "2":
                iv_cover.setImageResource(R.drawable.ic_appliances_swimming_pool_black_small);
                tv_txt.setText(mContext.getResources().getString(R.string.swimming_pool));

                break;
            case "8":
                iv_cover.setImageResource(R.drawable.ic_appliances_gym_black_small);
                tv_txt.setText(mContext.getResources().getString(R.string.gym));
                break;
            case "9":
                iv_cover.setImageResource(R.drawable.ic_appliances_business_black_small);
                tv_txt.setText(mContext.getResources().getString(R.string.business_center));
                break;
            case "10":
                iv_cover.setImageResource(R.drawable.ic_appliances_roof_garden_black_small);
                tv_txt.setText(mContext.getResources().getString(R.string.roof_garden));
                break;
            case "11":
                iv_cover.setImageResource(R.drawable.ic_appliances_movie_black_small);
                tv_txt.setText(mContext.getResources().getString(R.string.movie_room));
                break;
            case "12":
                iv_cover.setImageResource(R.drawable.ic_appliances_spa_black_small);
                tv_txt.setText(mContext.getResources().getString(R.string.spa));
                break;
        }
    }
}
