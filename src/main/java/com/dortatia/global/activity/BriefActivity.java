/*
 * Lets the user enter a block of text and hands it back to the calling screen. A caller starts it
 * for a result, optionally passing earlier text under the etStr extra to prefill the editor. The
 * save button returns the text under et_content with RESULT_OK.
 */
package com.dortatia.global.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.gms.analytics.HitBuilders;
import com.dortatia.global.R;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.utils.ToastHelper;

public class BriefActivity extends BaseActivity {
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
        tvTitleRight.setText(getResources().getString(R.string.save));
        vwLine.setVisibility(View.GONE);

        tvTitleRight.setOnClickListener(view -> {

        });
    }

    @Override
    protected void initView() {
        tvSave.setOnClickListener(view -> {
            forResult();
        });

        // The extra is absent when the one-argument launcher was used, so the editor then starts
        // empty.
        if (getIntent().getStringExtra("etStr") != null)
            etContent.setText(getIntent().getStringExtra("etStr"));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brief_layout;
    }

    /**
     * Starts the screen with no prefilled text. The result arrives in the caller's
     * onActivityResult with this requestCode.
     */
    public static void launcherActivity(Activity context, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, BriefActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    public static void launcherActivity(Activity context, String etStr,int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("etStr", etStr);
        intent.setClass(context, BriefActivity.class);
        context.startActivityForResult(intent, requestCode);
    }
    private void forResult() {
        // Blank input, including only spaces, gets a toast and keeps the screen open. Otherwise an
        // analytics event is sent and the text is returned untrimmed, so '  hi ' comes back as '
        // hi ' while '   ' is rejected.
        if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            ToastHelper.toast(getResources().getString(R.string.information_incomplete));
        } else {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(this.getClass().getSimpleName())
                    .setAction("Add Brif")
                    .build());
            Intent intent = new Intent();
            intent.putExtra("et_content",etContent.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
