package com.dortatia.global.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.SpaceItemDecoration;
import com.dortatia.global.R;
import com.dortatia.global.bean.TagBean;
import com.dortatia.global.utils.DisplayUtil;
import com.dortatia.global.utils.SharedPreferencesUtil;
import com.dortatia.global.utils.ToastHelper;

import java.util.List;

/**
 * Shows each tag group as a title with its own nested flow list of tags. Selected tag ids (tagStr)
 * and tag names (tagNameStr) are kept as comma-terminated strings, e.g. "3,7,".
 */
public class TagsAdapter extends BaseQuickAdapter<TagBean, BaseViewHolder> {

    private String tagStr = "";
    private String tagNameStr = "";
    private int total;

    public TagsAdapter(@Nullable List<TagBean> data, String tagStr) {
        super(R.layout.item_choose_tags, data);
        this.tagStr = tagStr;
        // An empty start value stores just "," under "tagstr". A non-empty one gets a trailing
        // comma so every entry ends with one, which lets an entry be removed by replacing ",7,".
        // The names of the tags given are added to tagNameStr when their groups are bound.
        if (TextUtils.isEmpty(tagStr)) {
            SharedPreferencesUtil.putData("tagstr", tagStr + ",");
        } else {
            this.tagStr = tagStr + ",";
        }
    }


    @Override
    protected void convert(BaseViewHolder helper, TagBean item) {
        TextView tv_title = helper.getView(R.id.tv_title);
        RecyclerView recyclerView = helper.getView(R.id.recycler_view_tag);
        tv_title.setText(item.getName());

        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        // A recycled row keeps the decoration it was given.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(5)));
        }
        recyclerView.setLayoutManager(flowLayoutManager);

        FlowAdapter tagAdapter = new FlowAdapter(item.getTags());
        recyclerView.setAdapter(tagAdapter);


        // Marks every tag whose id appears in tagStr as selected and adds one to total for each
        // match not marked before, so a group bound again (after a scroll) is not counted twice.
        for (int i = 0; i < item.getTags().size(); i++) {
            for (int j = 0; j < tagStr.split(",").length; j++) {
                if (item.getTags().get(i).getId().equals(tagStr.split(",")[j]) && !item.getTags().get(i).isSelect()) {
                    item.getTags().get(i).setSelect(true);
                    total++;
                    tagNameStr += item.getTags().get(i).getTag() + ",";
                }
            }
        }

        tagAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (item.getTags().get(position).isSelect()) {
                item.getTags().get(position).setSelect(false);
                total -= 1;
                // Whole entries only: taking out "7," leaves "17," as it is.
                tagStr = ("," + tagStr).replace("," + item.getTags().get(position).getId() + ",", ",").substring(1);
                tagNameStr = ("," + tagNameStr).replace("," + item.getTags().get(position).getTag() + ",", ",").substring(1);
            } else {
                // A new selection is refused with a toast once total is above 3. Deselecting is
                // always allowed.
                if (total > 3) {
                    ToastHelper.toast(mContext.getResources().getString(R.string.tags_total));
                    return;
                }
                total += 1;
                tagStr += item.getTags().get(position).getId() + ",";
                tagNameStr += item.getTags().get(position).getTag() + ",";
                item.getTags().get(position).setSelect(true);
            }

            // Both strings are written to shared preferences after every toggle, before the nested
            // list is redrawn.
            SharedPreferencesUtil.putData("tagstr", tagStr);
            SharedPreferencesUtil.putData("tagnamestr", tagNameStr);
            tagAdapter.notifyDataSetChanged();
        });
    }
}
