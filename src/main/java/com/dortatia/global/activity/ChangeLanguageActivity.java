/*
 * Shows the languages offered by the server and switches the app to the one the user taps.
 * initData fetches the list for the current locale while the loading view is shown, and on success
 * renderLanguage fills the list. A tap saves the choice to shared preferences, applies it through
 * MultiLanguageUtil, and reopens MainActivity on index 3 before this screen finishes.
 */
package com.dortatia.global.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dortatia.global.R;
import com.dortatia.global.adapter.LanuageAdapter;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.bean.LanguageBean;
import com.dortatia.global.language.LanguageType;
import com.dortatia.global.language.MultiLanguageUtil;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.SharedPreferencesUtil;
import com.dortatia.global.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ChangeLanguageActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.loading_layout)
    View loading_layout;
    @BindView(R.id.net_error_panel)
    View net_error_panel;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @Override
    protected void initTitle() {
        toolbarTitle.setText(R.string.mine_select_language);
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        loading_layout.setVisibility(View.VISIBLE);
        net_error_panel.setVisibility(View.GONE);
        // The request runs on the io scheduler and is disposed when the activity is destroyed. Its
        // result is delivered on the main thread, where the views are updated.
        mCSubscription.add(Factory.provideHttpService().getLanguage(Utils.getLocal())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(it -> it != null)
                .subscribe(it -> {
                    // Code 100 is the success case. Any other code, or a failed request, hides the
                    // loading view and shows the error panel instead.
                    if (it.getCode() == 100){
                        // With code 100 but no data the list is left empty, yet the loading and
                        // error views are still both hidden.
                        if (it.getData() != null) renderLanguage(it.getData());
                            loading_layout.setVisibility(View.GONE);
                            net_error_panel.setVisibility(View.GONE);
                    } else {
                        loading_layout.setVisibility(View.GONE);
                        net_error_panel.setVisibility(View.VISIBLE);
                    }
                }, throwable -> {
                    loading_layout.setVisibility(View.GONE);
                    net_error_panel.setVisibility(View.VISIBLE);
                }));
    }

    private void renderLanguage(List<LanguageBean> data) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        LanuageAdapter languageAdapter = new LanuageAdapter(data);
        recyclerView.setAdapter(languageAdapter);

        languageAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Both keys are written first: local gets the part before the first hyphen and
            // language gets the full tag. For example, 'en-US' stores local 'en' and language
            // 'en-US'.
            SharedPreferencesUtil.putData("local", data.get(position).getLang().split("-")[0]);
            SharedPreferencesUtil.putData("language", data.get(position).getLang());
            int language;
            // The first segment is tested for containing 'cn', and a match also rewrites local to
            // 'cn'. The other branches need an exact match of the whole tag, so 'ja' maps to
            // Japanese while 'ja-JP' falls through to English.
            if (data.get(position).getLang().split("-")[0].contains("cn")) {
                SharedPreferencesUtil.putData("local", "cn");
                language = LanguageType.LANGUAGE_CHINESE;
            } else if(data.get(position).getLang().equals("ja")) {
                language = LanguageType.LANGUAGE_JANPANESE;
            } else if(data.get(position).getLang().equals("th")) {
                language = LanguageType.LANGUAGE_TH;
            } else if(data.get(position).getLang().equals("ar")) {
                language = LanguageType.LANGUAGE_AR;
            } else {
                language = LanguageType.LANGUAGE_EN;
            }
            languageAdapter.notifyDataSetChanged();
            MultiLanguageUtil.getInstance().updateLanguage(language);
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("index", 3);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_develop;
    }
}
