/*
 * Renders customer rows from NewsData. Each row has a rounded avatar loaded by GlideUtils from
 * getIcon, the name, and two lines built by prefixing localized labels to the intended house title
 * and the time rule.
 */
package com.dortatia.global.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;
import com.dortatia.global.bean.NewsData;
import com.dortatia.global.utils.GlideUtils;

import java.util.List;

public class CustomerAdapter extends BaseQuickAdapter<NewsData, BaseViewHolder> {

    public CustomerAdapter(List<NewsData> data) {
        super(R.layout.item_customer, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, NewsData model) {
        GlideUtils.loadImgRoundImg(mContext, helper.getView(R.id.iv_avatar), model.getIcon());
        // Each label is joined directly to its value, for example the intentional_house string
        // followed by the title. No separator is added here.
        helper.setText(R.id.tv_notice, model.getName())
                .setText(R.id.tv_purpose, mContext.getString(R.string.intentional_house) + model.getTitle())
                .setText(R.id.tv_phone, mContext.getString(R.string.customer_time) + model.getTime_rule())
        ;
    }

}
