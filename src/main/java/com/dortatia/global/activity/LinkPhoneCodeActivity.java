/*
 * Takes the verification code for a phone number and sends it, with the phone and country code, to
 * have the server verify and bind the number. openActivity passes the phone and the country code
 * without "+" as extras. initData shows the phone in the prompt, and the login button triggers
 * doLink. On success it posts an EventBus MessageEvent with EVENT_PHONE_BIND so subscribed screens
 * can react, then closes.
 */
package com.dortatia.global.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.cirno_poi.verifyedittextlibrary.VerifyEditText;
import com.google.android.gms.analytics.HitBuilders;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dortatia.global.R;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.bean.MessageEvent;
import com.dortatia.global.constant.EventCodeConstant;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.ToastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class LinkPhoneCodeActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.vw_line)
    View vwLine;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.tv_already_got)
    TextView tvAlreadyGot;
    @BindView(R.id.vet_code)
    VerifyEditText vet_code;

    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_send_again)
    TextView tvSendAgain;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_login)
    ImageView ivLogin;



    @Override
    protected void initTitle() {
        toolbar.setNavigationOnClickListener(view -> finish());
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The prompt is the send_code text followed by the phone extra and a full stop, e.g. phone
        // "5551234" ends in " 5551234.".
        tvAlreadyGot.setText(String.format(getResources().getString(R.string.send_code) + " %s.", getIntent().getStringExtra("phone")));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_link_phone_code;
    }
    public static void openActivity(Context context, String phone, String country_code) {
        Intent intent = new Intent(context, LinkPhoneCodeActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("country_code", country_code);
        context.startActivity(intent);
    }

    /**
     * Both ids are routed through one handler that branches on the clicked view's id.
     */
    @OnClick({R.id.tv_send_again, R.id.iv_login})
    public void onButterKnifeBtnClick(View view) {
        if (view.getId()==R.id.tv_send_again){

        }else if (view.getId()==R.id.iv_login){
            doLink();
        }
    }

    private void doLink(){
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(getClass().getSimpleName())//类别
                .setAction("Do Link Phone")
                .build());
        // Phone and country code come from the extras set by openActivity, so starting this screen
        // any other way sends nulls; vet_code.getContent() supplies the typed code.
        mCSubscription.add(Factory.provideHttpService().getUserVerifyMobile(getIntent().getStringExtra("country_code"),
                getIntent().getStringExtra("phone"),vet_code.getContent())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(it ->it!=null)
                .subscribe(it->{
                    // Success needs code 100 and non-null data, and the event carries an empty
                    // string as its payload. Any other reply toasts the server's message, while a
                    // thrown error is only printed and the screen stays open.
                    if (it.getCode()==100&&it.getData()!=null){
                        EventBus.getDefault().post(new MessageEvent(EventCodeConstant.EVENT_PHONE_BIND,""));
                        finish();
                    }else{
                        ToastHelper.toast(it.getMsg());
                    }
                },Throwable::printStackTrace));
    }
}
