/*
 * Shows house-type names as buttons with one highlighted row: white text on a filled blue rounded
 * background. The other rows use grey text on a grey outline. The highlighted index is kept under
 * the "select" key of a map and starts at row 0. setSelect only replaces that index, so the list
 * needs a refresh to show the change.
 */
package com.dortatia.global.adapter;

import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;
import com.dortatia.global.bean.MainBean;

import java.util.HashMap;
import java.util.List;

public class HotCountrySearchAdapter extends BaseQuickAdapter<MainBean.HousesArrayBean, BaseViewHolder> {


    private HashMap<String, Integer> selectMap = new HashMap<>();

    public HotCountrySearchAdapter(@Nullable List<MainBean.HousesArrayBean> data) {
        super(R.layout.item_buy_search, data);
        selectMap.put("select", 0);
    }

    @Override
    protected void convert(BaseViewHolder helper, MainBean.HousesArrayBean item) {
        LinearLayout lin_house_type = helper.getView(R.id.lin_house_type);
        TextView tv_value = helper.getView(R.id.tv_value);
        tv_value.setText(item.getName());
        // The highlight follows row position, not the item, so if the list changes the same index
        // can land on a different house type.
        if (selectMap.get("select") == helper.getAdapterPosition()) {
            tv_value.setTextColor(mContext.getResources().getColor(R.color.white));
            lin_house_type.setBackgroundResource(R.drawable.bg_shape_1682e1_conrer5);
        } else {
            tv_value.setTextColor(mContext.getResources().getColor(R.color.color_666));
            lin_house_type.setBackgroundResource(R.drawable.bg_stroker_bbb);
        }


    }


    public void setSelect(int position) {
        selectMap.put("select", position);
    }
}
