/*
 * Looks up each view that SetUpListingActivity uses by resource id and stores it in the matching
 * activity field, then sets those fields back to null on unbind. The one-argument constructor
 * searches the activity window's decor view, so the content view must already be set when it runs.
 * The two-argument form lets a caller supply any root view. Construction and unbind are a one-shot
 * pair: once unbind has run, the binding holds no target, and a second unbind throws.
 */
package com.dortatia.global.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatia.global.R;

public class SetUpListingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled. Unbind sets this to null, and that null is how a repeated
   * unbind is detected.
   */
  private SetUpListingActivity target;

  @UiThread
  public SetUpListingActivity_ViewBinding(SetUpListingActivity target) {
    // Delegates to the two-argument constructor with the decor view as root, so every id below is
    // searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetUpListingActivity_ViewBinding(SetUpListingActivity target, View source) {
    this.target = target;

    // Each ButterKnife lookup throws if the id is not found under source or, for the typed form,
    // if the view is not of the given class. The quoted text names the field in that error.
    // Lookups run top to bottom, so a failure leaves every later field unset.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mTitle'", TextView.class);
    target.tvPublishStatus = Utils.findRequiredViewAsType(source, R.id.tv_publish_status, "field 'tvPublishStatus'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.cbAgreement = Utils.findRequiredViewAsType(source, R.id.cb_agreement, "field 'cbAgreement'", CheckBox.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.tvReset = Utils.findRequiredViewAsType(source, R.id.tv_reset, "field 'tvReset'", TextView.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvDraft = Utils.findRequiredViewAsType(source, R.id.tv_draft, "field 'tvDraft'", TextView.class);
    target.tvSaleStatus = Utils.findRequiredViewAsType(source, R.id.tv_sale_status, "field 'tvSaleStatus'", TextView.class);
    target.reSalStatus = Utils.findRequiredViewAsType(source, R.id.re_sale_status, "field 'reSalStatus'", RelativeLayout.class);
    // Untyped lookups: these two fields take a plain View, so any view class at these ids is
    // accepted.
    target.loading_layout = Utils.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
    target.net_error_panel = Utils.findRequiredView(source, R.id.net_error_panel, "field 'net_error_panel'");
    target.reImg = Utils.findRequiredViewAsType(source, R.id.re_img, "field 'reImg'", RelativeLayout.class);
    target.tv_pic_num = Utils.findRequiredViewAsType(source, R.id.tv_pic_num, "field 'tv_pic_num'", TextView.class);
    target.vw_page = Utils.findRequiredViewAsType(source, R.id.vw_page, "field 'vw_page'", ViewPager.class);
    target.tv_img = Utils.findRequiredViewAsType(source, R.id.tv_img, "field 'tv_img'", TextView.class);
    target.re_del = Utils.findRequiredViewAsType(source, R.id.re_del, "field 're_del'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the shared field can be cleared before the activity's fields are
    // touched.
    SetUpListingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, so a second call hits the null check above and throws
    // instead of running again.
    this.target = null;

    // Nulling every bound field drops the activity's references to its views once the binding is
    // released.
    target.toolbar = null;
    target.mTitle = null;
    target.tvPublishStatus = null;
    target.recyclerView = null;
    target.cbAgreement = null;
    target.tvAgreement = null;
    target.tvReset = null;
    target.tvConfirm = null;
    target.tvDraft = null;
    target.tvSaleStatus = null;
    target.reSalStatus = null;
    target.loading_layout = null;
    target.net_error_panel = null;
    target.reImg = null;
    target.tv_pic_num = null;
    target.vw_page = null;
    target.tv_img = null;
    target.re_del = null;
  }
}
