/*
 * Lists chosen items as cards, each with a picture loaded from the item's path and its name. Taps
 * on the delete icon go to the adapter's child-click listener, so whoever registers that listener
 * handles the removal.
 */
package com.dortatia.global.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;
import com.dortatia.global.bean.SelectBean;
import com.dortatia.global.utils.GlideUtils;

import java.util.List;

public class InternationalAdapter extends BaseQuickAdapter<SelectBean, BaseViewHolder> {


    public InternationalAdapter(@Nullable List<SelectBean> data) {
        super(R.layout.item_app, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectBean item) {
        TextView tv_value = helper.getView(R.id.tv_txt);
        ImageView ivImg = helper.getView(R.id.iv_cover);
        GlideUtils.loadImg(mContext, ivImg, item.getPic());
        tv_value.setText(item.getName());
        // The child click is registered on every bind, which ties the delete icon to the row's
        // current position.
        helper.addOnClickListener(R.id.iv_del);
    }
}
