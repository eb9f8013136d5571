package com.dortatia.global.view;

import android.content.Context;
import android.widget.TextView;

import com.dortatia.global.R;
import com.dortatia.global.utils.SharedPreferencesUtil;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

/**
 * The line charts' marker: shows the tapped point's value, which the chart's selection listener has
 * just stored under "data_content".
 */
public class LineMarkerView extends MarkerView {

    private final TextView tvContent;

    public LineMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = findViewById(R.id.tv_content);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        tvContent.setText((String) SharedPreferencesUtil.getData("data_content", ""));
        super.refreshContent(e, highlight);
    }
}
