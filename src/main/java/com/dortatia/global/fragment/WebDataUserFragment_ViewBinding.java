/*
 * Connects WebDataUserFragment's view fields to views found by id under the given root view, and
 * clears them again on unbind. The constructor looks up each id through Butter Knife's
 * findRequiredView helpers, which throw when a required view is missing. unbind may run only once:
 * it clears target first, so a second call fails the null check and throws IllegalStateException.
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

public class WebDataUserFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; null after unbind, which marks the binding as cleared.
   */
  private WebDataUserFragment target;

  @UiThread
  public WebDataUserFragment_ViewBinding(WebDataUserFragment target, View source) {
    this.target = target;

    // The quoted field name is used in the error message when the view is missing from the layout.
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
    WebDataUserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind hits the check above.
    this.target = null;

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
