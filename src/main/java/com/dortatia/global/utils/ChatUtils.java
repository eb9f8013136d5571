/*
 * Opens a direct chat with the staff member assigned to a listing. A loading popup is shown over
 * the given view, the seller lookup runs on an IO thread, and its result is handled on the main
 * thread. A code of 100 with data marks the user as bound and starts a peer-to-peer session. A
 * code of 0 may record an unbound state, and any other code shows the server message as a toast.
 */
package com.dortatia.global.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.zhouwei.library.CustomPopWindow;
import com.dortatia.global.R;
import com.dortatia.global.bean.SellerIdBean;
import com.dortatia.global.im.session.SessionHelper;
import com.dortatia.global.net.java.Factory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChatUtils {


    public static void tranferIm(String house_id, View vLayout, Context mContext) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.pop_im_allot, null);
        ImageView iv_loading = view.findViewById(R.id.iv_loading);

        Glide.with(mContext).load(  R.drawable.im_loading).into(iv_loading);

        final CustomPopWindow mPopWindow = new CustomPopWindow.PopupWindowBuilder(mContext)
                .setView(view)
                .setFocusable(false)//是否获取焦点
                .enableBackgroundDark(true)
                .setOutsideTouchable(false)//是否PopupWindow 以外触摸dissmiss
                .create();
        // The popup is not focusable and ignores outside touches, so it stays up until the
        // subscriber or the error handler dismisses it.
        mPopWindow.showAtLocation(vLayout, Gravity.CENTER, 0, 0);

        Factory.provideHttpService().getSellerId(house_id, Utils.getLocal(), "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(it -> it != null)
                .doOnError(it -> mPopWindow.dissmiss())
                .subscribe(it -> {
                    // Dismissed before any branch, so every delivered response closes the popup
                    // whatever its code.
                    mPopWindow.dissmiss();
                    if (it.getCode() == 100 && it.getData() != null) {//返回良好
                        SharedPreferencesUtil.putData("is_bind", true);
                        doTransfer(mContext, it.getData());
                    } else if (it.getCode() == 0) {
                        // Only an explicit "0" clears the flag; a null or any other is_bind value
                        // leaves the stored flag unchanged.
                        if (it.getData().getIs_bind() != null && it.getData().getIs_bind().equals("0")) {//is_bind 为 "0" 时记为未绑定
                            SharedPreferencesUtil.putData("is_bind", false);
                        }
                    } else {
                        ToastHelper.toast((it.getMsg()));
                    }
                }, Throwable::printStackTrace);
    }

    private static void doTransfer(Context context, SellerIdBean sellerid) {
        // The response's staff_accid is the peer account the chat session is opened with.
        SessionHelper.startP2PSession(context, sellerid.getStaff_accid());
    }


}
