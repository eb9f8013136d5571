/*
 * Lists regions in item_my_code rows, showing the name alone or as "name/name_cn" when a different
 * secondary name exists.
 */
package com.dortatia.global.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;
import com.dortatia.global.bean.RegionBean;

import java.util.List;

public class RegionAdapter extends BaseQuickAdapter<RegionBean.AllBean, BaseViewHolder> {
    public RegionAdapter(List<RegionBean.AllBean> data) {
        super(R.layout.item_my_code,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RegionBean.AllBean item) {
       // A null or identical name_cn shows the name once; otherwise both appear, e.g. "Japan" and
       // "日本" give "Japan/日本".
       if (item.getName_cn()==null){
           helper.setText(R.id.tv_title,item.getName());
       }else{
           if (item.getName_cn().equals(item.getName())){
               helper.setText(R.id.tv_title,item.getName());
           }else{
               helper.setText(R.id.tv_title,item.getName()+"/"+item.getName_cn());
           }
       }
    }
}
