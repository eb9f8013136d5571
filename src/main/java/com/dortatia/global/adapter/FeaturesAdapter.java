/*
 * Fills the appliance cell layout with a fixed set of building features. Only the selection
 * indicator comes from the SalesBean. The label and icon are picked by adapter position from ten
 * hard-coded string and drawable pairs, positions 0 through 9. The order of the data list must
 * therefore match that order, and its entries supply only the selected state.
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

public class FeaturesAdapter extends BaseQuickAdapter<SalesBean, BaseViewHolder> {


    public FeaturesAdapter(@Nullable List<SalesBean> data) {
        super(R.layout.item_appliances, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SalesBean item) {
        TextView tv_value = helper.getView(R.id.tv_value);
        ImageView ivImg = helper.getView(R.id.iv_img);
        ImageView iv_select = helper.getView(R.id.iv_select);
        RelativeLayout view = helper.getView(R.id.re_appliances);


        // The indicator is set in both branches, so a recycled cell shows the current bean's
        // state.
        if (item.isSelect()) {
            iv_select.setBackgroundResource(R.drawable.ic_layout_select);
        } else {
            iv_select.setBackgroundResource(R.drawable.ic_layout_normal);
        }


        // Position picks the feature: 0 surveillance_camera, 1 access_system, 2 elevator, 3
        // laundry, 4 kindergarten, 5 supermarket, 6 deposit_parcel, 7 gym_value, 8 natatorium, 9
        // parking_space. A position of 10 or more matches no case, so this method sets neither
        // text nor icon for that row.
        switch (helper.getAdapterPosition()) {
            case 0:
                // Labels are read from string resources on every bind, so they follow the app's
                // current locale.
                tv_value.setText(mContext.getString(R.string.surveillance_camera));
                ivImg.setImageResource(R.drawable.ic_surveillance_camera);
                ivImg.setImageResource(R.drawable.ic_surveillance_camera);
                break;
            case 1:
                tv_value.setText(mContext.getString(R.string.access_system));
                ivImg.setImageResource(R.drawable.ic_access_system);
                break;
            case 2:
                tv_value.setText(mContext.getString(R.string.elevator));
                ivImg.setImageResource(R.drawable.ic_elevator);
                break;
            case 3:
                tv_value.setText(mContext.getString(R.string.laundry));
                ivImg.setImageResource(R.drawable.ic_laundry);
                break;
            case 4:
                tv_value.setText(mContext.getString(R.string.kindergarten));
                ivImg.setImageResource(R.drawable.ic_kindergarten);
                break;
            case 5:
                tv_value.setText(mContext.getString(R.string.supermarket));
                ivImg.setImageResource(R.drawable.ic_supermarket);
                break;
            case 6:
                tv_value.setText(mContext.getString(R.string.deposit_parcel));
                ivImg.setImageResource(R.drawable.ic_deposit_parcel);
                break;
            case 7:
                tv_value.setText(mContext.getString(R.string.gym_value));
                ivImg.setImageResource(R.drawable.ic_gym_value);
                break;
            case 8:
                tv_value.setText(mContext.getString(R.string.natatorium));
                ivImg.setImageResource(R.drawable.ic_natatorium);
                break;
            case 9:
                tv_value.setText(mContext.getString(R.string.parking_space));
                ivImg.setImageResource(R.drawable.ic_parking_space);
                break;
        }

    }
}
