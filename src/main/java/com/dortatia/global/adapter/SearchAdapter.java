/*
 * Renders grouped search results, one row per group. Each row gets a header icon and label chosen
 * by matching the group's name against the localized places, projects and schools strings. Below
 * it sits a nested vertical list of the group's places, drawn by SearchItemAdapter with the query
 * highlighted. Tapping any place posts an EventBus MessageEvent carrying the query.
 */
package com.dortatia.global.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;
import com.dortatia.global.bean.MessageEvent;
import com.dortatia.global.bean.SeachBean;
import com.dortatia.global.bean.SearchDataBean;
import com.dortatia.global.constant.EventCodeConstant;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 搜索适配器
 */
public class SearchAdapter extends BaseQuickAdapter<SearchDataBean, BaseViewHolder> {


    /**
     * The query text is fixed at construction and passed to every nested adapter and to every
     * click event.
     */
    private String searchStr;

    public SearchAdapter(@Nullable List<SearchDataBean> data,String searchStr) {
        super(R.layout.item_search, data);
        this.searchStr= searchStr;
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchDataBean item) {

        TextView tv_recent = helper.getView(R.id.tv_recent);
        RecyclerView recyclerViewSearch = helper.getView(R.id.recycler_view_recent);


        // Group names must equal the current locale's resource strings to match. If a name matches
        // none of the three, tv_recent is not touched, so a recycled row keeps its previous icon
        // and label.
        if (mContext.getResources().getString(R.string.places).equals(item.getName())){
            Drawable imgsearch= mContext.getResources().getDrawable(R.drawable.ic_search_places);
            // setCompoundDrawables draws nothing for a drawable without bounds, so each icon is
            // sized to its minimum width and height first.
            imgsearch.setBounds(0,0,imgsearch.getMinimumWidth(),imgsearch.getMinimumHeight());
            tv_recent.setCompoundDrawables(imgsearch,null,null,null);
            tv_recent.setText(mContext.getResources().getString(R.string.places));
        }else if (mContext.getResources().getString(R.string.projects).equals(item.getName())){
            Drawable imgproject= mContext.getResources().getDrawable(R.drawable.ic_search_projects);
            imgproject.setBounds(0,0,imgproject.getMinimumWidth(),imgproject.getMinimumHeight());
            tv_recent.setCompoundDrawables(imgproject, null, null, null);
            tv_recent.setText(mContext.getResources().getString(R.string.projects));
        }else if (mContext.getResources().getString(R.string.schools).equals(item.getName())){
            Drawable imgschool= mContext.getResources().getDrawable(R.drawable.ic_search_schools);
            imgschool.setBounds(0,0,imgschool.getMinimumWidth(),imgschool.getMinimumHeight());
            tv_recent.setCompoundDrawables(imgschool,null,null,null);
            tv_recent.setText(mContext.getResources().getString(R.string.schools));
        }

        // The places are copied into a fresh list that the click listener indexes into; addAll
        // requires getPlaces() to be non-null.
        List<SeachBean.PlacesBean> mlists=new ArrayList<>();
        mlists.addAll(item.getPlaces());
        // A new layout manager and nested adapter are created on every bind; with nested scrolling
        // off, the inner list scrolls along with the outer one.
        LinearLayoutManager searchLayoutManager = new LinearLayoutManager(mContext);
        recyclerViewSearch.setLayoutManager(searchLayoutManager);
        recyclerViewSearch.setNestedScrollingEnabled(false);
        SearchItemAdapter searchAdapter = new SearchItemAdapter(mlists,searchStr);
        recyclerViewSearch.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener((adapter, view, position) ->{
            // Any tapped place posts SERACH_LIST_CLICK_EVENT carrying the query, not the tapped place's
            // data.
            EventBus.getDefault().post(new MessageEvent(EventCodeConstant.SERACH_LIST_CLICK_EVENT,searchStr));
            mlists.get(position).getType();
        });

    }


}
