/*
 * Edits a customer note and saves it to the server. initView reads the customer from the "data"
 * extra and prefills the editor from "remarks" and then from "brief"; if both are present, brief
 * wins and also sets the counter. A text watcher keeps the "n/2000" counter up to date as the user
 * types. The toolbar save action sends the locale, customer id, user type and trimmed text. On
 * code 100 with data, the trimmed text goes back to the caller with result code 202.
 */
package com.dortatia.global.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dortatia.global.R;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.bean.CustomerDetailBean;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.KeyboardUtils;
import com.dortatia.global.utils.ProgressDialogUtil;
import com.dortatia.global.utils.ToastHelper;
import com.dortatia.global.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class SetRemarksActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;

    @BindView(R.id.vw_line)
    View vwLine;

    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_num)
    TextView tv_num;
    /**
     * Set in initView from the "data" extra. addRemarks reads its id and user type.
     */
    private CustomerDetailBean detailBean;

    @Override
    protected void initTitle() {
        toolbarTitle.setText(getResources().getString(R.string.customer_add_notes));
        toolbar.setNavigationOnClickListener(view -> finish());
        tvTitleRight.setText(getResources().getString(R.string.save));
        tvTitleRight.setOnClickListener(v -> {
            addRemarks();
        });

    }

    private void addRemarks() {
        // Only a completely empty field is rejected. Text made only of spaces passes this check
        // and is sent trimmed, as an empty string.
        if (TextUtils.isEmpty(etContent.getText().toString())) {
            ToastHelper.toast(getResources().getString(R.string.please_input_remarks));
        } else {
            //执行接口保存数据
            KeyboardUtils.hideSoftInput(this);
            // The dialog is dismissed in both the success callback and the error callback.
            ProgressDialog progressDialog = ProgressDialogUtil.getInstance().progressDialog(this, getResources().getString(R.string.loading));
            progressDialog.show();
            HashMap<String, String> maps = new HashMap<>();
            maps.put("lang", Utils.getLocal());
            maps.put("crm_user_id", detailBean.getId());
            // Appending "" turns the user type into a string, because the map holds only strings.
            maps.put("user_type", detailBean.getUser_type() + "");
            maps.put("comment", etContent.getText().toString().trim());
            // The request runs on the io scheduler and is handled on the main thread.
            // bindUntilEvent stops delivery once the activity is destroyed.
            mCSubscription.add(
                    Factory.provideHttpService().addRemarks(maps)
                            .subscribeOn(Schedulers.io())
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .observeOn(AndroidSchedulers.mainThread())
                            .filter(it -> it != null)
                            .subscribe(it -> {
                                progressDialog.dismiss();
                                // Success needs both code 100 and non-null data. Otherwise the
                                // server message is shown and the screen stays open.
                                if (it.getCode() == 100 && it.getData() != null) {
                                    Intent intent = new Intent();
                                    // The field is read and trimmed again, the same way as the
                                    // sent comment, so the caller receives exactly the saved text.
                                    intent.putExtra("remarks", etContent.getText().toString().trim());
                                    setResult(202, intent);
                                    finish();
                                } else {
                                    ToastHelper.toast(it.getMsg());
                                }
                            }, throwable -> {
                                progressDialog.dismiss();
                                ToastHelper.toast(getResources().getString(R.string.request_failed));
                            }));
        }
    }


    @Override
    protected void initView() {
        detailBean = (CustomerDetailBean) getIntent().getSerializableExtra("data");
        // Prefilled before initContent runs, so a "brief" extra, if present, replaces this text.
        if (getIntent().getStringExtra("remarks") != null) {
            etContent.setText(getIntent().getStringExtra("remarks"));
        }
        initContent();
        addWatcher();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_rearks;
    }

    private void initContent() {
        if (getIntent().getStringExtra("brief") != null) {
            etContent.setText(getIntent().getStringExtra("brief"));
            // The counter is set here only for a brief. Text set from remarks is applied before
            // the watcher is attached, so it does not update the counter.
            tv_num.setText(getIntent().getStringExtra("brief").length() + "/2000");
        }
    }

    private void addWatcher() {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only non-empty text updates the counter. For example, typing five characters
                // shows 5/2000, and clearing the field leaves the last count shown.
                if (s.toString().length() > 0) {
                    tv_num.setText(s.length() + "/2000");
                }
            }
        });
    }
}
