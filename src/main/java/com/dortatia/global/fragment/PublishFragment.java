/*
 * Shows one type of the user's published content ("house", "dynamic" or "article" from the cache,
 * with "video" also handled when rows are built) as a paged RecyclerView list. initData renders a
 * JSON copy of the first page from SharedPreferences when one exists, otherwise it calls getData,
 * which fetches page mpage from the HTTP service. A successful first page overwrites that cache
 * through saveData, and renderData either rebuilds the list with a header or appends a later page.
 * The fields mpage, mLists and isEdit are shared by every path: load-more raises mpage, while
 * deletes, batch actions and bus events set it back to 1 before reloading. The public batch
 * methods onUp, onDown and onRefersh collect selected ids with getIds, post EventBus edit or close
 * events, call the server and then reload page 1.
 */
package com.dortatia.global.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dortatia.global.R;
import com.dortatia.global.activity.SetUpListingActivity;
import com.dortatia.global.adapter.PublishMultipleAdapter;
import com.dortatia.global.base.BaseFragment;
import com.dortatia.global.bean.MessageEvent;
import com.dortatia.global.bean.PublishAllData;
import com.dortatia.global.bean.PublishData;
import com.dortatia.global.bean.PublishMultipleData;
import com.dortatia.global.constant.EventCodeConstant;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.SharedPreferencesUtil;
import com.dortatia.global.utils.ToastHelper;
import com.dortatia.global.utils.Utils;
import com.dortatia.global.view.CustomLoadMoreView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * One instance serves a single content type, which onCreate fixes from the arguments; every
 * request, cache key and row type below depends on mtype.
 */
public class PublishFragment extends BaseFragment {

    /**
     * 1-based page number sent to getContentList. renderData treats 1 as a reset and any larger
     * value as an append, so it must be set before getData or renderData runs.
     */
    private int mpage = 1;
    /**
     * Content type read from the "type" argument and compared with equals in click and event
     * handlers, so it must be set before any of them fire.
     */
    private String mtype;
    private PublishMultipleAdapter mAdapter;
    /**
     * Backing list owned by this fragment and handed to the adapter by reference. Click positions
     * index straight into it, so it is only changed in place with clear and add, never replaced.
     */
    private List<PublishMultipleData> mLists = new ArrayList<>();
    /**
     * Whether house rows are in edit mode; addData copies it onto each new house item so that
     * later pages match the header's state.
     */
    private boolean isEdit;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.loading_layout)
    View loading_layout;
    @BindView(R.id.net_error_panel)
    View net_error_panel;

    /**
     * Stores the type in the arguments bundle so it survives recreation; onCreate reads it back
     * under the same "type" key.
     */
    public static PublishFragment newInstance(String type) {
        PublishFragment fragment = new PublishFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the fragment having been created with an arguments bundle that holds "type",
        // as newInstance does.
        mtype = getArguments().getString("type");
    }

    @Override
    protected void initTitle() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_publish;
    }

    @Override
    protected void initView(View view) {
        initRecyclerView();
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new PublishMultipleAdapter(mLists);
        recyclerView.setAdapter(mAdapter);
        // Row taps open the listing screen only for house items, passing the item id read from
        // mLists at the tapped position.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mtype.equals("house")) {
                SetUpListingActivity.open(getContext(), mLists.get(position).getData().getId(), "");
            }
        });

        // Only the delete icon is handled among child clicks, and it asks for confirmation before
        // anything is sent.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_del:
                    AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
                    dialog.setTitle(getResources().getString(R.string.tips));
                    dialog.setMessage(R.string.sure_to_del);
                    // The negative button carries the confirm label and runs the delete; the
                    // positive button carries the cancel label and only dismisses.
                    dialog.setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The position is captured when the icon is tapped, and the id is read
                            // from mLists only when confirm is pressed.
                            doDel(mLists.get(position).getData().getId());
                        }
                    });
                    dialog.setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    dialog.show();

                    break;
            }
        });
        // Tapping the error panel reruns initData, which uses the cache if one exists or else
        // shows the loader and fetches.
        net_error_panel.setOnClickListener(view -> initData());
    }

    /**
     * Deletes one item on the server and, on success, reloads from page 1 so that both the list
     * and the cache are rebuilt. Like every request here, it is tracked in mCSubscription, bound
     * to the DESTROY event and observed on the main thread before views are touched; errors are
     * only printed.
     */
    private void doDel(String id) {
        mCSubscription.add(Factory.provideHttpService().getdelContentList(Utils.getLocal(), id)
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(it -> it != null)
                .subscribe(it -> {
                    // 100 is the success code every response handler here checks; any other code
                    // shows the server's message.
                    if (it.getCode() == 100) {
                        ToastHelper.toast(getResources().getString(R.string.delete_success));
                        mpage = 1;
                        getData();
                    } else ToastHelper.toast(it.getMsg());
                }, Throwable::printStackTrace));
    }

    @Override
    protected void initData() {
        // Show the cached list if there is one, otherwise load from the server
        switch (mtype) {
            case "house":
                // The three branches differ only in the SharedPreferences key. On a cache hit no
                // request is made, so the list stays as cached until something sets mpage to 1 and
                // calls getData.
                String dataStr = (String) SharedPreferencesUtil.getData("publish_house", "");
                if (!TextUtils.isEmpty(dataStr)) {
                    PublishAllData publishAllData = new Gson().fromJson(dataStr, PublishAllData.class);
                    // renderData uses the current mpage, so a caller that wants the cached page to
                    // replace the list sets mpage to 1 first, as onEvent does.
                    renderData(publishAllData.getCount(), publishAllData.getList());
                    loading_layout.setVisibility(View.GONE);
                    net_error_panel.setVisibility(View.GONE);
                } else {
                    loading_layout.setVisibility(View.VISIBLE);
                    net_error_panel.setVisibility(View.GONE);
                    getData();
                }
                break;
            case "dynamic":
                String dy_dataStr = (String) SharedPreferencesUtil.getData("publish_dynamic", "");
                if (!TextUtils.isEmpty(dy_dataStr)) {
                    PublishAllData publishAllData = new Gson().fromJson(dy_dataStr, PublishAllData.class);
                    renderData(publishAllData.getCount(), publishAllData.getList());
                    loading_layout.setVisibility(View.GONE);
                    net_error_panel.setVisibility(View.GONE);
                } else {
                    loading_layout.setVisibility(View.VISIBLE);
                    net_error_panel.setVisibility(View.GONE);
                    getData();
                }
                break;
            case "article":
                String ar_dataStr = (String) SharedPreferencesUtil.getData("publish_article", "");
                if (!TextUtils.isEmpty(ar_dataStr)) {
                    PublishAllData publishAllData = new Gson().fromJson(ar_dataStr, PublishAllData.class);
                    renderData(publishAllData.getCount(), publishAllData.getList());
                    loading_layout.setVisibility(View.GONE);
                    net_error_panel.setVisibility(View.GONE);
                } else {
                    loading_layout.setVisibility(View.VISIBLE);
                    net_error_panel.setVisibility(View.GONE);
                    getData();
                }
                break;
        }

    }

    /**
     * Fetches page mpage of mtype's content, sending the page number as a string. A non-100 code
     * shows the message and the error panel whatever the page; a thrown error is handled by page
     * as described below.
     */
    private void getData() {
        mCSubscription.add(Factory.provideHttpService().getContentList(Utils.getLocal(), mtype, "" + mpage)
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(it -> it != null)
                .subscribe(it -> {
                    if (it.getCode() == 100) {
                        // Only page 1 is cached, so a cache read always restores just the first
                        // page of the list.
                        if (mpage == 1) {
                            saveData(it.getData());
                        }
                        loading_layout.setVisibility(View.GONE);
                        net_error_panel.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // The count string feeds the house header text; the list goes through
                        // renderData, which decides between rebuild and append from mpage.
                        renderData(it.getData().getCount(), it.getData().getList());
                    } else {
                        ToastHelper.toast(it.getMsg());
                        recyclerView.setVisibility(View.VISIBLE);
                        loading_layout.setVisibility(View.GONE);
                        net_error_panel.setVisibility(View.VISIBLE);
                    }
                }, throwable -> {
                    // A failed later page gives its number back and marks the footer failed, so
                    // that a tap on the footer asks for it again.
                    if (mpage > 1) {
                        mpage--;
                        mAdapter.loadMoreFail();
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        loading_layout.setVisibility(View.GONE);
                        net_error_panel.setVisibility(View.VISIBLE);
                    }
                }));
    }

    /**
     * The cache for a type is overwritten by every successful first page, so that it holds the
     * list from its start.
     */
    private void saveData(PublishAllData data) {
        // The whole response object is serialized with Gson, so initData can rebuild it with
        // fromJson on the same PublishAllData class.
        String disStr = new Gson().toJson(data);
        switch (mtype) {
            case "house":
                SharedPreferencesUtil.putData("publish_house", disStr);
                // House also stores the count under its own key; the other types store only the
                // JSON string.
                SharedPreferencesUtil.putData("publish_house_num", data.getCount());
                break;
            case "dynamic":
                SharedPreferencesUtil.putData("publish_dynamic", disStr);
                break;
            case "article":
                SharedPreferencesUtil.putData("publish_article", disStr);
                break;
        }
    }

    /**
     * Page 1 clears mLists, adds the header for house or dynamic, adds rows and sets up load-more;
     * later pages only append. A page size of 10 is assumed: a first page of 10 rows enables
     * load-more and calls loadMoreComplete, while 7 rows calls loadMoreEnd(true) at once.
     */
    private void renderData(String countNum, List<PublishData> data) {
        if (mpage == 1) {
            mLists.clear();
            if (data != null && !data.isEmpty()) {
                if ("house".equals(mtype)) {
                    addHouseHeadView(countNum);
                } else if ("dynamic".equals(mtype)) {
                    addHouseHeadView();
                }
                addData(data);
                // More than 9 rows, meaning a full page, implies another page may exist. The
                // listener advances mpage and calls getData; with 9 or fewer rows it is not
                // registered in this call.
                if (data.size() > 9) {
                    mAdapter.setLoadMoreView(new CustomLoadMoreView());
                    mAdapter.setEnableLoadMore(true);
                    mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                        @Override
                        public void onLoadMoreRequested() {
                            mpage += 1;
                            getData();
                        }
                    });
                }
                // Below 10 rows the first page is also the last, so loading ends immediately; 10
                // or more leaves load-more open for the next page.
                if (data.size() < 10) {
                    mAdapter.loadMoreEnd(true);
                } else {
                    mAdapter.loadMoreComplete();
                }
            } else {
                // An empty or null first page shows the empty view instead of rows, and no header.
                mAdapter.removeAllHeaderView();
                // The adapter is refreshed after mLists was cleared so that old rows disappear
                // before the empty view is set.
                mAdapter.notifyDataSetChanged();
                View view = View.inflate(getContext(), R.layout.empty_schedule_list, null);
                TextView tv_empty = view.findViewById(R.id.tv_empty);
                tv_empty.setText(getResources().getString(R.string.no_data));
                mAdapter.setEmptyView(view);
            }
        } else {
            // Later pages append. An empty page calls loadMoreEnd(true), a short page such as 4
            // rows calls the no-argument loadMoreEnd, and a full page of 10 calls loadMoreComplete
            // so loading can continue.
            addData(data);
            if (data.isEmpty()) {
                mAdapter.loadMoreEnd(true);
            } else if (data.size() < 10) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
        }
    }

    /**
     * Header for dynamic lists. Removing every header first means repeated page-1 renders never
     * stack headers.
     */
    private void addHouseHeadView() {
        mAdapter.removeAllHeaderView();
        View view = View.inflate(getContext(), R.layout.item_holder_view, null);
        mAdapter.addHeaderView(view);
    }

    /**
     * References to the house header's edit toggles. They stay null until addHouseHeadView(String)
     * runs, so only house lists ever set them.
     */
    private TextView tv_action;
    private ImageView iv_action;

    /**
     * House header showing the count followed by a string resource, e.g. count "5" gives "5" plus
     * that text. The icon enters edit mode and the text leaves it; each posts an EventBus event,
     * updates every item's edit flag and swaps which control is visible.
     */
    private void addHouseHeadView(String countNum) {
        mAdapter.removeAllHeaderView();
        View view = View.inflate(getContext(), R.layout.item_head_view, null);
        TextView tv_num = view.findViewById(R.id.tv_num);
        tv_action = view.findViewById(R.id.tv_action);
        iv_action = view.findViewById(R.id.iv_action);
        tv_num.setText(countNum + getResources().getString(R.string.num_project));
        iv_action.setOnClickListener(v -> {
            isEdit = true;
            EventBus.getDefault().post(new MessageEvent(EventCodeConstant.EVENT_PUBLISH_EDIT, ""));
            // Every loaded item is flagged here, and addData applies isEdit to later pages, so all
            // house rows agree on the mode.
            for (int i = 0; i < mLists.size(); i++) {
                mLists.get(i).getData().setEdit(true);
            }
            mAdapter.notifyDataSetChanged();
            iv_action.setVisibility(View.GONE);
            tv_action.setVisibility(View.VISIBLE);
        });
        tv_action.setOnClickListener(v -> {
            isEdit = false;
            EventBus.getDefault().post(new MessageEvent(EventCodeConstant.EVENT_PUBLISH_CLOSE, ""));
            for (int i = 0; i < mLists.size(); i++) {
                mLists.get(i).getData().setEdit(false);
            }
            mAdapter.notifyDataSetChanged();
            iv_action.setVisibility(View.VISIBLE);
            tv_action.setVisibility(View.GONE);
        });
        mAdapter.addHeaderView(view);
    }

    /**
     * Wraps each PublishData in a PublishMultipleData whose view type comes from mtype. Articles
     * with a non-empty getContent_img() use PUBLISH_ARTICLE_THREE and the rest PUBLISH_ARTICLE; a
     * type with no case adds nothing. The adapter is refreshed once, after the loop.
     */
    private void addData(List<PublishData> data) {
        for (int i = 0; i < data.size(); i++) {
            switch (mtype) {
                case "house":
                    if (isEdit)
                        data.get(i).setEdit(true);
                    else
                        data.get(i).setEdit(false);
                    mLists.add(new PublishMultipleData(PublishMultipleData.PUBLISH_HOUSE, data.get(i)));
                    break;
                case "dynamic":
                    mLists.add(new PublishMultipleData(PublishMultipleData.PUBLISH_TRENDS, data.get(i)));
                    break;
                case "video":
                    mLists.add(new PublishMultipleData(PublishMultipleData.PUBLISH_VIDEO, data.get(i)));
                    break;
                case "article":
                    if (!data.get(i).getContent_img().isEmpty())
                        mLists.add(new PublishMultipleData(PublishMultipleData.PUBLISH_ARTICLE_THREE, data.get(i)));
                    else
                        mLists.add(new PublishMultipleData(PublishMultipleData.PUBLISH_ARTICLE, data.get(i)));
                    break;
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Public entry point that only delegates to setUpdata.
     */
    public void onUp() {
        setUpdata();
    }

    /**
     * With nothing selected it posts EVENT_PUBLISH_EDIT and returns without a request. Otherwise
     * it posts EVENT_PUBLISH_CLOSE, shows the loader and sends the ids to getUpperShelf. Success
     * leaves edit mode and reloads page 1; a bad code or an error restores the list and posts
     * EVENT_PUBLISH_EDIT again.
     */
    private void setUpdata() {
        StringBuilder stringBuilder = getIds();
        if (stringBuilder == null || TextUtils.isEmpty(stringBuilder.toString())) {
            EventBus.getDefault().post(new MessageEvent(EventCodeConstant.EVENT_PUBLISH_EDIT, ""));
            return;
        }
        EventBus.getDefault().post(new MessageEvent(EventCodeConstant.EVENT_PUBLISH_CLOSE, ""));
        loading_layout.setVisibility(View.VISIBLE);
        net_error_panel.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        // deleteCharAt drops the trailing comma from getIds, e.g. "12,15," becomes "12,15"; the
        // builder is non-empty here, so length() - 1 is a valid index.
        mCSubscription.add(Factory.provideHttpService().getUpperShelf(stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString(), Utils.getLocal())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(it -> it != null)
                .subscribe(it -> {
                    if (it.getCode() == 100) {
                        ToastHelper.toast(getResources().getString(R.string.list_ok));
                        setCanEdit();
                        mpage = 1;
                        getData();
                    } else {
                        ToastHelper.toast(getResources().getString(R.string.list_failed));
                        loading_layout.setVisibility(View.GONE);
                        net_error_panel.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new MessageEvent(EventCodeConstant.EVENT_PUBLISH_EDIT, ""));
                    }
                }, throwable -> {
                    ToastHelper.toast(getResources().getString(R.string.list_failed));
                    loading_layout.setVisibility(View.GONE);
                    net_error_panel.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new MessageEvent(EventCodeConstant.EVENT_PUBLISH_EDIT, ""));
                }));
    }

    /**
     * Same flow as setUpdata, but it sends the selected ids to getLowerShelf and uses the unlist
     * messages.
     */
    public void onDown() {
        StringBuilder stringBuilder = getIds();
        if (stringBuilder == null || TextUtils.isEmpty(stringBuilder.toString())) {
            EventBus.getDefault().post(new MessageEvent(EventCodeConstant.EVENT_PUBLISH_EDIT, ""));
            return;
        }
        EventBus.getDefault().post(new MessageEvent(EventCodeConstant.EVENT_PUBLISH_CLOSE, ""));
        loading_layout.setVisibility(View.VISIBLE);
        net_error_panel.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        mCSubscription.add(Factory.provideHttpService().getLowerShelf(stringBuilder.deleteCharAt(stringBuilder.length() - 1).toString(), Utils.getLocal())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(it -> it != null)
                .subscribe(it -> {
                    if (it.getCode() == 100) {
                        ToastHelper.toast(getResources().getString(R.string.unlist_ok));
                        setCanEdit();
                        mpage = 1;
                        getData();
                    } else {
                        ToastHelper.toast(getResources().getString(R.string.unlist_failed));
                        loading_layout.setVisibility(View.GONE);
                        net_error_panel.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new MessageEvent(EventCodeConstant.EVENT_PUBLISH_EDIT, ""));
                    }
                }, throwable -> {
                    ToastHelper.toast(getResources().getString(R.string.unlist_failed));
                    loading_layout.setVisibility(View.GONE);
                    net_error_panel.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new MessageEvent(EventCodeConstant.EVENT_PUBLISH_EDIT, ""));
                }));
    }

    /** Comma-separated ids of the selected items, with a trailing comma. */
    @NotNull
    private StringBuilder getIds() {
        // Stays empty when no item is selected, which every caller checks before trimming the
        // final comma.
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < mLists.size(); i++) {
            if (mLists.get(i).getData().isSelect()) {
                stringBuilder.append(mLists.get(i).getData().getId() + ",");
            }
        }
        return stringBuilder;
    }

    /**
     * Same flow as setUpdata, but it sends the selected ids to getRefresh and uses the refresh
     * messages.
     */
    public void onRefersh() {
        StringBuilder stringBuilder = getIds();
        if (stringBuilder == null || TextUtils.isEmpty(stringBuilder.toString())) {
            EventBus.getDefault().post(new MessageEvent(EventCodeConstant.EVENT_PUBLISH_EDIT, ""));
            return;
        }
        EventBus.getDefault().post(new MessageEvent(EventCodeConstant.EVENT_PUBLISH_CLOSE, ""));
        recyclerView.setVisibility(View.GONE);
        loading_layout.setVisibility(View.VISIBLE);
        net_error_panel.setVisibility(View.GONE);
        mCSubscription.add(Factory.provideHttpService().getRefresh(stringBuilder.deleteCharAt(stringBuilder.toString().length() - 1).toString(), Utils.getLocal())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(it -> it != null)
                .subscribe(it -> {
                    if (it.getCode() == 100) {
                        ToastHelper.toast(getResources().getString(R.string.refersh_ok));
                        setCanEdit();
                        mpage = 1;
                        getData();
                    } else {
                        ToastHelper.toast(getResources().getString(R.string.refersh_failed));
                        loading_layout.setVisibility(View.GONE);
                        net_error_panel.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        EventBus.getDefault().post(new MessageEvent(EventCodeConstant.EVENT_PUBLISH_EDIT, ""));
                    }
                }, throwable -> {
                    ToastHelper.toast(getResources().getString(R.string.refersh_failed));
                    loading_layout.setVisibility(View.GONE);
                    net_error_panel.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    EventBus.getDefault().post(new MessageEvent(EventCodeConstant.EVENT_PUBLISH_EDIT, ""));
                }));
    }

    /**
     * Clears isEdit and shows the icon that enters edit mode. Item flags are not reset here; the
     * page-1 getData that follows rebuilds house rows through addData with isEdit false.
     */
    private void setCanEdit() {
        isEdit = false;
        if (tv_action != null)
            iv_action.setVisibility(View.VISIBLE);
        if (iv_action != null)
            tv_action.setVisibility(View.GONE);
    }

    /**
     * Runs on the main thread. Each refresh event applies only to the fragment whose type matches,
     * and mpage is reset so that the cached or fetched page replaces the list instead of being
     * appended.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.getCode()) {
            case EventCodeConstant.EVENT_PUBLISH_REFERSH:
                if (mtype.equals("dynamic")) {
                    mpage = 1;
                    initData();
                }
                break;
            case EventCodeConstant.EVENT_REFERSH_HOUSE:
                if (mtype.equals("house")) {
                    mpage = 1;
                    initData();
                }
                break;
        }
    }
}
