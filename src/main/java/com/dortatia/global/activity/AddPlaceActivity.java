/*
 * Lets the user enter or edit one address of up to 200 characters and return it to the caller.
 * launcherActivity starts it for a result with any current address, which initView puts into the
 * field. A text watcher keeps the length within 200 and updates the counter, and save returns the
 * trimmed text under "address" with result code 1017.
 */
package com.dortatia.global.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dortatia.global.R;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.utils.ToastHelper;

public class AddPlaceActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.vw_line)
    View vwLine;
    @BindView(R.id.et_place)
    EditText et_place;
    @BindView(R.id.tv_num)
    TextView tvNum;

    @Override
    protected void initTitle() {
        toolbar.setNavigationOnClickListener(v -> finish());
        toolbarTitle.setText(getResources().getString(R.string.add_address));
        tvTitleRight.setText(getResources().getString(R.string.save));
        tvTitleRight.setOnClickListener(v -> {
            // An empty field only shows a prompt and keeps the screen open, so no result is sent.
            if (et_place.getText().toString().isEmpty()) {
                ToastHelper.toast(getResources().getString(R.string.add_address));         //请输入地址
            } else {
                Intent intent = new Intent();
                intent.putExtra("address", et_place.getText().toString().trim());
                // The result code is 1017 rather than RESULT_OK, so callers must compare against
                // 1017 to read the address.
                setResult(1017, intent);
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        // A null address leaves the field empty, and the counter keeps its layout text until the
        // first edit.
        if (getIntent().getStringExtra("address") != null) {
            et_place.setText(getIntent().getStringExtra("address"));
        }
        et_place.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, pasting 250 characters cuts the text to its first 200, shows a
                // toast and puts the cursor at the end; setText runs this watcher again with 200
                // characters, which takes the else branch and writes "200/200" again.
                if (s.toString().length() > 200) {
                    ToastHelper.toast(getResources().getString(R.string.enter_upto_200));     //最多输入200个字符
                    et_place.setText(s.toString().substring(0, 200));
                    et_place.setSelection(200);
                    tvNum.setText("200/200");
                } else {
                    tvNum.setText(s.toString().length() + "/200");
                }
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_place;
    }

    public static void launcherActivity(Activity context, String msg, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("address", msg);
        intent.setClass(context, AddPlaceActivity.class);
        context.startActivityForResult(intent, requestCode);
    }
}
