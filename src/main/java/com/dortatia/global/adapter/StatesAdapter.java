/*
 * Lists states in item_location rows, showing the name alone or as "name/name_cn" when a different
 * secondary name exists.
 */
package com.dortatia.global.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;
import com.dortatia.global.bean.RegionBean;

import java.util.List;

public class StatesAdapter  extends BaseQuickAdapter<RegionBean.AllBean.StateBean, BaseViewHolder> {
    public StatesAdapter(@Nullable List<RegionBean.AllBean.StateBean> data) {
        super(R.layout.item_location, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RegionBean.AllBean.StateBean item) {
        // A null or identical name_cn shows the name once; otherwise both are joined with a slash,
        // e.g. "Texas" and "得克萨斯" give "Texas/得克萨斯".
        if (item.getName_cn()==null){
            helper.setText(R.id.tv_txt,item.getName());
        }else{
            if (item.getName_cn().equals(item.getName())){
                helper.setText(R.id.tv_txt,item.getName());
            }else{
                helper.setText(R.id.tv_txt,item.getName()+"/"+item.getName_cn());
            }
        }
    }
}
