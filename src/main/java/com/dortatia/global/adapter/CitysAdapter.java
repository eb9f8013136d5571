/*
 * Lists cities from the region data, one item_location row per city, showing only the city's name.
 */
package com.dortatia.global.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;
import com.dortatia.global.bean.RegionBean;

import java.util.List;

public class CitysAdapter extends BaseQuickAdapter<RegionBean.AllBean.StateBean.CitysBean, BaseViewHolder> {

    public CitysAdapter(@Nullable List<RegionBean.AllBean.StateBean.CitysBean> data) {
        super(R.layout.item_location, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RegionBean.AllBean.StateBean.CitysBean item) {
        // The row's single text view receives getName. No other field of the city is displayed.
        TextView tv_txt = helper.getView(R.id.tv_txt);
        tv_txt.setText(item.getName());
    }
}
