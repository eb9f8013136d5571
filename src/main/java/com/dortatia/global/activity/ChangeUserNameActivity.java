/*
 * Lets the user change their display name and sends it to the server. initView fills the editor
 * from the user_info JSON kept in shared preferences, and a clear icon appears only while the
 * editor has text. The toolbar's save label triggers doChange, which posts the trimmed name. On
 * success it broadcasts a refresh event and returns the name to the caller with result code 1114.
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
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dortatia.global.R;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.bean.MessageEvent;
import com.dortatia.global.bean.UserInfoBean;
import com.dortatia.global.constant.EventCodeConstant;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.ProgressDialogUtil;
import com.dortatia.global.utils.SharedPreferencesUtil;
import com.dortatia.global.utils.ToastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Edits the user's display name. The name is held in the field etName.
 */
public class ChangeUserNameActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.vw_line)
    View vw_line;

    /**
     * etName is bound to the view with id et_password, which the activity_change_password layout
     * used by this screen provides.
     */
    @BindView(R.id.et_password)
    EditText etName;
    @BindView(R.id.iv_del)
    ImageView ivDel;
    @Override
    protected void initTitle() {
        toolbarTitle.setText(R.string.mine_set_username);
        tvTitleRight.setText(R.string.mine_save);
        toolbar.setNavigationOnClickListener(v -> finish());
        tvTitleRight.setOnClickListener(v -> doChange());

        // Clearing the text also hides this icon again, through the watcher set up in setEvents.
        ivDel.setOnClickListener(v -> etName.setText(""));
        setEvents();
    }

    private void setEvents(){
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text, even only spaces, shows the clear icon; an empty editor
                // hides it.
                if (editable.toString().length() > 0) ivDel.setVisibility(View.VISIBLE);
                else ivDel.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void initView() {
        String user_info= (String) SharedPreferencesUtil.getData("user_info", "");
        // Nothing is prefilled when no user_info was stored. A stored value must be JSON that Gson
        // can map onto UserInfoBean.
        if (!TextUtils.isEmpty(user_info)) {
            UserInfoBean userInfoBean=new Gson().fromJson(user_info, UserInfoBean.class);
            etName.setText(userInfoBean.getName());
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_password;
    }

    private void doChange() {
        // A name that is empty after trimming gets a toast and no request is made. Otherwise ' Ann
        // ' is sent and returned as 'Ann'.
        if (TextUtils.isEmpty(etName.getText().toString().trim())){
            ToastHelper.toast(getResources().getString(R.string.mine_input_name));
        } else {
            ProgressDialog progressDialog= ProgressDialogUtil.getInstance().progressDialog(this,getResources().getString(R.string.loading));
            progressDialog.show();
            HashMap<String, String> maps=new HashMap<>();
            maps.put("name", etName.getText().toString().trim());
            progressDialog.show();
            mCSubscription.add(Factory.provideHttpService().updateInfo(maps)
                    .subscribeOn(Schedulers.io())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(it -> it != null)
                    .subscribe(it -> {
                        // Dismissed for any non-null response; an error dismisses it too.
                        progressDialog.dismiss();
                        if (it.getCode() == 100) {
                            // The refresh event is posted over EventBus before finishing, so any
                            // subscriber to EVENT_REFERSH_ME can reload the user's details. The
                            // caller also gets the name under user_name.
                            EventBus.getDefault().post(new MessageEvent(EventCodeConstant.EVENT_REFERSH_ME, ""));
                            Intent intent=new Intent();
                            intent.putExtra("user_name", etName.getText().toString().trim());
                            setResult(1114, intent);
                            finish();
                        } else {
                            // A code other than 100 keeps the screen open and shows the server's
                            // message. A failed request shows a generic failure toast instead.
                            ToastHelper.toast( it.getMsg());
                        }
                    }, throwable -> {
                        progressDialog.dismiss();
                        ToastHelper.toast(getResources().getString(R.string.request_failed));
                    }));
        }
    }
}
