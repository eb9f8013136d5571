/*
 * Lists the user's notices in one RecyclerView and offers five shortcut labels that each open a
 * message list for one type. initData loads only for a logged-in user. getData, which
 * pull-to-refresh also calls, fetches the notices on an IO thread and passes a success to setData
 * on the main thread. setData turns each notice into a NavMultipleItemData whose view type comes
 * from the notice's type string and refills mLists, the list the adapter was built with. Tapping
 * an item opens a customer page, a chat session or the publish screen, depending on that same type
 * string.
 */
package com.dortatia.global.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dortatia.global.R;
import com.dortatia.global.activity.CustomerActivity;
import com.dortatia.global.activity.MessageListActivity;
import com.dortatia.global.activity.PublishActivity;
import com.dortatia.global.adapter.NavMultipleAdapter;
import com.dortatia.global.base.BaseFragment;
import com.dortatia.global.bean.MessageDataBean;
import com.dortatia.global.bean.MessageEvent;
import com.dortatia.global.bean.NavMultipleItemData;
import com.dortatia.global.constant.EventCodeConstant;
import com.dortatia.global.im.session.SessionHelper;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.ToastHelper;
import com.dortatia.global.utils.UserSessionUtil;
import com.dortatia.global.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows the logged-in user's message feed from getNotice, with shortcuts to per-type message
 * lists. It reloads when a MessageEvent with code 18 arrives.
 */
public class MessageFragment extends BaseFragment {

    @BindView(R.id.loading_layout)
    View loading_layout;
    @BindView(R.id.net_error_panel)
    View net_error_panel;
    @BindView(R.id.net_error_iv)
    ImageView netErrorIv;
    @BindView(R.id.net_error_text)
    TextView netErrorText;
    @BindView(R.id.tv_new_customer)
    TextView tvNewCustomer;
    @BindView(R.id.tv_leave)
    TextView tvLeave;
    @BindView(R.id.tv_review)
    TextView tvReview;
    @BindView(R.id.tv_article)
    TextView tvArticle;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Built once in initRecyclerView over mLists. Later loads change mLists and notify the adapter
     * instead of replacing it.
     */
    private NavMultipleAdapter mAdapter;

    @BindView(R.id.refresh_layout)
    TwinklingRefreshLayout refreshLayout;
    /**
     * Rows for the adapter, one per notice, in server order.
     */
    private List<NavMultipleItemData> mLists = new ArrayList<>();


    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    protected void initTitle() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_explore;
    }

    @Override
    protected void initView(View view) {
        // The adapter must exist before any data arrives, so the list is set up first.
        initRecyclerView();

        // Pulling down shows a ProgressLayout header tinted with color_1683e2 and runs getData.
        // Pulling up to load more does nothing beyond the library's default.
        ProgressLayout headerView = new ProgressLayout(getContext());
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
        setEvents();
    }

    private void initRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new NavMultipleAdapter(mLists);
        recyclerView.setAdapter(mAdapter);
        // Only the types user, chat, video and house act on a tap; any other type does nothing.
        // user passes the notice id, chat passes its accid, video opens PublishActivity with 2 and
        // house opens it with 0.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mLists.get(position).getData().getType().equals("user")) {
                CustomerActivity.launcherActivity(getContext(), mLists.get(position).getData().getId());
            }
            if (mLists.get(position).getData().getType().equals("chat")) {
                SessionHelper.startP2PSession(getContext(), mLists.get(position).getData().getAccid());
            }
            if (mLists.get(position).getData().getType().equals("video")) {
                PublishActivity.launcherActivity(getContext(), 2);
            }
            if (mLists.get(position).getData().getType().equals("house")) {
                PublishActivity.launcherActivity(getContext(), 0);
            }
        });

    }

    /**
     * Each label opens MessageListActivity with a fixed type key and the label's current text.
     */
    private void setEvents() {

        tvLeave.setOnClickListener((v) -> {
            MessageListActivity.launcherActivity(getActivity(), "chat", tvLeave.getText().toString());
        });

        tvNewCustomer.setOnClickListener((v) -> {
            MessageListActivity.launcherActivity(getActivity(), "user", tvNewCustomer.getText().toString());
        });

        tvReview.setOnClickListener((v) -> {
            MessageListActivity.launcherActivity(getActivity(), "house", tvReview.getText().toString());
        });

        tvArticle.setOnClickListener((v) -> {
            MessageListActivity.launcherActivity(getActivity(), "article", tvArticle.getText().toString());
        });

        tvVideo.setOnClickListener((v) -> {
            MessageListActivity.launcherActivity(getActivity(), "video", tvVideo.getText().toString());
        });
    }


    @Override
    protected void initData() {
        // Without a login nothing is requested. The login event handled below calls this method
        // again.
        if (UserSessionUtil.isLogin()) {
            loading_layout.setVisibility(View.VISIBLE);
            net_error_panel.setVisibility(View.GONE);
            getData();
        }
    }

    private void getData() {
        mCSubscription.add(Factory.provideHttpService()
                .getNotice(Utils.getLocal())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .filter((it) -> {
                    if (it != null) {
                        return true;
                    }
                    return false;
                })
                .subscribe((it) -> {
                            // finishRefreshing runs first on every response, so the pull header
                            // stops whether the load came from a pull or from initData.
                            refreshLayout.finishRefreshing();
                            // Success requires code 100 and a data body. Otherwise the server
                            // message is shown as a toast and the error panel appears.
                            if (it.getCode() == 100 && it.getData() != null) {
                                loading_layout.setVisibility(View.GONE);
                                net_error_panel.setVisibility(View.GONE);
                                setData(it.getData());
                            } else {
                                ToastHelper.toast(it.getMsg());
                                loading_layout.setVisibility(View.GONE);
                                net_error_panel.setVisibility(View.VISIBLE);
                            }
                        },
                        (Throwable throwable) -> {
                            // A failed request ends the refresh and shows the error panel.
                            refreshLayout.finishRefreshing();
                            loading_layout.setVisibility(View.GONE);
                            net_error_panel.setVisibility(View.VISIBLE);
                        })

        );

    }

    private void setData(MessageDataBean data) {
        // A non-empty list replaces all rows. Each notice type picks a row layout, and any type
        // without a case, article included, uses the review layout. Example: types [chat, article]
        // give NAV_LEAVE then NAV_REVIEW.
        if (data.getList() != null && !data.getList().isEmpty()) {
            mLists.clear();
            for (int i = 0; i < data.getList().size(); i++) {
                switch (data.getList().get(i).getType()) {
                    case "user":
                        mLists.add(new NavMultipleItemData(NavMultipleItemData.NAV_NEW_CUSTOMER, data.getList().get(i)));
                        break;
                    case "chat":
                        mLists.add(new NavMultipleItemData(NavMultipleItemData.NAV_LEAVE, data.getList().get(i)));
                        break;
                    case "house":
                        mLists.add(new NavMultipleItemData(NavMultipleItemData.NAV_REVIEW, data.getList().get(i)));
                        break;
                    case "video":
                        mLists.add(new NavMultipleItemData(NavMultipleItemData.NAV_VIDEO, data.getList().get(i)));
                        break;
                    default:
                        mLists.add(new NavMultipleItemData(NavMultipleItemData.NAV_REVIEW, data.getList().get(i)));
                        break;
                }
            }

        } else {
            // With a null or empty list the adapter gets an empty view whose text is the no_data
            // string.
            View view = View.inflate(getContext(), R.layout.empty_schedule_list, null);
            TextView tv_empty = view.findViewById(R.id.tv_empty);
            tv_empty.setText(getResources().getString(R.string.no_data));
            mAdapter.setEmptyView(view);
        }
        // The adapter is notified in both branches so it redraws from mLists.
        mAdapter.notifyDataSetChanged();

    }

    /**
     * Delivered on the main thread because initData touches views. Only the login event is
     * handled. It reruns initData, which loads only if the user is logged in.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.getCode()) {
            case EventCodeConstant.EVENT_LOGIN:
                initData();
                break;
        }
    }
}
