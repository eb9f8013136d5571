/*
 * Shows a paged message list for the category in the intent's "type" extra, titled with
 * "type_name". initView sets up pull-to-refresh and the RecyclerView, and initData shows the
 * loading panel and fetches page 1. getData requests page mpage and passes successful data to
 * setData, which fills mLists (the list MessageAdapter displays) and sets the adapter's load-more
 * footer state. Pull-to-refresh resets mpage to 1, and the adapter's load-more listener, installed
 * once page 1 holds ten or more items, raises it. mAdapter must exist before the first response
 * arrives, because setData uses it.
 */
package com.dortatia.global.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dortatia.global.R;
import com.dortatia.global.adapter.MessageAdapter;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.bean.MessageBean;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.ToastHelper;
import com.dortatia.global.utils.Utils;
import com.dortatia.global.view.CustomLoadMoreView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity {
    @BindView(R.id.toolbar)               Toolbar tb;
    @BindView(R.id.toolbar_title)         TextView tv_title;
    @BindView(R.id.tv_title_right)        TextView tvTitleRight;
    @BindView(R.id.refresh_layout)        TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.recycler_view)         RecyclerView recyclerView;
    @BindView(R.id.loading_layout)        View loading_layout;
    @BindView(R.id.net_error_panel)       View net_error_panel;
    @BindView(R.id.vw_line)               View vw_line;

    private MessageAdapter mAdapter;
    /**
     * This is the same list instance handed to MessageAdapter, so setData changes it in place and
     * then notifies the adapter; assigning a new list here would leave the adapter showing the old
     * one.
     */
    private List<MessageBean> mLists = new ArrayList<>();
    /**
     * 1-based page number, sent to the server as a string. Refresh sets it to 1, load-more adds
     * one, and a failed later page takes it back.
     */
    private int mpage = 1;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_brief;//复用简略模式布局；
    }

    @Override
    protected void initTitle() {
        tb.setNavigationOnClickListener(v -> finish());
    }

    @Override
    protected void initView() {
        // The two startActivityForResult launchers put no "type_name" or "type", so both extras
        // are null for activities started through them.
        tv_title.setText(getIntent().getStringExtra("type_name"));
        ProgressLayout headerView = new ProgressLayout(this);
        headerView.setColorSchemeColors(getResources().getColor(R.color.color_1683e2));
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setOverScrollRefreshShow(true);
        // Refresh sets the page back to 1 so that setData clears the list before adding.
        // onLoadMore only calls super; paging is driven by the adapter's load-more listener set in
        // setData.
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                mpage = 1;
                getData();
            }
            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
            }
        });
        initRecyclerView();
    }
    private void initRecyclerView(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets the backing list by reference, together with the "type" extra.
        mAdapter = new MessageAdapter(mLists,getIntent().getStringExtra("type"));
        recyclerView.setAdapter(mAdapter);
    }
    @Override
    protected void initData() {
        // Start state: loading panel visible and error panel hidden until the first response
        // replaces them.
        loading_layout.setVisibility(View.VISIBLE);
        net_error_panel.setVisibility(View.GONE);
        getData();
    }
    private void getData(){
        // Requests page mpage for the intent's "type". It is bound to DESTROY, so results never
        // reach a destroyed activity. A failed first page shows the error panel; a failed later
        // page gives its number back and marks the footer failed.
        mCSubscription.add(Factory.provideHttpService()
                .getTypeList(mpage+"",getIntent().getStringExtra("type"), Utils.getLocal())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(it -> it != null)
                .subscribe(it -> {
                    // Runs for every response, success or not, so the pull header stops spinning
                    // either way.
                    refreshLayout.finishRefreshing();
                    // Only code 100 with non-null data counts as success. Any other reply shows
                    // its message and the full error panel, even on a later page, and mpage is not
                    // rolled back in that case.
                    if (it.getCode() == 100 && it.getData() != null) {
                        loading_layout.setVisibility(View.GONE);
                        net_error_panel.setVisibility(View.GONE);
                        setData(it.getData());
                    }else {
                        ToastHelper.toast(it.getMsg());
                        loading_layout.setVisibility(View.GONE);
                        net_error_panel.setVisibility(View.VISIBLE);
                    }
                }, throwable -> {
                    refreshLayout.finishRefreshing();
                    // Example: a network error while loading page 3 sets mpage back to 2, so the
                    // next load-more request asks for page 3 again. A failure on page 1 has
                    // nothing to roll back, so the error panel is shown instead.
                    if (mpage > 1) {
                        mpage--;
                        mAdapter.loadMoreFail();
                    } else {
                        loading_layout.setVisibility(View.GONE);
                        net_error_panel.setVisibility(View.VISIBLE);
                    }
                }));
    }
    private void setData(List<MessageBean> data){
        // A first page replaces the list. The "no data" empty view is attached only when that
        // first page is empty.
        if(mpage == 1){
            mLists.clear();
            if(data == null || data.isEmpty()){
                View view = View.inflate(this, R.layout.empty_schedule_list, null);
                TextView tv_empty= view.findViewById(R.id.tv_empty);
                tv_empty.setText(getResources().getString(R.string.no_data));
                mAdapter.setEmptyView(view);
            }
        }
        if(data != null){
            mLists.addAll(data);
        }
        // Page size is treated as 10. Example: a first page of 10 items enables load-more, while 9
        // items does not. The listener is set again on every refresh that returns 10 or more.
        if (mpage == 1 && data != null && data.size() > 9) {
            mAdapter.setLoadMoreView(new CustomLoadMoreView());
            mAdapter.setEnableLoadMore(true);
            mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    mpage++;
                    getData();
                }
            });
        }
        // Example: page 1 with 7 items calls loadMoreEnd(true), which in BaseQuickAdapter hides
        // the end footer. Page 2 with 4 items calls loadMoreEnd() and shows the end footer. An
        // empty page 2 ends without it. A full page of 10 calls loadMoreComplete and waits for the
        // next request.
        if (mpage == 1){
            if (data.size() < 10) {//显示结尾
                mAdapter.loadMoreEnd(true);
            } else {//等待加载更多
                mAdapter.loadMoreComplete();
            }
        }else{
            if (data.isEmpty()) {
                mAdapter.loadMoreEnd(true);
            } else {
                if (data.size() < 10) {//显示结尾
                    mAdapter.loadMoreEnd();
                } else {//等待加载更多
                    mAdapter.loadMoreComplete();
                }
            }
        }
        // Needed because mLists was changed directly and not through adapter methods.
        mAdapter.notifyDataSetChanged();
    }
    public static void launcherActivity(Activity context, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, MessageListActivity.class);
        context.startActivityForResult(intent,requestCode);
    }
    /**
     * The only launcher that supplies the "type" and "type_name" extras read by initView and
     * getData.
     */
    public static void launcherActivity(Context context, String type,String type_name) {
        Intent intent = new Intent();
        intent.setClass(context, MessageListActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("type_name",type_name);
        context.startActivity(intent);
    }
    public static void launcherActivity(Activity context, String etStr, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("etStr", etStr);
        intent.setClass(context, MessageListActivity.class);
        context.startActivityForResult(intent, requestCode);
    }
}
