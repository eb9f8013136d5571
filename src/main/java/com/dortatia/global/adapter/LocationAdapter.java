/*
 * Shows a list of PlaceBean entries, each row binding only the place name into the item_location
 * text view; the constructor annotation allows the list itself to be null.
 */
package com.dortatia.global.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;
import com.dortatia.global.bean.PlaceBean;

import java.util.List;

public class LocationAdapter extends BaseQuickAdapter<PlaceBean,BaseViewHolder> {


    public LocationAdapter(@Nullable List<PlaceBean> data) {
        super(R.layout.item_location,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlaceBean item) {
        TextView tv_txt=helper.getView(R.id.tv_txt);
        tv_txt.setText(item.getName());
    }
}
