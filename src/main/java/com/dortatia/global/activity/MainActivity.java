/*
 * Swaps one of four tab fragments into fl_content as the radio group changes, and makes the two
 * data tabs real only once the common options request has finished. initView installs the listener
 * before checking the start button, so that check already shows a tab. initData asks the server
 * for the options, and either outcome reaches showDataTabs, which sets dataCommonLoaded and
 * rebuilds tab 1 or 2 if it is on screen. On a first run initData still runs after finish;
 * showDataTabs then finds no checked button and does nothing.
 */
package com.dortatia.global.activity;

import android.support.v4.app.Fragment;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.dortatia.global.R;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.bean.MessageEvent;
import com.dortatia.global.constant.EventCodeConstant;
import com.dortatia.global.fragment.MarkerDataFragment;
import com.dortatia.global.fragment.MessageFragment;
import com.dortatia.global.fragment.MineFragment;
import com.dortatia.global.fragment.UserDataFragment;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.SharedPreferencesUtil;
import com.dortatia.global.utils.Utils;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The launcher and the tab screen. A first run goes to onboarding instead; otherwise the tab that
 * the "index" extra names is shown (0 when there is none).
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.rg_tab)
    RadioGroup rgTab;
    // The data tabs (1 and 2) are made once the "common_data" options they read are stored.
    private boolean dataCommonLoaded;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {
        if (!(Boolean) SharedPreferencesUtil.getData("first_showed", false)) {
            startActivity(IndexActivity.class);
            finish();
            return;
        }
        // The checked id is turned into the button's position in the group, and that position is
        // the tab index newTab understands.
        rgTab.setOnCheckedChangeListener((group, checkedId) -> showTab(group.indexOfChild(group.findViewById(checkedId))));
        ((RadioButton) rgTab.getChildAt(getIntent().getIntExtra("index", 0))).setChecked(true);
    }

    @Override
    protected void initData() {
        mCSubscription.add(Factory.provideHttpService().getDataCommon(Utils.getLocal())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(it -> {
                    // Only a code-100 answer with data overwrites the stored options; any other
                    // answer leaves the earlier stored value as it was.
                    if (it.getCode() == 100 && it.getData() != null) {
                        SharedPreferencesUtil.putData("common_data", new Gson().toJson(it.getData()));
                    }
                    showDataTabs();
                }, throwable -> showDataTabs()));
    }

    private void showDataTabs() {
        dataCommonLoaded = true;
        // With nothing checked the id is -1, findViewById gives null and indexOfChild(null) gives
        // -1, so no tab is rebuilt.
        int index = rgTab.indexOfChild(rgTab.findViewById(rgTab.getCheckedRadioButtonId()));
        if (index == 1 || index == 2) {
            // the answer may come after the screen was left
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, newTab(index), "tab" + index).commitNowAllowingStateLoss();
        }
    }

    private void showTab(int index) {
        String tag = "tab" + index;
        // Reuses the fragment the manager still holds under this tag, else asks newTab for one.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            fragment = newTab(index);
        }
        // commitNow applies the swap before returning, so the tag lookup in showDataTabs sees the
        // tab already shown.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment, tag).commitNow();
    }

    // The data tabs stay empty until the options they read (common_data) are stored.
    private Fragment newTab(int index) {
        // Example: index 1 picked before the options are stored gives a plain Fragment;
        // showDataTabs later replaces it with MarkerDataFragment under the same tag.
        switch (index) {
            case 0:
                return MessageFragment.newInstance();
            case 1:
                return dataCommonLoaded ? MarkerDataFragment.newInstance() : new Fragment();
            case 2:
                return dataCommonLoaded ? UserDataFragment.newInstance() : new Fragment();
            case 3:
                return MineFragment.newInstance();
            default:
                return new Fragment();
        }
    }

    /**
     * BaseActivity registers this screen with EventBus because of this method, and MAIN delivers
     * the event on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Logging out closes the tabs.
        if (event.getCode() == EventCodeConstant.EVENT_FINISH_HOME) {
            finish();
        }
    }
}
