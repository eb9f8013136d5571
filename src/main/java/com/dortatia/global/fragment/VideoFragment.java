/*
 * Shows the user's published videos in a two-column grid that loads page by page, opens an item in
 * a web page screen and deletes an item after a confirmation dialog. initData draws the first page
 * from the "publish_video" preference cache when one exists and otherwise fetches it. getData
 * requests page mpage and writes every successful first page back to that cache. renderData is the
 * one place where a page reaches mList and the adapter's load-more state, and it reads mpage to
 * decide whether to replace or append, so each caller sets mpage before calling getData.
 */
package com.dortatia.global.fragment;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dortatia.global.R;
import com.dortatia.global.activity.CommonWebviewActivity;
import com.dortatia.global.adapter.VideoAdapter;
import com.dortatia.global.base.BaseFragment;
import com.dortatia.global.bean.PublishAllData;
import com.dortatia.global.bean.PublishData;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.SharedPreferencesUtil;
import com.dortatia.global.utils.ToastHelper;
import com.dortatia.global.utils.Utils;
import com.dortatia.global.view.CustomLoadMoreView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseFragment {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.loading_layout)
    View loading_layout;
    @BindView(R.id.net_error_panel)
    View net_error_panel;

    /**
     * Built once in initRecyclerView; renderData attaches the empty view and the load-more footer
     * later.
     */
    private VideoAdapter mAdapter;
    /**
     * Number of the page shown or being requested, starting at 1 and sent to the server as a
     * string.
     */
    private int mpage = 1;

    /**
     * Items of all loaded pages in display order; both click handlers read it by adapter position.
     */
    private List<PublishData> mList = new ArrayList<>();

    public static VideoFragment newInstance() {
        return new VideoFragment();
    }

    @Override
    protected void initTitle() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initView(View view) {
        initRecyclerView();
    }

    private void initRecyclerView() {
        // Two columns stacked vertically, so items of different heights sit in staggered rows.
        StaggeredGridLayoutManager manager =new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(null);
        recyclerView.setNestedScrollingEnabled(false);
        mAdapter = new VideoAdapter(mList);
        recyclerView.setAdapter(mAdapter);
        // Opens the clicked item's getLupai_url() value in CommonWebviewActivity.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            CommonWebviewActivity.open(getContext(),mList.get(position).getLupai_url());
        });
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only the re_del child view reacts; clicks on other child views are ignored.
            if (view.getId() == R.id.re_del){
                AlertDialog.Builder dialog=new AlertDialog.Builder(getContext());
                dialog.setTitle(getResources().getString(R.string.tips));
                // The confirm label is on the negative button, which runs the delete for the
                // position clicked; the cancel-labelled positive button does nothing beyond
                // closing the dialog.
                dialog.setMessage(R.string.sure_to_del).setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doDel(mList.get(position).getId());
                    }
                }).setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            }
        });
        // Tapping the error panel retries through initData, which checks the cache before going to
        // the network.
        net_error_panel.setOnClickListener(v -> initData());
    }

    /**
     * On code 100 it resets to page 1 and reloads, so renderData replaces mList and the new first
     * page overwrites the cache. Any other code only shows the server message, and errors are
     * printed.
     */
    private void doDel(String id) {
        // bindUntilEvent(DESTROY) ends the request when the fragment is destroyed, and the result
        // is handled on the main thread so the views can be changed.
        mCSubscription.add(Factory.provideHttpService().getdelVideoList(Utils.getLocal(),id)
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(it -> it != null)
                .subscribe(it -> {
                    if (it.getCode() == 100){
                        ToastHelper.toast(getResources().getString(R.string.delete_success));
                        mpage = 1;
                        getData();
                    }else {
                        ToastHelper.toast(it.getMsg());

                    }
                }, Throwable::printStackTrace));
    }

    /**
     * With a cached string the list comes only from the cache and no request is made here; without
     * one the loading view stays until getData answers.
     */
    @Override
    protected void initData() {
        String dataStr = (String) SharedPreferencesUtil.getData("publish_video", "");
        if (!TextUtils.isEmpty(dataStr)){
            PublishAllData publishAllData = new Gson().fromJson(dataStr, PublishAllData.class);
            // The cache is the first page, so it replaces the list.
            mpage = 1;
            renderData(publishAllData.getList());
            loading_layout.setVisibility(View.GONE);
            net_error_panel.setVisibility(View.GONE);
        }else {
            loading_layout.setVisibility(View.VISIBLE);
            net_error_panel.setVisibility(View.GONE);
            getData();
        }
    }

    /**
     * Fetches page mpage. A non-100 code, or a failed first page, shows the error panel; a failed
     * later page gives its number back and marks the footer failed.
     */
    private void getData() {
        mCSubscription.add(Factory.provideHttpService().getContentList(Utils.getLocal(),"video",""+mpage)
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(it -> it != null)
                .subscribe(it -> {
                    if (it.getCode() == 100){
                        // Only page 1 is stored, so the cache holds the first page exactly as the
                        // server last returned it.
                        if (mpage == 1){
                            SharedPreferencesUtil.putData("publish_video", new Gson().toJson(it.getData()));
                        }
                        renderData(it.getData().getList());
                        loading_layout.setVisibility(View.GONE);
                        net_error_panel.setVisibility(View.GONE);
                    }else {
                        ToastHelper.toast(it.getMsg());
                        loading_layout.setVisibility(View.GONE);
                        net_error_panel.setVisibility(View.VISIBLE);
                    }
                }, throwable -> {
                    // Example: page 3 fails, mpage drops back to 2, and the next load-more request
                    // asks for page 3 again.
                    if (mpage > 1) {
                        mpage--;
                        mAdapter.loadMoreFail();
                    } else {
                        loading_layout.setVisibility(View.GONE);
                        net_error_panel.setVisibility(View.VISIBLE);
                    }
                }));
    }

    /**
     * A null list is treated as empty. Page 1 replaces mList and sets up paging, while later pages
     * are appended and only update the footer.
     */
    private void renderData(List<PublishData> data) {
        if (data == null) {
            data = new ArrayList<>();
        }
        if (mpage == 1){
            mList.clear();
            if (data == null || data.isEmpty()){
                View view = View.inflate(getContext(), R.layout.empty_schedule_list, null);
                TextView tv_empty = view.findViewById(R.id.tv_empty);
                tv_empty.setText(getResources().getString(R.string.no_data));
                mAdapter.setEmptyView(view);
            }
            // The listener is attached only when a first page has 10 or more items, so a shorter
            // first page never leads to a request for page 2.
            if (data.size() > 9){
                mAdapter.setLoadMoreView(new CustomLoadMoreView());
                mAdapter.setEnableLoadMore(true);
                mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                    @Override
                    public void onLoadMoreRequested() {
                        // The page advances before the request and is given back if it fails.
                        mpage ++;
                        getData();
                    }
                });
            }
            // Fewer than 10 items is taken as the last page, and loadMoreEnd(true) hides the end
            // footer; 10 or more leaves loading open.
            if (data.size() < 10){
                mAdapter.loadMoreEnd(true);
            }else {
                mAdapter.loadMoreComplete();
            }
        }else {
            // Example: pages of 10 and then 4 items give 14 entries and an end footer. An empty
            // later page ends loading with the footer hidden, and another full page of 10 keeps
            // loading open.
            if (data.isEmpty()){
                mAdapter.loadMoreEnd(true);
            }else if (data.size() < 10){
                mAdapter.loadMoreEnd();
            }else {
                mAdapter.loadMoreComplete();
            }
        }
        // Added after the footer state is set; on page 1 the list was cleared above, so this
        // replaces it.
        mList.addAll(data);
        mAdapter.notifyDataSetChanged();
    }
}
