/*
 * Fetches the country dialing-code list for the current locale and shows it grouped under pinned
 * section headers. Picking a country returns its code and short name to the calling screen and
 * closes this one. initData shows the loading overlay, requests on the io thread, handles the
 * reply on the main thread, and either builds the list or shows the error panel. Tapping the error
 * panel reruns initData.
 */
package com.dortatia.global.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.gms.analytics.HitBuilders;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dortatia.global.R;
import com.dortatia.global.adapter.CountryAdapter;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.bean.CountryItem;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.pinnedsectionitemdecoration.PinnedHeaderItemDecoration;
import com.dortatia.global.utils.ToastHelper;
import com.dortatia.global.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CountryCodeActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.net_error_panel)
    View errorView;
    @BindView(R.id.loading_layout)
    View loadingView;
    private CountryAdapter mAdapter;
    private PinnedHeaderItemDecoration mHeaderItemDecoration;
    /**
     * This is used as the result code, not a request code, so the caller checks resultCode against
     * 101.
     */
    public static final int RESULT_CODE = 101;
    @Override
    protected void initTitle() {
        toolbar_title.setText(getResources().getString(R.string.select_country));
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    protected void initView() {
        // A tap on the error panel retries the whole request.
        errorView.setOnClickListener(view -> {
            initData();
        });
    }

    @Override
    protected void initData() {
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        // The request is tied to the activity's DESTROY event, so a reply that arrives after the
        // screen closes is not delivered. It is also added to the base class's subscription
        // container.
        mCSubscription.add(Factory.provideHttpService().getCountryCode(Utils.getLocal())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(it -> it != null)
                .subscribe(it -> {
                    // Only code 100 with data builds the list. Anything else shows the server
                    // message and the error panel.
                    loadingView.setVisibility(View.GONE);
                    if (it.getCode() == 100 && it.getData() != null) {
                        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                        // items of type 1 are the pinned section headers, type 2 the countries
                        mHeaderItemDecoration = new PinnedHeaderItemDecoration.Builder(1).create();
                        mRecyclerView.addItemDecoration(mHeaderItemDecoration);
                        List<CountryItem> data = new ArrayList<>();
                        CountryItem countryItem;
                        // The server's groups are flattened into one list: each group becomes a
                        // header item carrying its land, followed by its countries retyped to 2.
                        // Two groups of 3 and 2 countries give 7 items, with headers at positions
                        // 0 and 4.
                        for (int i = 0; i < it.getData().size(); i++) {
                            countryItem = new CountryItem(1, it.getData().get(i).getLand());
                            data.add(countryItem);
                            for (int j = 0; j < it.getData().get(i).getData().size(); j++) {
                                CountryItem info = it.getData().get(i).getData().get(j);
                                info.setItemType(2);
                                data.add(info);
                            }
                        }
                        mAdapter = new CountryAdapter(data);
                        mRecyclerView.setAdapter(mAdapter);
                        mAdapter.setOnItemClickListener((adapter, view, position) -> {

                            // Each selection sends an analytics event tagged with this class's
                            // simple name.
                            mTracker.send(new HitBuilders.EventBuilder().setCategory(getClass().getSimpleName()).setAction("Select CountryCode").build());

                            // The intent is never started. It only carries the chosen num and
                            // short name back through setResult, and position indexes the
                            // flattened list built above.
                            Intent intent = new Intent(this,LinkPhoneActivity.class);
                            intent.putExtra("country_code",data.get(position).getNum());
                            intent.putExtra("country_short",data.get(position).getShort_name());
                            setResult(RESULT_CODE, intent);
                            finish();
                        });
                    } else {
                        ToastHelper.toast(it.getMsg());
                        errorView.setVisibility(View.VISIBLE);
                    }
                }, throwable -> {
                    // A network or parsing failure shows the error panel without a toast.
                    loadingView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                })
        );
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_country_code;
    }

}
