/*
 * Finds the views ShopDataActivity needs by id and assigns them to its fields. Unbind sets those
 * fields back to null. The default constructor roots the search at the window's decor view, so it
 * must run after the layout is in place. Unbind may run only once per binding.
 */
package com.dortatia.global.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatia.global.R;
import com.dortatia.global.view.ViewPagerTriangleIndicator;

public class ShopDataActivity_ViewBinding implements Unbinder {
  private ShopDataActivity target;

  @UiThread
  public ShopDataActivity_ViewBinding(ShopDataActivity target) {
    // Uses the whole window as the search root by passing the decor view to the two-argument
    // constructor.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopDataActivity_ViewBinding(ShopDataActivity target, View source) {
    this.target = target;

    // These two are fetched untyped, so any view at those ids is accepted. Every other lookup here
    // also checks the view's class and throws on a mismatch.
    target.loading_layout = Utils.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
    target.net_error_panel = Utils.findRequiredView(source, R.id.net_error_panel, "field 'net_error_panel'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tv_customer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'tv_customer'", RadioButton.class);
    target.tv_flow = Utils.findRequiredViewAsType(source, R.id.tv_flow, "field 'tv_flow'", RadioButton.class);
    // The view at vpti_main_tab must be a ViewPagerTriangleIndicator. Any other class there makes
    // this lookup throw.
    target.mViewPagerTriangleIndicator = Utils.findRequiredViewAsType(source, R.id.vpti_main_tab, "field 'mViewPagerTriangleIndicator'", ViewPagerTriangleIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_main_content, "field 'mViewPager'", ViewPager.class);
    target.rg_group = Utils.findRequiredViewAsType(source, R.id.rg_group, "field 'rg_group'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind fails at the null check rather than clearing the fields
    // twice.
    this.target = null;

    target.loading_layout = null;
    target.net_error_panel = null;
    target.toolbar = null;
    target.tv_customer = null;
    target.tv_flow = null;
    target.mViewPagerTriangleIndicator = null;
    target.mViewPager = null;
    target.rg_group = null;
  }
}
