/*
 * Settings screen: it loads account data for the current locale, shows the profile header and
 * connects each row to another screen, including logout. initData shows the loading panel and
 * requests the data. A code of 100 calls renderSet, which fills the views and then calls
 * setEvents, so the row handlers capture that AccountData. Any other code, or an error, shows the
 * error panel. onResume switches between the profile fields and the not-logged-in label on each
 * return to this screen. Contacts and feedback are wired in initView and work before any data
 * arrives; the other rows get listeners only after a successful load.
 */
package com.dortatia.global.activity;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dortatia.global.R;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.bean.AccountData;
import com.dortatia.global.bean.MessageEvent;
import com.dortatia.global.constant.EventCodeConstant;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.GlideUtils;
import com.dortatia.global.utils.SharedPreferencesUtil;
import com.dortatia.global.utils.UserSessionUtil;
import com.dortatia.global.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class SetActivity extends BaseActivity {
    @BindView(R.id.loading_layout)
    View loading_layout;

    @BindView(R.id.net_error_panel)
    View net_error_panel;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_company)
    TextView tvCompany;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.lin_user)
    LinearLayout linUser;

    @BindView(R.id.re_avatar)
    RelativeLayout reAvatar;

    @BindView(R.id.vw_holder)
    View vwHolder;

    @BindView(R.id.tv_account)
    TextView tvAccount;

    @BindView(R.id.re_account)
    RelativeLayout reAccount;

    @BindView(R.id.tv_appointment)
    TextView tvAppointment;

    @BindView(R.id.re_appointment)
    RelativeLayout reAppointment;

    @BindView(R.id.tv_account_feedback)
    TextView tvAccountFeedback;

    @BindView(R.id.re_account_feedback)
    RelativeLayout reAccountFeedback;

    @BindView(R.id.tv_chat)
    TextView tvChat;

    @BindView(R.id.re_chat)
    RelativeLayout reChat;

    @BindView(R.id.tv_saved)
    TextView tvSaved;

    @BindView(R.id.re_saved)
    RelativeLayout reSaved;

    @BindView(R.id.tv_exit)
    TextView tvExit;

    @BindView(R.id.tv_unlogin)
    TextView tvUnlogin;

    @BindView(R.id.tv_lan)
    TextView tvLan;

    @BindView(R.id.re_information)
    RelativeLayout re_information;

    @BindView(R.id.re_contact)
    RelativeLayout reContact;

    @Override
    protected void initTitle() {
        // The listener is on the whole toolbar, not only its navigation icon, so a tap anywhere on
        // it closes the screen.
        toolbar.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    protected void initView() {
        //通讯录
        reContact.setOnClickListener(v -> {
            CustomerListActivity.openActivity(this);
        });
        reAccountFeedback.setOnClickListener(v -> FeedbackActivity.openFeedbackActivity(this, 0));
    }

    @Override
    protected void initData() {
        // Loading is shown and the error panel hidden until the request settles. Every outcome
        // below hides the loading panel again.
        loading_layout.setVisibility(View.VISIBLE);
        net_error_panel.setVisibility(View.GONE);
        // The request runs on the io scheduler and its result is handled on the main thread,
        // because the callbacks touch views. bindUntilEvent stops delivery once the activity is
        // destroyed.
        mCSubscription.add(
                Factory.provideHttpService().getAccountData(Utils.getLocal())
                        .subscribeOn(Schedulers.io())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(it -> it != null)
                        .subscribe(it -> {
                            // Only code 100 counts as success. Any other code shows the same error
                            // panel as a network failure.
                            if (it.getCode() == 100) {
                                loading_layout.setVisibility(View.GONE);
                                net_error_panel.setVisibility(View.GONE);
                                renderSet(it.getData());
                            } else {
                                loading_layout.setVisibility(View.GONE);
                                net_error_panel.setVisibility(View.VISIBLE);
                            }
                        }, throwable -> {
                            loading_layout.setVisibility(View.GONE);
                            net_error_panel.setVisibility(View.VISIBLE);
                        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so coming back from the login or logout screens updates the
        // header without a new request.
        if (UserSessionUtil.isLogin()) {
            tvName.setVisibility(View.VISIBLE);
            tvCompany.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.VISIBLE);
            tvUnlogin.setVisibility(View.GONE);
        } else {
            tvUnlogin.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.GONE);
            tvCompany.setVisibility(View.GONE);
            tvTime.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set;
    }

    private void renderSet(AccountData data) {
        // The exit button is shown only for a logged-in session. Its visibility is set only here,
        // after data arrives, and not in onResume.
        if (UserSessionUtil.isLogin()) {
            tvExit.setVisibility(View.VISIBLE);
        } else {
            tvExit.setVisibility(View.GONE);
        }
        tvName.setText(data.getName());
        tvLan.setText(data.getLanguage());
        GlideUtils.loadImgRoundImg(this, ivAvatar, data.getIcon());
        // Each text is a localized label followed by the server value, for example the company
        // label plus the develop name.
        tvCompany.setText(getString(R.string.company) + data.getDevelop_name());
        tvTime.setText(getString(R.string.opening_time) + data.getCreated_at());
        // Listeners are attached only after data arrives, because most of them pass this
        // AccountData on.
        setEvents(data);
    }

    /**
     * Each handler captures the AccountData from the load that called it. The rows bound here do
     * nothing on click until the first successful load.
     */
    private void setEvents(AccountData data) {
        // The account row and the avatar row act the same way: they open profile editing when
        // logged in and the login screen otherwise.
        reAccount.setOnClickListener(v -> {
            if (UserSessionUtil.isLogin()) {
                EditProfileActivity.openActivity(this, data);
            } else {
                startActivity(LoginActivity.class);
            }
        });
        reAppointment.setOnClickListener(v -> {
            //切换语言
            startActivity(ChangeLanguageActivity.class);
        });
        reChat.setOnClickListener(v -> {
            if (data != null) {
                CommonWebviewActivity.open(this, data.getPolicy_url());
            }
        });
        reSaved.setOnClickListener(v -> {
            //privacy policy
            PrivacyActivity.openActivity(this, data.getAbout());
        });
        reAvatar.setOnClickListener(v -> {
            if (UserSessionUtil.isLogin()) {
                EditProfileActivity.openActivity(this, data);
            } else {
                startActivity(LoginActivity.class);
            }
        });
        // In this dialog the negative-side button carries the confirm label and performs the
        // logout. The positive-side button carries cancel and only closes the dialog.
        tvExit.setOnClickListener(v -> {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(getResources().getString(R.string.tips));
            dialog.setMessage(R.string.exit)
                    .setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //SDK 退出
                            NIMClient.getService(AuthService.class).logout();
                            SharedPreferencesUtil.putData("is_login", false);
                            UserSessionUtil.delUserInfo();
                            // Posted through EventBus, so any screen subscribed to this event code
                            // can close itself as well.
                            EventBus.getDefault().post(new MessageEvent(EventCodeConstant.EVENT_FINISH_HOME, ""));
                            finish();
                            // startActivity still works after finish, because finish only marks
                            // the activity to close.
                            startActivity(LoginActivity.class);
                        }
                    })
                    .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
        });

    }
}
