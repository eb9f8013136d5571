/*
 * Hides the soft keyboard of an activity's window.
 */
package com.dortatia.global.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtils {

    /**
     * Hides the soft keyboard if it is shown; returns whether it was.
     */
    public static boolean hideSoftInput(Activity activity) {
        // peekDecorView does not create the decor view, so an activity whose window is not set up
        // yet just returns false.
        View view = activity.getWindow().peekDecorView();
        if (view == null) {
            return false;
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The result is true only if the keyboard was shown and is now hidden.
        return manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
