/*
 * Shows a single-choice list of strings, with a checked box on one row and an unchecked box on the
 * rest. The chosen row index is kept under the "select" key of a map and starts at 0. setSelect
 * only replaces that index, so the list must be refreshed before the change shows.
 */
package com.dortatia.global.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;

import java.util.HashMap;
import java.util.List;

public class DeveloperAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    private HashMap<String, Integer> selectMap = new HashMap<>();

    public DeveloperAdapter(@Nullable List<String> data) {
        super(R.layout.item_developer, data);
        selectMap.put("select", 0);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

        ImageView iv_select = helper.getView(R.id.iv_select);
        TextView tv_txt = helper.getView(R.id.tv_txt);

        tv_txt.setText(item);
        // The stored Integer is unboxed here and compared with the holder's current position.
        if (selectMap.get("select") == helper.getAdapterPosition()) {
            iv_select.setImageResource(R.drawable.btn_checkbox);
        } else {

            iv_select.setImageResource(R.drawable.btn_checkbox_o);
        }

    }

    public void setSelect(int position) {
        selectMap.put("select", position);
    }
}
