/*
 * Shows messages as toasts built from a custom layout and centred on screen. Every public toast
 * call is posted to the Android main thread through RxAndroid, so callers on any thread can use
 * it. The resource-id versions first resolve the string from the application context. Display is
 * done by one instance held in a nested holder class.
 */
package com.dortatia.global.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dortatia.global.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ToastHelper {


	private Toast toast = null;
	protected ToastHelper(){ }

	public static void toast(int resourceId){
		toast(resourceId, Toast.LENGTH_SHORT);
	}

	public static void toast(int resourceId, final int duration){
		Context context = ApplicationContextHolder.getContext();
		if (context != null) {
			String message= context.getString(resourceId);
			toast(message, duration);
		}
	}

	public static void toast(String message){
		toast(message, Toast.LENGTH_SHORT);
	}

	public static void toast(final String message, final int duration) {
		// A new main-thread worker is created for each call to run the display.
		AndroidSchedulers.mainThread().createWorker().schedule(
				() -> ToastHelperHandler.instance.showToast(message, duration));
	}

	private void showToast(String message, int duration){
		// A null message or a missing application context means nothing is shown.
		if (message != null) {
			Context context = ApplicationContextHolder.getContext();
			if (context != null) {
				View view = LayoutInflater.from(context).inflate(R.layout.toast_custom, null);
				TextView tv_msg=view.findViewById(R.id.tv_msg);
				// makeText still supplies the text and duration; its view is then replaced by the
				// inflated layout, whose tv_msg gets the message.
				toast = Toast.makeText(context, message, duration);
				toast.setView(view);
				tv_msg.setText(message);
				//修改toast显示的位置
				toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL,0,0);
				toast.show();
			}
		}
	}

	/**
	 * Holder idiom: the single instance is created when this nested class is first accessed.
	 */
	private static class ToastHelperHandler {
		public static final ToastHelper instance = new ToastHelper();
	}
}
