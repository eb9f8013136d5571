/*
 * Renders customer search results, one item_search_customer row per NewsData, showing only
 * getValue in tv_value.
 */
package com.dortatia.global.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;
import com.dortatia.global.bean.NewsData;

import java.util.List;

public class CustomerSearchAdapter extends BaseQuickAdapter<NewsData, BaseViewHolder> {

    public CustomerSearchAdapter(List<NewsData> data) {
        super(R.layout.item_search_customer, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, NewsData model) {
        helper.setText(R.id.tv_value, model.getValue());
    }

}
