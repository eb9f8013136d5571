/*
 * Renders a row of names with one selected position highlighted by a color, an underline view and
 * fake-bold text. The selected index is kept under the "select" key of a map, starts at 0, and is
 * changed by selectItem.
 */
package com.dortatia.global.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;
import com.dortatia.global.bean.ControlBean;

import java.util.HashMap;
import java.util.List;

public class SelectProAdapter extends BaseQuickAdapter<ControlBean.HouseSelectBean,BaseViewHolder> {

    /**
     * Holds only the "select" key, which is set in the constructor, so the lookup in convert never
     * finds it missing.
     */
    private HashMap<String,Integer> map=new HashMap<>();

    public SelectProAdapter( @Nullable List<ControlBean.HouseSelectBean> data) {
        super(R.layout.item_select_pro, data);
        map.put("select",0);
    }

    @Override
    protected void convert(BaseViewHolder helper, ControlBean.HouseSelectBean item) {
        TextView tv_txt = helper.getView(R.id.tv_txt);//文本
        View vw_holder = helper.getView(R.id.vw_holder);//下方横线
        tv_txt.setText(item.getName());
        // The stored Integer is unboxed, so the two values are compared as numbers.
        if (map.get("select") == helper.getAdapterPosition()){
            tv_txt.setTextColor(mContext.getResources().getColor(R.color.color_225ae6));
            vw_holder.setVisibility(View.VISIBLE);
            tv_txt.getPaint().setFakeBoldText(true);
        }else{
            // The else branch resets color, underline and bold, so a recycled row that was once
            // selected returns to normal.
            tv_txt.setTextColor(mContext.getResources().getColor(R.color.color_666));
            vw_holder.setVisibility(View.GONE);
            tv_txt.getPaint().setFakeBoldText(false);
        }
    }

    /**
     * This only records the position; rows redraw after the caller notifies the adapter of the
     * change.
     */
    public void selectItem(int position){
        map.put("select", position);
    }
}
