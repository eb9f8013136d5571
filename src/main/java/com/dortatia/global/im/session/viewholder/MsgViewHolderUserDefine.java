/*
 * Shows a centred transfer notice with no avatar and sends the user on to a staff chat when it is
 * tapped. `bindContentView` caches the attachment and draws its two description parts, with the
 * second part underlined and blue. `onItemClick` reads that cached attachment. It opens a peer
 * chat with the staff account named in the attachment. Without one, it asks the server for a
 * seller through `doTransfer`, and shows a blocking loading popup until the reply arrives.
 */
package com.dortatia.global.im.session.viewholder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.zhouwei.library.CustomPopWindow;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.dortatia.global.R;
import com.dortatia.global.im.session.SessionHelper;
import com.dortatia.global.im.session.extension.UserDefineAttachment;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 用户自定义消息：转接
 */
public class MsgViewHolderUserDefine extends MsgViewHolderBase {

    private TextView titleView;
    private UserDefineAttachment attachment;

    public MsgViewHolderUserDefine(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.msg_user_define;
    }

    @Override
    protected void inflateContentView() {
        titleView = view.findViewById(R.id.title);



    }

    @Override
    protected void onItemClick() {
        // Relies on `bindContentView` having run first to set `attachment`. An empty or null
        // account id sends control to the server lookup.
        if (attachment.getNew_staff_accid() != null && !TextUtils.isEmpty(attachment.getNew_staff_accid())) {
            SessionHelper.startP2PSession(context, attachment.getNew_staff_accid());
        } else {
            doTransfer(context);
        }
    }

    private void doTransfer(Context context) {
        // The popup is neither focusable nor dismissable by outside touches, and it darkens the
        // background. It stays up until the request succeeds or fails.
        View popupView = LayoutInflater.from(context).inflate(R.layout.pop_im_allot, null);
        ImageView iv_loading = popupView.findViewById(R.id.iv_loading);
        Glide.with(context).load(R.drawable.im_loading).into(iv_loading);
        CustomPopWindow mPopWindow = new CustomPopWindow.PopupWindowBuilder(context)
                .setView(popupView)
                .setFocusable(false)
                .enableBackgroundDark(true)
                .setOutsideTouchable(false)
                .create()
                .showAtLocation(titleView, Gravity.CENTER, 0, 0);

        // The request runs on the IO scheduler and its result is handled on the main thread. Null
        // results are dropped. The error hook and the success consumer each close the popup.
        Factory.provideHttpService()
                .getSellerId("", Utils.getLocal(), "")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(it -> it != null)
                .doOnError(it -> {
                    mPopWindow.dissmiss();
                })
                .subscribe((it) -> {
                    mPopWindow.dissmiss();
                    // Only code 100 with a non-null body counts as success. The cast requires the
                    // holder's context to be an Activity. The current screen is finished before
                    // the new chat starts.
                    if (it.getCode() == 100 && it.getData() != null) {
                        ((Activity) context).finish();
                        SessionHelper.startP2PSession(context, it.getData().getStaff_accid());
                    }
                }, Throwable::printStackTrace);

    }



    @Override
    protected void bindContentView() {
        attachment = (UserDefineAttachment) message.getAttachment();
        try {
            // The span covers just the second part. For example, parts "Tap " and "here" put both
            // spans over 4 to 8.
            SpannableString spannableString = new SpannableString(attachment.getDescribe_1() + attachment.getDescribe_2());
            //下划线
            UnderlineSpan underlineSpan = new UnderlineSpan();
            spannableString.setSpan(underlineSpan, attachment.getDescribe_1().length(), (attachment.getDescribe_1().length() + attachment.getDescribe_2().length()), 0);
            //文字颜色
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0099EE"));
            spannableString.setSpan(colorSpan, attachment.getDescribe_1().length(), (attachment.getDescribe_1().length() + attachment.getDescribe_2().length()), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            titleView.setText(spannableString);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    /**
     * Centred system-style rows drop the avatar.
     */
    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
