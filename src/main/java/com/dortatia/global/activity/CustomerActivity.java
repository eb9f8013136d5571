/*
 * Shows one customer's detail record, fetched by the customer_id extra, with actions to email,
 * chat, call, text, edit the customer and edit a remark. initData requests the record, and
 * setCustomerData fills the views and wires the action buttons only once data has arrived. The
 * remark panel's save button stores the text locally. Edit screens report back by result code: 202
 * replaces the remark text, and 203 reloads the record and passes result 103 on to this screen's
 * caller.
 */
package com.dortatia.global.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dortatia.global.R;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.bean.CustomerDetailBean;
import com.dortatia.global.im.session.SessionHelper;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.GlideUtils;
import com.dortatia.global.utils.IntentUtils;
import com.dortatia.global.utils.SharedPreferencesUtil;
import com.dortatia.global.utils.ToastHelper;
import com.dortatia.global.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class CustomerActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_country)
    ImageView ivCountry;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_leave)
    TextView tvLeave;
    @BindView(R.id.tv_remarks)
    TextView tvRemarks;
    @BindView(R.id.vw_line)
    View vwLine;
    @BindView(R.id.tv_reply)
    TextView tvReply;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.tv_call)
    TextView tvCall;
    @BindView(R.id.tv_sms)
    TextView tvSms;
    @BindView(R.id.tv_edit)
    TextView tvEdit;
    @BindView(R.id.lin_bottom)
    LinearLayout linBottom;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.re_remarks)
    RelativeLayout re_remarks;
    @BindView(R.id.et_remark)
    EditText et_remark;
    @BindView(R.id.tv_remark_save)
    TextView tv_remark_save;
    @BindView(R.id.loading_layout)
    View loading_layout;
    @BindView(R.id.net_error_panel)
    View net_error_panel;
    @Override
    protected void initTitle() {
        toolbarTitle.setText(getResources().getString(R.string.customer_detail));
        toolbar.setNavigationOnClickListener(view -> finish());
        // The edit icon stays hidden until the loaded record shows user type 1.
        tvTitleRight.setVisibility(View.GONE);
        tvTitleRight.setBackgroundResource(R.drawable.edit_white);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initView() {
        setEvents();
    }

    private void setEvents() {
        tv_remark_save.setOnClickListener(v -> {
            // The trimmed text is stored under the customer id followed by "remarks", so id "42"
            // gives the key "42remarks". A missing id gives "nullremarks" through string
            // concatenation. The saved text is then shown and the input row hidden.
            SharedPreferencesUtil.putData(getIntent().getStringExtra("customer_id") + "remarks", et_remark.getText().toString().trim());
            tvRemarks.setText(et_remark.getText().toString().trim());
            tvRemarks.setVisibility(View.VISIBLE);
            re_remarks.setVisibility(View.GONE);
        });
    }

    @Override
    protected void initData() {
        // The request sends the locale as lang and the customer id as id. Either outcome hides the
        // loading overlay, and the error panel is shown only for a non-100 code, a null data field
        // or a thrown error.
        loading_layout.setVisibility(View.VISIBLE);
        net_error_panel.setVisibility(View.GONE);
        HashMap<String, String> maps = new HashMap<>();
        maps.put("lang", Utils.getLocal());
        maps.put("id", getIntent().getStringExtra("customer_id"));
        mCSubscription.add(Factory.provideHttpService().getCrmDetail(maps)
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(it -> it != null)
                .subscribe(it -> {
                    if (it.getCode() == 100 && it.getData() != null) {
                        setCustomerData(it.getData());
                        loading_layout.setVisibility(View.GONE);
                        net_error_panel.setVisibility(View.GONE);
                    } else {
                        ToastHelper.toast(it.getMsg());
                        loading_layout.setVisibility(View.GONE);
                        net_error_panel.setVisibility(View.VISIBLE);
                    }
                }, throwable -> {
                    loading_layout.setVisibility(View.GONE);
                    net_error_panel.setVisibility(View.VISIBLE);
                }));
    }

    private void setCustomerData(CustomerDetailBean data) {
        // Only user type 1 can edit the customer, so every other value hides the edit icon.
        if (data.getUser_type() == 1) {
            tvTitleRight.setVisibility(View.VISIBLE);
        } else {
            tvTitleRight.setVisibility(View.GONE);
        }
        GlideUtils.loadImgRoundImg(this, ivAvatar, data.getIcon());
        // Both this icon and tvEdit use request code 201. onActivityResult tells the two apart
        // only by result code.
        tvTitleRight.setOnClickListener(v -> {
            //start edit page
            Intent intent = new Intent(this, CustomerEditActivity.class);
            intent.putExtra("data", data);
            intent.putExtra("customer_id", data.getId());
            startActivityForResult(intent, 201);
        });
        tvName.setText(data.getName());
        // The label strings are prefixed to the values. A null mobile or email is appended as the
        // text "null".
        tvPhone.setText(getString(R.string.messae_phone) + data.getMobile());
        tvEmail.setText(getString(R.string.messae_email) + data.getEmail());
        // The server's remarks field fills tvLeave, while tvRemarks shows the comment field.
        tvLeave.setText(data.getRemarks());
        tvRemarks.setText(data.getComment());
        setEvents(data);
    }

    private void setEvents(CustomerDetailBean data) {
        // Wires the action buttons to this record. It runs after each successful load, replacing
        // the earlier listeners.
        tvReply.setOnClickListener(v -> {
            // Builds a send intent addressed only to the customer's email, with an empty subject
            // and body. The MIME type is set as "plain/text".
            String[] recipients = new String[]{data.getEmail()};// 接受人的邮箱
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("plain/text");
            intent.putExtra(Intent.EXTRA_EMAIL, recipients);
            intent.putExtra(Intent.EXTRA_SUBJECT, "");
            intent.putExtra(Intent.EXTRA_TEXT, "");
            startActivity(intent);
        });
        tvChat.setOnClickListener(v -> {
            // Chat opens only for an accid that is non-null, non-empty and not "0". Any other
            // value shows the im_tip toast instead.
            if (data.getAccid() != null && !TextUtils.isEmpty(data.getAccid()) && !"0".equals(data.getAccid())) {
                SessionHelper.startP2PSession(this, data.getAccid());
            } else {
                ToastHelper.toast(getResources().getString(R.string.im_tip));
            }
        });
        // Calling and texting both use the customer's mobile number, and the SMS starts with an
        // empty body.
        tvCall.setOnClickListener(v -> IntentUtils.callPhone(this, data.getMobile()));
        tvSms.setOnClickListener(v -> IntentUtils.sendSMS(this, data.getMobile(), ""));
        tvEdit.setOnClickListener(v -> {
            // Opens the remark editor with the record and the remark currently on screen. Its
            // result comes back as code 202.
            Intent intent = new Intent(this, SetRemarksActivity.class);
            intent.putExtra("data", data);
            intent.putExtra("remarks", tvRemarks.getText().toString().trim());
            startActivityForResult(intent, 201);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pin;
    }

    /**
     * customer_id is the only extra this screen needs, because initData reads it for the request.
     */
    public static void launcherActivity(Context context, String customer_id) {
        Intent intent = new Intent();
        intent.putExtra("customer_id", customer_id);
        intent.setClass(context, CustomerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 202 takes the new remark from the result intent's "remarks" extra. Code 203 reloads
        // the record and sets result 103 with an empty intent for this screen's own caller.
        if (resultCode == 202) {
            tvRemarks.setText(data.getStringExtra("remarks"));
        } else if (resultCode == 203) {
            initData();
            Intent intent = new Intent();
            setResult(103, intent);
        }
    }
}
