/*
 * Shows the customer list and lets the user reopen it filtered. initData shows the loading view
 * and calls getData, which sends the locale, the search key mkey and, when stored, a house id,
 * then refills mLists, the list shared with CustomerAdapter. Pull-to-refresh calls getData
 * directly, without the loading view. Tapping a row opens CustomerActivity with request 101;
 * result 102 sets mkey from "searchstr" and 103 clears it, and each clears the list and reloads.
 * Login and logout events reload, and a sell-finish event hides both the loading view and the
 * error panel.
 */
package com.dortatia.global.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dortatia.global.R;
import com.dortatia.global.adapter.CustomerAdapter;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.bean.MessageEvent;
import com.dortatia.global.bean.ModelBase;
import com.dortatia.global.bean.NewsData;
import com.dortatia.global.constant.EventCodeConstant;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.SharedPreferencesUtil;
import com.dortatia.global.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//客人
public class CustomerListActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.vw_line)
    View vwLine;
    @BindView(R.id.re_search)
    RelativeLayout reSearch;
    @BindView(R.id.loading_layout)
    View loading_layout;
    @BindView(R.id.net_error_panel)
    View net_error_panel;
    private CustomerAdapter mAdapter;
    /**
     * The adapter holds this same list, so setCustomerData edits it in place rather than replacing
     * it.
     */
    private List<NewsData> mLists = new ArrayList<>();
    /**
     * Search key sent as "key"; it is empty until CustomerActivity returns result 102.
     */
    private String mkey = "";

    @Override
    protected void initTitle() {
        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });
        toolbarTitle.setText(getResources().getString(R.string.customer));
    }

    @Override
    protected void initView() {
        initRefresh();
        initRecyclerView();
        // Tapping the error panel retries through initData, which shows the loading view again.
        net_error_panel.setOnClickListener(view->{
            initData();
        });
        // SearchActivity is started without a request code, so nothing comes back here from it.
        reSearch.setOnClickListener(v->{
            startActivity(new Intent(CustomerListActivity.this,SearchActivity.class));
        });
    }

    /**
     * Pull-down refresh calls getData; onLoadMore only calls super, so no paging request is made.
     */
    private void initRefresh() {
        ProgressLayout headerView = new ProgressLayout(this);
        headerView.setColorSchemeColors(getResources().getColor(R.color.color_1683e2));
        refreshLayout.setHeaderView(headerView);
        refreshLayout.setOverScrollRefreshShow(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                getData();
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
            }
        });
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new CustomerAdapter(mLists);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(this,CustomerActivity.class);
            // The position indexes mLists directly, which works because the adapter shows that
            // same list.
            intent.putExtra("customer_id",mLists.get(position).getId());
            startActivityForResult(intent,101);
        });
    }

    @Override
    protected void initData() {
        loading_layout.setVisibility(View.VISIBLE);
        net_error_panel.setVisibility(View.GONE);
        getData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_list2;
    }

    //获取列表
    private void getData() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("lang", Utils.getLocal());
        maps.put("key",mkey);

        // The house filter is sent only when the stored mhouse_id differs from "0", which is also
        // the default passed to the lookup.
        if (!"0".equals(SharedPreferencesUtil.getData("mhouse_id", "0"))) {
            maps.put("house_id", (String)SharedPreferencesUtil.getData("mhouse_id", "0"));
        }

        mCSubscription.add(Factory.provideHttpService().getCheckAccount(maps)
                .subscribeOn(Schedulers.io())
                .compose(this.<ModelBase<List<NewsData>>>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(it -> it != null)
                .subscribe(it -> {
                    // Refreshing stops on any non-null reply. Code 100 with data shows the list;
                    // anything else, or an error, the error panel.
                    refreshLayout.finishRefreshing();
                    if (it.getCode() == 100 && it.getData() != null) {
                        loading_layout.setVisibility(View.GONE);
                        net_error_panel.setVisibility(View.GONE);
                        setCustomerData(it.getData());
                    } else {
                        loading_layout.setVisibility(View.GONE);
                        net_error_panel.setVisibility(View.VISIBLE);
                    }
                }, throwable -> {
                    refreshLayout.finishRefreshing();
                    loading_layout.setVisibility(View.GONE);
                    net_error_panel.setVisibility(View.VISIBLE);
                }));
    }

    //重新填充数据
    public void setCustomerData(List<NewsData> newsLists) {
        // Null leaves the screen as it was. An empty reply sets an empty view and leaves mLists
        // unchanged, while a non-empty one replaces its contents.
        if (newsLists != null) {
            if (newsLists.isEmpty()) {
                View view = View.inflate(this, R.layout.empty_schedule_list, null);
                mAdapter.setEmptyView(view);
            } else {
                mLists.clear();
                mLists.addAll(newsLists);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * EventBus订阅事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Handled on the main thread; event codes other than these three are ignored.
        switch (event.getCode()) {
            case EventCodeConstant.EVENT_LOGIN:
            case EventCodeConstant.EVENT_LOGOUT:
                initData();
                break;
            case EventCodeConstant.EVENT_SELL_FINISH:
                loading_layout.setVisibility(View.GONE);
                net_error_panel.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both results come only from request 101; each clears mLists before reloading so the old
        // rows do not stay while the new query runs.
        if(requestCode==101&&resultCode==102){
            mkey = data.getStringExtra("searchstr");
            mLists.clear();
            initData();
        }else if(requestCode==101&&resultCode==103){
            mkey = "";
            mLists.clear();
            initData();
        }
    }

    /**
     * The address book, opened from the Me tab's contact row.
     */
    public static void openActivity(Context context) {
        context.startActivity(new Intent(context, CustomerListActivity.class));
    }
}
