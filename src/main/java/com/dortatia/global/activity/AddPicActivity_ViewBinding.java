/*
 * Connects the views of an AddPicActivity screen to its fields through ButterKnife and disconnects
 * them again. The constructor looks up each view by its resource id in the given root view, checks
 * its type and stores it in the matching field of the target activity. unbind then sets every one
 * of those fields to null and forgets the target, so it may be called only once per binding.
 */
package com.dortatia.global.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatia.global.R;

public class AddPicActivity_ViewBinding implements Unbinder {
  private AddPicActivity target;

  @UiThread
  public AddPicActivity_ViewBinding(AddPicActivity target) {
    // With only the activity given, lookups start from the window's decor view, which holds the
    // whole content hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddPicActivity_ViewBinding(AddPicActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change that drops or retypes one of these views fails here rather than
    // later as a null field.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    // vwLine is stored as a plain View, so only the presence of the id is checked and no cast is
    // made.
    target.vwLine = Utils.findRequiredView(source, R.id.vw_line, "field 'vwLine'");
    target.tvPicPublish = Utils.findRequiredViewAsType(source, R.id.tv_pic_publish, "field 'tvPicPublish'", TextView.class);
    target.recycler_view_design = Utils.findRequiredViewAsType(source, R.id.recycler_view_design, "field 'recycler_view_design'", RecyclerView.class);
    target.recycler_view_real = Utils.findRequiredViewAsType(source, R.id.recycler_view_real, "field 'recycler_view_real'", RecyclerView.class);
    target.recycler_view_traffic = Utils.findRequiredViewAsType(source, R.id.recycler_view_traffic, "field 'recycler_view_traffic'", RecyclerView.class);
    target.recycler_view_template = Utils.findRequiredViewAsType(source, R.id.recycler_view_template, "field 'recycler_view_template'", RecyclerView.class);
    target.recycler_view_engineering = Utils.findRequiredViewAsType(source, R.id.recycler_view_engineering, "field 'recycler_view_engineering'", RecyclerView.class);
    target.recycler_view_peripheral = Utils.findRequiredViewAsType(source, R.id.recycler_view_peripheral, "field 'recycler_view_peripheral'", RecyclerView.class);
    target.ivDesign = Utils.findRequiredViewAsType(source, R.id.iv_design, "field 'ivDesign'", ImageView.class);
    target.ivReal = Utils.findRequiredViewAsType(source, R.id.iv_real, "field 'ivReal'", ImageView.class);
    target.ivTraffic = Utils.findRequiredViewAsType(source, R.id.iv_traffic, "field 'ivTraffic'", ImageView.class);
    target.ivTemplate = Utils.findRequiredViewAsType(source, R.id.iv_template, "field 'ivTemplate'", ImageView.class);
    target.ivEngineering = Utils.findRequiredViewAsType(source, R.id.iv_engineering, "field 'ivEngineering'", ImageView.class);
    target.ivPeripheral = Utils.findRequiredViewAsType(source, R.id.iv_peripheral, "field 'ivPeripheral'", ImageView.class);
    target.re_upimg = Utils.findRequiredViewAsType(source, R.id.re_upimg, "field 're_upimg'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddPicActivity target = this.target;
    // A second unbind call finds target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before its fields are, so the binding drops its reference to the
    // activity even if a later step fails.
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.tvTitleRight = null;
    target.vwLine = null;
    target.tvPicPublish = null;
    target.recycler_view_design = null;
    target.recycler_view_real = null;
    target.recycler_view_traffic = null;
    target.recycler_view_template = null;
    target.recycler_view_engineering = null;
    target.recycler_view_peripheral = null;
    target.ivDesign = null;
    target.ivReal = null;
    target.ivTraffic = null;
    target.ivTemplate = null;
    target.ivEngineering = null;
    target.ivPeripheral = null;
    target.re_upimg = null;
  }
}
