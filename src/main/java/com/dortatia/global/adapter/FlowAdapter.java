/*
 * Shows tags as chips that switch between a blue highlighted text and outline style and a grey
 * plain style. The style is read from each tag bean's isSelect flag. A separate map keyed by tag
 * text is filled with false for every tag at construction. setSelect records a flag in that map
 * and leaves the beans unchanged.
 */
package com.dortatia.global.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;
import com.dortatia.global.bean.TagBean;

import java.util.HashMap;
import java.util.List;

public class FlowAdapter extends BaseQuickAdapter<TagBean.TagsBean, BaseViewHolder> {

    private HashMap<String, Boolean> selectMap = new HashMap<>();

    public FlowAdapter(@Nullable List<TagBean.TagsBean> data) {
        super(R.layout.item_tags, data);
        // Duplicate tag strings share one map key, so they collapse into a single entry.
        for (int i = 0; i < data.size(); i++) {
            selectMap.put(data.get(i).getTag(), false);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, TagBean.TagsBean item) {
        TextView tv_txt = helper.getView(R.id.tv_txt);

        tv_txt.setText(item.getTag());

        if (item.isSelect()) {
            tv_txt.setTextColor(mContext.getResources().getColor(R.color.color_1682e1));
            tv_txt.setBackgroundResource(R.drawable.bg_shape_1682e1_stroker_e7f2fc);
        } else {
            tv_txt.setTextColor(mContext.getResources().getColor(R.color.color_666));
            tv_txt.setBackgroundResource(R.drawable.bg_stroker_97_solid_white);
        }
    }

    public void setSelect(String item, boolean flag) {
        selectMap.put(item, flag);
    }
}
