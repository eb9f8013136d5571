/*
 * Connects WebDataFragment's view fields to the views of its inflated layout and later releases
 * them. The constructor looks up each id in source and assigns the match directly to the
 * fragment's field, so those fields cannot be private. unbind sets every field back to null.
 */
package com.dortatia.global.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.dortatia.global.R;

public class WebDataFragment_ViewBinding implements Unbinder {
  private WebDataFragment target;

  @UiThread
  public WebDataFragment_ViewBinding(WebDataFragment target, View source) {
    this.target = target;

    // findRequiredView throws IllegalStateException naming the field when an id is missing, so a
    // layout that lacks any of these views fails at binding time; the AsType variants also cast to
    // the field's type.
    target.loading_layout = Utils.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
    target.net_error_panel = Utils.findRequiredView(source, R.id.net_error_panel, "field 'net_error_panel'");
    target.lin_excel = Utils.findRequiredViewAsType(source, R.id.lin_excel, "field 'lin_excel'", LinearLayout.class);
    target.rg_group = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rg_group'", RadioGroup.class);
    target.rb_7 = Utils.findRequiredViewAsType(source, R.id.rb_7, "field 'rb_7'", RadioButton.class);
    target.rb_30 = Utils.findRequiredViewAsType(source, R.id.rb_30, "field 'rb_30'", RadioButton.class);
    target.rb_90 = Utils.findRequiredViewAsType(source, R.id.rb_90, "field 'rb_90'", RadioButton.class);
    target.rb_180 = Utils.findRequiredViewAsType(source, R.id.rb_180, "field 'rb_180'", RadioButton.class);
    target.tv_trends = Utils.findRequiredViewAsType(source, R.id.tv_trends, "field 'tv_trends'", TextView.class);
    target.tv_type_select = Utils.findRequiredViewAsType(source, R.id.tv_type_select, "field 'tv_type_select'", TextView.class);
    target.linChart = Utils.findRequiredViewAsType(source, R.id.lin_chart, "field 'linChart'", LineChart.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebDataFragment target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the fragment from holding on to the old views once its layout is
    // gone.
    target.loading_layout = null;
    target.net_error_panel = null;
    target.lin_excel = null;
    target.rg_group = null;
    target.rb_7 = null;
    target.rb_30 = null;
    target.rb_90 = null;
    target.rb_180 = null;
    target.tv_trends = null;
    target.tv_type_select = null;
    target.linChart = null;
  }
}
