/*
 * Shows a toolbar screen whose body text comes from a string resource: initTitle sets the title
 * and makes the back arrow close the screen, and initData fills the text view. The text view and
 * toolbar fields are filled by ButterKnife bindings before these BaseActivity hooks use them.
 */
package com.dortatia.global.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.dortatia.global.R;
import com.dortatia.global.base.BaseActivity;

public class PrivacyActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_privacy)
    TextView tv_privacy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle() {
        // The title is the about_us string, and the back arrow only finishes this screen without
        // setting a result.
        toolbarTitle.setText(R.string.about_us);
        toolbar.setNavigationOnClickListener(onClick -> {
            finish();
        });
    }

    @Override
    protected void initView() {
        setEvents();

    }

    private void setEvents() {
    }

    @Override
    protected void initData() {
        tv_privacy.setText(getResources().getString(R.string.help_introduce));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_map_detail;
    }

    /**
     * Starts this screen from any Context and attaches the given string as the "privacy" extra.
     */
    public static void openActivity(Context context,String url) {
        Intent intent = new Intent(context, PrivacyActivity.class);
        intent.putExtra("privacy",url);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
