// Stand-in for TwinklingRefreshLayout (com.lcodecore:tkrefreshlayout) ProgressLayout header.
package com.lcodecore.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lcodecore.tkrefreshlayout.IHeaderView;

public class ProgressLayout extends FrameLayout implements IHeaderView {

    private int[] colors = new int[0];

    public ProgressLayout(Context context) {
        super(context);
        addView(new ProgressBar(context), new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setColorSchemeColors(int... colors) {
        // Colors are only stored and never drawn, unlike the library header, which tints its
        // spinner with them.
        this.colors = colors == null ? new int[0] : colors.clone();
    }

    @Override
    public View getView() {
        return this;
    }
}
