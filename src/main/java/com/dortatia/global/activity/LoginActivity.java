/*
 * Shows a login screen over a looping background video and sends the entered email and password to
 * the login service. On success it saves the user session, posts a login event and moves to
 * MainActivity. Until the user agrees, initData fetches an agreement and shows it in a popup whose
 * text links to two web pages. The overridden hooks initTitle, initView and initData set up the
 * password toggle, the close and cooperation taps, the video and the agreement fetch. doLogin
 * fills userBean, which onEvent later reads.
 */
package com.dortatia.global.activity;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.zhouwei.library.CustomPopWindow;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dortatia.global.R;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.bean.HomeNoticeBean;
import com.dortatia.global.bean.MessageEvent;
import com.dortatia.global.bean.UserBean;
import com.dortatia.global.constant.EventCodeConstant;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.ProgressDialogUtil;
import com.dortatia.global.utils.SharedPreferencesUtil;
import com.dortatia.global.utils.ToastHelper;
import com.dortatia.global.utils.UserSessionUtil;
import com.dortatia.global.utils.Utils;
import com.dortatia.global.view.CustomerVideoView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginActivity extends BaseActivity {
    /**
     * Page opened in CommonWebviewActivity when tvCooperation is tapped.
     */
    public static final String COOP_URL = "https://seller.example/m/apply/";

    @BindView(R.id.tv_login)
    TextView tvLogin;
    /**
     * Read as the email and sent as the first argument of getLogin, even though it is bound to the
     * et_password view.
     */
    @BindView(R.id.et_password)
    EditText etEmail;
    /**
     * Sent as the second argument of getLogin; pwd_mi switches whether its text is masked.
     */
    @BindView(R.id.et_confirm_password)
    EditText etPassword;
    @BindView(R.id.iv_login_x)
    ImageView iv_login_x;
    @BindView(R.id.pwd_mi)
    ToggleButton pwd_mi;
    @BindView(R.id.tv_cooperation)
    TextView tvCooperation;
    @BindView(R.id.videoView)
    CustomerVideoView myVideoView;

    public LoginActivity() {
    }

    @Override
    protected void initTitle() {
        setToggle();
    }

    private void setToggle() {
        // Checked shows the password as plain text, and unchecked masks it again.
        pwd_mi.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 显示密码
            } else {
                etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());// 隐藏密码
            }
            // Moves the cursor back to the end of the text after the switch; an empty field is
            // skipped because there is nothing to place it after.
            if (etPassword.getText().toString().length() > 0) {
                etPassword.setSelection(etPassword.getText().toString().length());
            }
        });
    }

    @Override
    protected void initView() {
        setCloseEvents();
        initVideoView();
    }

    private void setCloseEvents() {
        iv_login_x.setOnClickListener(v -> {
            // Closing stores is_login as false and opens the main screen; finish removes this
            // screen so Back does not return to it.
            SharedPreferencesUtil.putData("is_login", false);
            startActivity(MainActivity.class);
            finish();
        });
        tvCooperation.setOnClickListener(v ->
                CommonWebviewActivity.open(this, COOP_URL));
    }

    private void initVideoView() {
        // Builds an android.resource URI from this package name and a fixed resource id; the same
        // string is reused whenever playback completes.
        String videoPath = Uri.parse("android.resource://" + getPackageName() + "/2131689499").toString();
        myVideoView.setVideoPath(videoPath);
        myVideoView.start();
        // Playback starts once at once and again when the player is prepared, which also turns
        // looping on.
        myVideoView.setOnPreparedListener(mp -> {
            mp.start();//开始播放视频
            mp.setLooping(true);
        });
        //设置视频循环播放
        myVideoView.setOnCompletionListener(mp -> {
            // Reloads the same path and starts over whenever playback reaches its end.
            myVideoView.setVideoPath(videoPath);
            myVideoView.start();
        });
    }

    @Override
    protected void initData() {
        // The agreement dialog is fetched only until the user taps Agree, which stores
        // dortatia_policy as true. Reject stores nothing, so the dialog returns on the next visit.
        if (!(Boolean) SharedPreferencesUtil.getData("dortatia_policy", false))
            mCSubscription.add(Factory.provideHttpService().getAgreement(Utils.getLocal())
                    .subscribeOn(Schedulers.io())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(it -> it != null)
                    .subscribe(it -> {
                        // Code 100 with data counts as success, the same test doLogin uses; any
                        // other response shows no dialog.
                        if (it.getCode() == 100 && it.getData() != null) {
                            showAgreeDialog(it.getData());
                        }
                    }, Throwable::printStackTrace));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Null until a login succeeds; onEvent acts only once it is set.
     */
    private UserBean userBean;

    @OnClick({R.id.tv_login})
    public void onButterKnifeBtnClick(View view) {
        // tv_login is the only id bound to this handler, so other views never reach the switch.
        switch (view.getId()) {
            case R.id.tv_login:
                doLogin();
                break;
        }
    }

    private void doLogin() {
        // etEmail holds the email and etPassword the password, as the toasts show. Both
        // must be non-empty before any request is sent.
        if (TextUtils.isEmpty(etEmail.getText().toString())) {
            ToastHelper.toast(getResources().getString(R.string.enter_email));
        } else if (TextUtils.isEmpty(etPassword.getText().toString())) {
            ToastHelper.toast(getResources().getString(R.string.enter_password));
        } else {
            // The dialog is dismissed in both the success and the error callback, so either
            // outcome clears it.
            ProgressDialog progressDialog = ProgressDialogUtil.getInstance().progressDialog(this, getResources().getString(R.string.loading));
            progressDialog.show();
            mCSubscription.add(Factory.provideHttpService().getLogin(etEmail.getText().toString(), etPassword.getText().toString())
                    .subscribeOn(Schedulers.io())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(it -> it != null)
                    .subscribe(it -> {
                        progressDialog.dismiss();
                        // Order matters here: the session is saved, then the login event is
                        // posted, and only after both is userBean assigned.
                        if (it.getCode() == 100 && it.getData() != null) {
                            UserSessionUtil.saveUserInfo(it.getData());
                            EventBus.getDefault().post(new MessageEvent(EventCodeConstant.EVENT_LOGIN, ""));
                            userBean = it.getData();
                            startActivity(MainActivity.class);
                            finish();
                        } else {
                            // A non-100 code or missing data shows the server's own message and
                            // keeps the user on this screen.
                            ToastHelper.toast(it.getMsg());
                        }
                    }, throwable -> {
                        progressDialog.dismiss();
                        // Network or parsing failures show a generic request_failed text instead
                        // of a server message.
                        ToastHelper.toast(getResources().getString(R.string.request_failed));
                    }));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//ThreadMode指定了订阅方法以哪种方式运行，比如MAIN直订阅方法运行于UI线程
    public void onEvent(MessageEvent event) {
        // userBean is set only by a successful doLogin, after its own code-18 event, so any
        // MessageEvent before that is ignored.
        if (userBean != null) {
            // This handler reacts to any MessageEvent code, not only the login one. It saves the
            // stored user again and then leaves for the main screen.
            UserSessionUtil.saveUserInfo(userBean);
            startActivity(MainActivity.class);
            finish();
        }
    }

    private void showAgreeDialog(HomeNoticeBean data) {
        final CustomPopWindow mpublishingWindow;
        // The layout is inflated with no parent because the popup window, not this activity's view
        // tree, hosts it.
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_agreement, null);
        TextView tv_title = popView.findViewById(R.id.tv_title);
        TextView tv_ok_not = popView.findViewById(R.id.tv_ok_not);
        TextView tv_ok = popView.findViewById(R.id.tv_ok);
        TextView tv_content = popView.findViewById(R.id.tv_content);
        tv_title.setText(data.getTitle());
        // The content is the agreement text with two linked phrases built by getClickableSpan.
        tv_content.setText(getClickableSpan(data));
        // LinkMovementMethod is needed for the ClickableSpans in the content to receive taps.
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        mpublishingWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popView)
                .enableOutsideTouchableDissmiss(false)
                .enableBackgroundDark(true)
                .create();
        // The window is centred on screen, with tvLogin used as the anchor view.
        mpublishingWindow.showAtLocation(tvLogin, Gravity.CENTER, 0, 0);
        String language = (String) SharedPreferencesUtil.getData("language", "");
        // Any language other than "cn", including the empty default, replaces the button labels
        // with English text.
        if (!"cn".equals(language)) {
            tv_ok.setText("Agree");
            tv_ok_not.setText("Reject");
        }
        // Reject closes the whole login screen, not just the popup.
        tv_ok_not.setOnClickListener(v -> finish());

        tv_ok.setOnClickListener(v -> {
            mpublishingWindow.dissmiss();
            // Storing this flag is what makes initData skip the agreement fetch on later visits.
            SharedPreferencesUtil.putData("dortatia_policy", true);
        });
    }

    /**
     * Marks the phrases notice_1 and notice_2 inside the yigong text. Each phrase gets an
     * underline, the same link colour and a click that opens its own URL. Each range starts at the
     * first indexOf match and spans the phrase length. For example, with yigong "Read A and B",
     * notice_1 "A" covers [5,6) and notice_2 "B" covers [11,12).
     */
    private SpannableString getClickableSpan(HomeNoticeBean data) {
        SpannableString spanStr = new SpannableString(data.getYigong());
        //设置下划线文字
        spanStr.setSpan(new UnderlineSpan(), data.getYigong().indexOf(data.getNotice_1()), data.getYigong().indexOf(data.getNotice_1()) + data.getNotice_1().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文字的单击事件
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The notice_1 phrase opens the user agreement URL.
                CommonWebviewActivity.open(LoginActivity.this, data.getUser_agreement_url());
            }
        }, data.getYigong().indexOf(data.getNotice_1()), data.getYigong().indexOf(data.getNotice_1()) + data.getNotice_1().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文字的前景色
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#1682e1")), data.getYigong().indexOf(data.getNotice_1()), data.getYigong().indexOf(data.getNotice_1()) + data.getNotice_1().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        //设置下划线文字
        spanStr.setSpan(new UnderlineSpan(), data.getYigong().indexOf(data.getNotice_2()), data.getYigong().indexOf(data.getNotice_2()) + data.getNotice_2().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文字的单击事件
        spanStr.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // The notice_2 phrase opens the policy URL.
                CommonWebviewActivity.open(LoginActivity.this, data.getPolicy_url());
            }
        }, data.getYigong().indexOf(data.getNotice_2()), data.getYigong().indexOf(data.getNotice_2()) + data.getNotice_2().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //设置文字的前景色
        spanStr.setSpan(new ForegroundColorSpan(Color.parseColor("#1682e1")), data.getYigong().indexOf(data.getNotice_2()), data.getYigong().indexOf(data.getNotice_2()) + data.getNotice_2().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a phrase outside its
        // styling.
        return spanStr;
    }
}
