/*
 * Lists CodeBean entries, one item_code row each. getValue goes into tv_name and getZu_name into
 * tv_code.
 */
package com.dortatia.global.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;
import com.dortatia.global.bean.CodeBean;

import java.util.List;

public class CodeAdapter extends BaseQuickAdapter<CodeBean, BaseViewHolder> {

    public CodeAdapter(@Nullable List<CodeBean> data) {
        super(R.layout.item_code, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CodeBean item) {
        // The holder's setters return the holder, so both texts are set in one chained call.
        helper.setText(R.id.tv_name, item.getValue())
                .setText(R.id.tv_code, item.getZu_name());
    }
}
