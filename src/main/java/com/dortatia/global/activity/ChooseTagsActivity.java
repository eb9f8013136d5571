/*
 * Lets the user pick tags and returns them to the caller. initData loads the tag groups for the
 * current locale, and rendTags shows them through TagsAdapter, which is given the tagStr extra
 * from the launcher. Pressing save runs forResult, which reads the tag string kept in shared
 * preferences under tagstr and collects every tag marked selected in the loaded groups. The error
 * panel retries the request when tapped.
 */
package com.dortatia.global.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.gms.analytics.HitBuilders;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dortatia.global.R;
import com.dortatia.global.adapter.TagsAdapter;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.bean.TagBean;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.SharedPreferencesUtil;
import com.dortatia.global.utils.ToastHelper;
import com.dortatia.global.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ChooseTagsActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.vw_line)
    View vwLine;
    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;
    @BindView(R.id.tv_save)
    TextView tvSaved;

    @BindView(R.id.loading_layout)
    View loadingView;
    @BindView(R.id.net_error_panel)
    View errorView;

    private int selectfeature, selecttag;

    /**
     * Holds the groups from the last successful load; forResult walks these to find the selected
     * tags.
     */
    List<TagBean> tagLists;
    @Override
    protected void initTitle() {
        toolbar.setNavigationOnClickListener(v -> finish());
        vwLine.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        tvSaved.setOnClickListener(view -> {
            forResult();
        });
        // Tapping the error panel repeats the whole load, showing the loading view again.
        errorView.setOnClickListener(v -> initData());
    }

    @Override
    protected void initData() {
        loadingView.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        mCSubscription.add(Factory.provideHttpService().getTags(Utils.getLocal())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(it -> it != null)
                .subscribe(it -> {
                    // Success needs both code 100 and non-null data. Anything else shows the error
                    // panel plus the server's message, and a failed request shows the panel
                    // without a toast.
                    if (it.getCode() == 100 && it.getData() != null) {
                        loadingView.setVisibility(View.GONE);
                        errorView.setVisibility(View.GONE);
                        tagLists = it.getData();
                        rendTags(tagLists);
                    } else {
                        loadingView.setVisibility(View.GONE);
                        errorView.setVisibility(View.VISIBLE);
                        ToastHelper.toast( it.getMsg());
                    }
                }, throwable -> {
                    loadingView.setVisibility(View.GONE);
                    errorView.setVisibility(View.VISIBLE);
                }));
    }

    private void rendTags(List<TagBean> data) {
        LinearLayoutManager popularLayoutManager = new LinearLayoutManager(this);
        popularLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recycler_view.setNestedScrollingEnabled(false);
        recycler_view.setLayoutManager(popularLayoutManager);
        TagsAdapter tagsAdapter = new TagsAdapter(data, getIntent().getStringExtra("tagStr"));
        recycler_view.setAdapter(tagsAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choose_tags;
    }

    /**
     * The caller passes the current tag string, which reaches TagsAdapter, and reads the result in
     * onActivityResult with this requestCode.
     */
    public static void launcherActivity(Activity context, String tagStr, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("tagStr", tagStr);
        intent.setClass(context, ChooseTagsActivity.class);
        context.startActivityForResult(intent, requestCode);
    }
    private void forResult() {

        // An empty or missing tagstr preference means nothing was chosen, so a toast is shown and
        // the screen stays open.
        if (TextUtils.isEmpty((String)SharedPreferencesUtil.getData("tagstr", ""))) {
            ToastHelper.toast(getResources().getString(R.string.choose_tags_noadd));
        } else {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(this.getClass().getSimpleName())
                    .setAction("Choose tag")
                    .build());
            Intent intent = new Intent();
            // The returned tagstr is the stored preference without its final character; for
            // example, a stored six-character value comes back as its first five.
            intent.putExtra("tagstr", ((String)SharedPreferencesUtil.getData("tagstr", "")).substring(0, ((String)SharedPreferencesUtil.getData("tagstr", "")).length() - 1));
            ArrayList<String> tempLists=new ArrayList<>();
            // Scans each group and each tag in it, keeping the text of every selected tag in
            // order. Groups [A selected, B] and [C selected] yield the list [A, C].
            for (int i = 0; i < tagLists.size(); i++) {
                for (int j = 0; j < tagLists.get(i).getTags().size(); j++) {
                    if (tagLists.get(i).getTags().get(j).isSelect()) {
                        tempLists.add(tagLists.get(i).getTags().get(j).getTag());
                    }
                }
            }
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(this.getClass().getSimpleName())
                    .setAction("Choose Tag")
                    .build());
            // The selected tag texts go back under the array extra alongside tagstr, with
            // RESULT_OK.
            intent.putStringArrayListExtra("array", tempLists);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
