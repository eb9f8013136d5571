/*
 * Binds a list of strings to item_status rows and highlights one row. The chosen position is
 * stored in selectMap under the key "select" and starts at 0. convert compares each row's adapter
 * position with it to choose between the blue style and the grey-on-white style. setSelect only
 * stores the position, so a row's colour changes only when that row is bound again.
 */
package com.dortatia.global.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;

import java.util.HashMap;
import java.util.List;

public class StatusAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private HashMap<String, Integer> selectMap = new HashMap<>();

    public StatusAdapter(@Nullable List<String> data) {
        super(R.layout.item_status, data);
        selectMap.put("select", 0);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        TextView tv_txt = helper.getView(R.id.tv_txt);
        tv_txt.setText(item);
        // The stored Integer is unboxed here; the constructor puts the key and setSelect stores an
        // int, so this lookup never returns null.
        if (selectMap.get("select") == helper.getAdapterPosition()) {
            tv_txt.setTextColor(mContext.getResources().getColor(R.color.color_1682e1));
            tv_txt.setBackgroundResource(R.drawable.bg_shape_1682e1_stroker_e7f2fc);
        } else {
            tv_txt.setTextColor(mContext.getResources().getColor(R.color.color_666));
            tv_txt.setBackgroundResource(R.drawable.bg_stroker_97_solid_white);
        }
    }

    public void setSelect(int position) {
        selectMap.put("select", position);
    }
}
