/*
 * initData shows the loading view and fetches the common options. A code-100 answer with data
 * stores them and builds the pager. Any other answer shows its message as a toast along with the
 * error panel, and a failed request shows only the panel. Tapping the panel runs initData again.
 * initPages creates both fragments, attaches the triangle indicator and keeps the radio group and
 * pager in step.
 */
package com.dortatia.global.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.dortatia.global.R;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.fragment.WebDataFragment;
import com.dortatia.global.fragment.WebDataUserFragment;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.SharedPreferencesUtil;
import com.dortatia.global.utils.ToastHelper;
import com.dortatia.global.utils.Utils;
import com.dortatia.global.view.ViewPagerTriangleIndicator;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.List;

/**
 * A seller's listing data: the visitors page (tab tv_customer) and the traffic page (tab tv_flow).
 * The pages read the option lists stored under "common_data", so these are loaded and stored
 * before the pages are made.
 */
public class ShopDataActivity extends BaseActivity {

    @BindView(R.id.loading_layout)
    View loading_layout;
    @BindView(R.id.net_error_panel)
    View net_error_panel;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_customer)
    RadioButton tv_customer;
    @BindView(R.id.tv_flow)
    RadioButton tv_flow;
    @BindView(R.id.vpti_main_tab)
    ViewPagerTriangleIndicator mViewPagerTriangleIndicator;
    @BindView(R.id.vp_main_content)
    ViewPager mViewPager;
    @BindView(R.id.rg_group)
    RadioGroup rg_group;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_data;
    }

    @Override
    protected void initTitle() {
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    protected void initView() {
        // The error panel is the retry button: it runs the whole load again.
        net_error_panel.setOnClickListener(v -> initData());
    }

    @Override
    protected void initData() {
        // Each try starts with the panel hidden, so a retry shows only the loading view until the
        // answer comes.
        loading_layout.setVisibility(View.VISIBLE);
        net_error_panel.setVisibility(View.GONE);
        mCSubscription.add(Factory.provideHttpService().getDataCommon(Utils.getLocal())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> {
                    loading_layout.setVisibility(View.GONE);
                    if (it.getCode() == 100 && it.getData() != null) {
                        SharedPreferencesUtil.putData("common_data", new Gson().toJson(it.getData()));
                        // Pages are built only here. The panel that leads to another load shows
                        // only after a failure, so a successful load normally builds them once.
                        initPages();
                    } else {
                        ToastHelper.toast(it.getMsg());
                        net_error_panel.setVisibility(View.VISIBLE);
                    }
                }, throwable -> {
                    loading_layout.setVisibility(View.GONE);
                    net_error_panel.setVisibility(View.VISIBLE);
                }));
    }

    private void initPages() {
        // Position 0 is the visitors page and 1 the traffic page, matching the tv_customer and
        // tv_flow mapping below.
        List<Fragment> pages = Arrays.asList(WebDataUserFragment.newInstance(), WebDataFragment.newInstance());
        // getItem is called only for positions the fragment manager holds no fragment for; the
        // list keeps one instance per page.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }
        });
        mViewPagerTriangleIndicator.setViewPager(mViewPager);
        // The tabs and the pages follow each other both ways.
        rg_group.setOnCheckedChangeListener((group, checkedId) -> mViewPager.setCurrentItem(checkedId == R.id.tv_flow ? 1 : 0));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Example: swiping to page 1 checks tv_flow. The group listener then calls
                // setCurrentItem(1), which is already current and does nothing, so the exchange
                // stops there.
                rg_group.check(position == 1 ? R.id.tv_flow : R.id.tv_customer);
            }
        });
    }
}
