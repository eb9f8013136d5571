/*
 * Lists HotBean entries in the item_recent layout, setting each row's single text view to the
 * entry's name; the possibly null list goes straight to BaseQuickAdapter.
 */
package com.dortatia.global.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;
import com.dortatia.global.bean.HotBean;

import java.util.List;

public class PopularAdapter extends BaseQuickAdapter<HotBean,BaseViewHolder> {

    public PopularAdapter(@Nullable List<HotBean> data) {
        super(R.layout.item_recent,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HotBean item) {
        helper.setText(R.id.tv_txt,item.getName());
    }
}
