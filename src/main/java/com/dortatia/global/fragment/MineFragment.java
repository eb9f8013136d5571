/*
 * Shows the user's account page. initData fetches account data on an IO thread and hands a
 * successful response, on the main thread, to renderSet, which fills the profile views and calls
 * setEvents to attach row click handlers that use that same data. onResume switches between the
 * profile fields and the not-logged-in label using UserSessionUtil.isLogin(), without fetching
 * again. Login, logout and refresh MessageEvents rerun initData, so the views and data-bound
 * listeners are rebuilt from fresh data. The exit dialog clears the IM and local session state and
 * opens the login screen.
 */
package com.dortatia.global.fragment;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dortatia.global.R;
import com.dortatia.global.activity.ChangeLanguageActivity;
import com.dortatia.global.activity.CommonWebviewActivity;
import com.dortatia.global.activity.CustomerListActivity;
import com.dortatia.global.activity.FeedbackActivity;
import com.dortatia.global.activity.EditProfileActivity;
import com.dortatia.global.activity.LoginActivity;
import com.dortatia.global.activity.PrivacyActivity;
import com.dortatia.global.base.BaseFragment;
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
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>描述：我的首页
 */
public class MineFragment extends BaseFragment {

    /**
     * View fields are assigned directly by MineFragment_ViewBinding, which is why they are not
     * private; they are null after unbind.
     */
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
    @BindView(R.id.loading_layout)
    View loading_layout;
    @BindView(R.id.net_error_panel)
    View net_error_panel;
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

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView(View view) {
        // These two rows need no account data, so their listeners are attached once here, unlike
        // the rows in setEvents, which wait for a successful fetch.
        reContact.setOnClickListener(v -> CustomerListActivity.openActivity(getContext()));
        reAccountFeedback.setOnClickListener(v -> FeedbackActivity.openFeedbackActivity(getContext(), 0));
    }

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    @Override
    protected void initData() {

        // The loading panel stays up until a response arrives. A transport error shows the error
        // panel, as a failed code does.
        loading_layout.setVisibility(View.VISIBLE);
        net_error_panel.setVisibility(View.GONE);
        // The request is bound to the DESTROY event, so a response that arrives after the fragment
        // is destroyed is not delivered and the views are not touched. Null items are filtered out
        // before the subscriber.
        mCSubscription.add(Factory.provideHttpService().getAccountData(Utils.getLocal())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread()).filter(it -> it != null)
                .subscribe(it -> {
                    // Only code 100 counts as success and renders data; any other code falls
                    // through to the same panels as a transport error.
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

    /**
     * Fills the header from one AccountData and then rebinds the click handlers. The exit button
     * follows the session state at render time, not the response.
     */
    private void renderSet(AccountData data) {
        if (UserSessionUtil.isLogin()) {
            tvExit.setVisibility(View.VISIBLE);
        } else {
            tvExit.setVisibility(View.GONE);
        }
        tvName.setText(data.getName());
        tvLan.setText(data.getLanguage());
        GlideUtils.loadImgRoundImg(getContext(), ivAvatar, data.getIcon());
        // The localized label and the server value are joined with no separator, for example the
        // company label followed directly by develop_name.
        tvCompany.setText(getString(R.string.company) + data.getDevelop_name());
        tvTime.setText(getString(R.string.opening_time) + data.getCreated_at());
        // Runs on every successful fetch, so each listener set here replaces the previous one and
        // captures the newest data.
        setEvents(data);
    }

    /**
     * Rechecks the session every time the fragment resumes, for example when returning from the
     * login screen. Only visibility changes here; the field contents come from the last renderSet.
     */
    @Override
    public void onResume() {
        super.onResume();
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

    /**
     * Every lambda captures the data passed in. A later call replaces them all, so clicks always
     * act on the most recently rendered account.
     */
    private void setEvents(AccountData data) {
        /**
         * 账户
         */
        reAccount.setOnClickListener(v -> {
            // The account row and the avatar row share this rule: edit the profile when logged in,
            // otherwise open login.
            if (UserSessionUtil.isLogin()) {
                EditProfileActivity.openActivity(getContext(), data);
            } else {
                startActivity(LoginActivity.class);
            }
        });
        /**
         * 语言选择
         */
        reAppointment.setOnClickListener(v -> startActivity(ChangeLanguageActivity.class));
        /**
         * 隐私协议
         */
        reChat.setOnClickListener(v -> {
            if (data != null) {
                CommonWebviewActivity.open(getContext(), data.getPolicy_url());
            }
        });
        /**
         * 关于
         */
        reSaved.setOnClickListener(v -> PrivacyActivity.openActivity(getContext(), data.getAbout()));
        reAvatar.setOnClickListener(v -> {
            if (UserSessionUtil.isLogin()) {
                EditProfileActivity.openActivity(getContext(), data);
            } else {
                startActivity(LoginActivity.class);
            }
        });
        // Confirming exit is attached to the negative button. The positive (cancel) handler is
        // empty, so that button only dismisses the dialog.
        tvExit.setOnClickListener(v -> {
            AlertDialog.Builder dialog = new AlertDialog.Builder(getContext());
            dialog.setTitle(getResources().getString(R.string.tips));
            dialog.setMessage(R.string.exit)
                    .setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The IM session and the local login flag and user info are cleared
                            // before the finish-home event is posted and the login screen is
                            // started.
                            NIMClient.getService(AuthService.class).logout();
                            SharedPreferencesUtil.putData("is_login", false);
                            UserSessionUtil.delUserInfo();
                            EventBus.getDefault().post(new MessageEvent(EventCodeConstant.EVENT_FINISH_HOME, ""));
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

    /**
     * Delivered on the main thread because initData changes view visibility before it subscribes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        // Login, logout and a profile change (0x22) reload the account data, and any other code
        // is ignored.
        switch (event.getCode()) {
            case EventCodeConstant.EVENT_LOGOUT:
                initData();
                break;
            case EventCodeConstant.EVENT_LOGIN:
            case EventCodeConstant.EVENT_REFERSH_ME:
                initData();
                break;
        }
    }

}
