/*
 * Shows one place title per row and colors the first occurrence of the search text in it with
 * #333333, using a foreground span. Matching and span offsets both work on trimmed copies of the
 * title and query.
 */
package com.dortatia.global.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;
import com.dortatia.global.bean.SeachBean;

import java.util.List;

/**
 * Description: 搜索子项适配器
 */
public class SearchItemAdapter extends BaseQuickAdapter<SeachBean.PlacesBean,BaseViewHolder> {

    /**
     * This may start as null and is replaced by an empty string on the first bind.
     */
    private String searchStr;

    public SearchItemAdapter(@Nullable List<SeachBean.PlacesBean> data, String searchStr) {
        super(R.layout.item_search_list,data);
        this.searchStr= searchStr;
    }

    @Override
    protected void convert(BaseViewHolder helper, SeachBean.PlacesBean item) {
        // Replacing null with "" lets length() and indexOf run without a NullPointerException.
        if(searchStr == null){
            searchStr = "";
        }
        TextView textView = helper.getView(R.id.tv_txt);

        // A query at least as long as the untrimmed title skips the search, and the whole title is
        // shown in #333333.
        if(searchStr.length() >= item.getTitle().length()){
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setText(item.getTitle());
        }else{
            // The index is taken within the trimmed title, which is also the text the span builder
            // holds, so the offsets line up.
            int index = item.getTitle().trim().indexOf(searchStr.trim());

            if(index >= 0){
                if(searchStr.trim().length()+index > item.getTitle().trim().length()){
                    SpannableStringBuilder style=new SpannableStringBuilder(item.getTitle().trim());
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),index,item.getTitle().trim().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(style);
                }else{
                    SpannableStringBuilder style=new SpannableStringBuilder(item.getTitle().trim());
                    // The span covers exactly the match, e.g. title "Sydney Harbour" and query
                    // "Syd" give index 0 and a span from 0 to 3.
                    style.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),index,searchStr.trim().length()+index,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(style);
                }
            }else{
              // With no match the trimmed title is shown without a span.
              textView.setText(item.getTitle().trim());
            }
        }
    }
}
