/*
 * Edits a free-text brief. launcherActivity passes the current text as the "brief" extra and
 * starts this screen for a result; initView loads it and keeps an "n/2000" counter in step with
 * typing. Save refuses text that is blank after trimming and otherwise returns RESULT_OK with the
 * untrimmed text under "brief".
 */
package com.dortatia.global.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dortatia.global.R;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.utils.ToastHelper;

//详细信息
public class DetailActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.vw_line)
    View vwLine;

    @Override
    protected void initTitle() {
        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });
        toolbarTitle.setText(getResources().getString(R.string.detail_reception));
        vwLine.setVisibility(View.GONE);
        tvTitleRight.setText(getResources().getString(R.string.save));
        tvTitleRight.setOnClickListener(v -> {
            forResult();
        });
    }


    private void forResult() {

        // The blank check trims, but the text returned is untrimmed, so leading and trailing
        // spaces are kept.
        if(TextUtils.isEmpty(etContent.getText().toString().trim())){
            ToastHelper.toast(getResources().getString(R.string.information_incomplete));
        }else{
            Intent intent = new Intent();
            intent.putExtra("brief", etContent.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }



    }

    @Override
    protected void initView() {
        initContent();
        addWatcher();
    }

    private void initContent() {

        // Without the extra, the field and the counter keep their layout defaults.
        if(getIntent().getStringExtra("brief")!=null){
            etContent.setText(getIntent().getStringExtra("brief"));

            // The counter starts from the extra's length, so 120 characters show "120/2000"; this
            // code does not cap input at 2000.
            tv_num.setText(getIntent().getStringExtra("brief").length() + "/" + 2000);
        }

    }

    private void addWatcher() {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only non-empty text updates the counter, so deleting everything leaves the last
                // count, such as "1/2000", on screen.
                if (editable.toString().length() > 0) {
                    tv_num.setText(editable.length() + "/" + 2000);
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }

    /**
     * The caller's onActivityResult receives the given requestCode with RESULT_OK and the edited
     * text under "brief".
     */
    public static void launcherActivity(Activity context, String brief, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("brief", brief);
        intent.setClass(context, DetailActivity.class);
        context.startActivityForResult(intent, requestCode);
    }
}
