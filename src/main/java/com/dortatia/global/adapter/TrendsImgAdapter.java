/*
 * Binds a list of image strings to item_trends_img rows by passing each string, the context and
 * the row's ImageView to GlideUtils.loadImg; the adapter keeps no state of its own.
 */
package com.dortatia.global.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;
import com.dortatia.global.utils.GlideUtils;

import java.util.List;

public class TrendsImgAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TrendsImgAdapter(@Nullable List<String> data) {
        super(R.layout.item_trends_img, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView iv_img = helper.getView(R.id.iv_img);
        GlideUtils.loadImg(mContext, iv_img, item);
    }
}
