/*
 * Gives dialogs a fixed setup order after inflation, plus helpers for looking up views and sizing
 * the window. Subclasses fill in the abstract steps, and rootView, which onCreateView sets, is
 * what findViewById searches. The window helpers need the dialog to exist, so they belong in
 * onStart or later.
 */
package com.dortatia.global.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Inflates getLayoutRes(), then calls parseBundle (with the arguments), findViews, initObjects,
 * initData and setListener in that order.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    /**
     * Null until onCreateView runs, so findViewById works only from findViews onward.
     */
    private View rootView;

    protected abstract int getLayoutRes();

    protected abstract void parseBundle(Bundle bundle);

    protected abstract void findViews();

    protected abstract void initObjects();

    protected abstract void initData();

    protected abstract void setListener();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutRes(), container, false);
        // getArguments() is null when the caller set no arguments, and subclasses receive that
        // null as it is.
        parseBundle(getArguments());
        findViews();
        initObjects();
        initData();
        setListener();
        return rootView;
    }

    /**
     * Looks only inside this dialog's inflated layout, not the activity's.
     */
    protected View findViewById(int id) {
        return rootView.findViewById(id);
    }

    protected void setDialogGravity(int gravity) {
        // Needs getDialog() and its window to exist, which is why callers use it from onStart.
        getDialog().getWindow().setGravity(gravity);
    }

    /** Width as a share of the screen's width; the height wraps the content. */
    protected void setDialogSizePercent(float percent) {
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is derived from the screen: 1f on a 1080 px wide screen gives 1080, and 0.8f
        // gives 864.
        params.width = (int) (getResources().getDisplayMetrics().widthPixels * percent);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
}
