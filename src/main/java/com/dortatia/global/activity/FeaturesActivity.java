/*
 * Shows a text field prefilled from an optional title extra; on save it logs an analytics event
 * and returns the text as et_content with RESULT_OK.
 */
package com.dortatia.global.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.gms.analytics.HitBuilders;
import com.dortatia.global.R;
import com.dortatia.global.base.BaseActivity;

public class FeaturesActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.vw_line)
    View vwLine;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_content)
    EditText etContent;

    @Override
    protected void initTitle() {
        toolbar.setNavigationOnClickListener(v -> finish());
        vwLine.setVisibility(View.GONE);
    }

    @Override
    protected void initView() {
        // Without a title extra the field starts empty, as with the launcher that takes no title.
        if (getIntent().getStringExtra("title") != null) {
            etContent.setText(getIntent().getStringExtra("title"));
        }

        tvSave.setOnClickListener(v -> {
            forResult();
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_features;
    }


    /**
     * Both launchers start this screen for a result; only this one supplies text to prefill.
     */
    public static void launcherActivity(Activity context, String title, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("title", title);
        intent.setClass(context, FeaturesActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    public static void launcherActivity(Activity context, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, FeaturesActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    private void forResult() {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(getClass().getSimpleName())
                // 2. Action
                .setAction("Add Features")
                .build());
        Intent intent = new Intent();
        // The text is returned as typed, possibly empty, under the et_content key the caller
        // reads.
        intent.putExtra("et_content", etContent.getText().toString());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
