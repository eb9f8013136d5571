/*
 * Collects a phone number and country calling code, asks the server to send a verification text
 * and, on success, opens LinkPhoneCodeActivity to enter the code. The country code label opens
 * CountryCodeActivity for a result, and onActivityResult writes the picked code back into the
 * label with a leading "+". getPhoneCode strips that "+" again before sending. Each step logs an
 * analytics event through the base class tracker, and the request is held in mCSubscription and
 * ended when the activity is destroyed.
 */
package com.dortatia.global.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.gms.analytics.HitBuilders;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dortatia.global.R;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.ToastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LinkPhoneActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.vw_line)
    View vwLine;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_login)
    ImageView ivLogin;
    @BindView(R.id.et_password)
    EditText etPhone;
    @BindView(R.id.tv_country_code)
    TextView tv_country_code;
    /**
     * Request code for the country picker, matched in onActivityResult.
     */
    public static final int REQUEST_CODE =100;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_link_phone;
    }

    @Override
    protected void initTitle() {
        vwLine.setVisibility(View.GONE);
        toolbar.setNavigationOnClickListener(view -> finish());
    }

    @Override
    protected void initView() {
        ivLogin.setOnClickListener(view -> {
            // The trimmed number must be longer than 6 characters: "1234567" is sent, while
            // "123456" is ignored with no message.
            if (!TextUtils.isEmpty(etPhone.getText().toString().trim())
                    && etPhone.getText().toString().trim().length() > 6) {
                getPhoneCode(etPhone.getText().toString().trim());
            }
        });
        tv_country_code.setOnClickListener(view -> {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(getClass().getSimpleName())//类别
                    .setAction("Select Country Code")
                    .build());
            startActivityForResult(new Intent(this, CountryCodeActivity.class),REQUEST_CODE);
        });
    }


    private void getPhoneCode(String phoneStr) {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(getClass().getSimpleName())//类别
                .setAction("Link Phone")
                .build());
        // Label text "+86" is sent as "86"; the same code, trimmed, is passed to the next screen
        // together with the trimmed phone.
        mCSubscription.add(Factory.provideHttpService().getSendVerifyMobile(tv_country_code.getText().toString().replace("+",""),
                phoneStr)
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(it -> it != null)
                .subscribe(it -> {
                    // Success needs both code 100 and non-null data. Otherwise the server's
                    // message is toasted, and a thrown error shows the generic request_failed
                    // text.
                    if (it.getCode() == 100 && it.getData() != null) {

                        LinkPhoneCodeActivity.openActivity(this, etPhone.getText().toString().trim(), tv_country_code.getText().toString().trim().replace("+", ""));
                        // finish() drops this screen so Back from the code screen skips it.
                        finish();
                    } else {
                        ToastHelper.toast(it.getMsg());
                    }
                }, throwable -> ToastHelper.toast(getResources().getString(R.string.request_failed))));
    }

    @Override
    protected void initData() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result code is accepted as long as data is present; a missing country_code extra
        // leaves the label unchanged.
        if (requestCode==REQUEST_CODE&&data!=null){
            try {
                if (data.getStringExtra("country_code")!=null){
                    tv_country_code.setText("+"+data.getStringExtra("country_code"));
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }
    public static void openActivity(Context context) {
        Intent intent = new Intent(context, LinkPhoneActivity.class);
        context.startActivity(intent);
    }
}
