/*
 * Displays a read-only list of sale tag strings as chips. Every chip uses the same blue text and
 * blue-outlined background and has no selection state.
 */
package com.dortatia.global.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;

import java.util.List;

public class FlowTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public FlowTagAdapter(@Nullable List<String> data) {
        super(R.layout.item_sale_tag, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tv_txt = helper.getView(R.id.tv_txt);


        tv_txt.setText(item);
        // Colour and background are reapplied on every bind and are identical for all rows.
        tv_txt.setTextColor(mContext.getResources().getColor(R.color.color_1682e1));
        tv_txt.setBackgroundResource(R.drawable.bg_shape_1682e1_stroker_e7f2fc);


    }
}
