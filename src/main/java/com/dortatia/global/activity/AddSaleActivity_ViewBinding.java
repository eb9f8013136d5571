/*
 * Connects AddSaleActivity's @BindView fields to views in its layout and later releases them. The
 * constructor finds each view by id, by default under the activity window's decor view, checks its
 * type and assigns it to the matching field. This is why those fields are not private and why this
 * class sits in the same package. unbind sets every field back to null so the views are no longer
 * held.
 */
package com.dortatia.global.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatia.global.R;

public class AddSaleActivity_ViewBinding implements Unbinder {
  private AddSaleActivity target;

  @UiThread
  public AddSaleActivity_ViewBinding(AddSaleActivity target) {
    // The one-argument form searches the whole window, so the layout must already be set on the
    // activity or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddSaleActivity_ViewBinding(AddSaleActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id, or a view of a different class, throws an
    // IllegalStateException that names the field through the quoted description.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    // vwLine is declared as a plain View, so this lookup needs no type cast.
    target.vwLine = Utils.findRequiredView(source, R.id.vw_line, "field 'vwLine'");
    target.linInit = Utils.findRequiredViewAsType(source, R.id.lin_init, "field 'linInit'", LinearLayout.class);
    target.recyclerViewStatus = Utils.findRequiredViewAsType(source, R.id.recycler_view_status, "field 'recyclerViewStatus'", RecyclerView.class);
    target.linBrif = Utils.findRequiredViewAsType(source, R.id.lin_brif, "field 'linBrif'", LinearLayout.class);
    target.lin_brif_detail = Utils.findRequiredViewAsType(source, R.id.lin_brif_detail, "field 'lin_brif_detail'", LinearLayout.class);
    target.tv_brif_detail = Utils.findRequiredViewAsType(source, R.id.tv_brif_detail, "field 'tv_brif_detail'", TextView.class);
    target.lin_feature_detail = Utils.findRequiredViewAsType(source, R.id.lin_feature_detail, "field 'lin_feature_detail'", LinearLayout.class);
    target.tv_feature_detail = Utils.findRequiredViewAsType(source, R.id.tv_feature_detail, "field 'tv_feature_detail'", TextView.class);
    target.linTag = Utils.findRequiredViewAsType(source, R.id.lin_tag, "field 'linTag'", LinearLayout.class);
    target.linAppliances = Utils.findRequiredViewAsType(source, R.id.lin_appliances, "field 'linAppliances'", LinearLayout.class);
    target.linFeature = Utils.findRequiredViewAsType(source, R.id.lin_feature, "field 'linFeature'", LinearLayout.class);
    target.linDevelop = Utils.findRequiredViewAsType(source, R.id.lin_develop, "field 'linDevelop'", LinearLayout.class);
    target.recycler_view_tag = Utils.findRequiredViewAsType(source, R.id.recycler_view_tag, "field 'recycler_view_tag'", RecyclerView.class);
    target.recycler_view_appliances = Utils.findRequiredViewAsType(source, R.id.recycler_view_appliances, "field 'recycler_view_appliances'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddSaleActivity target = this.target;
    // A second unbind throws because target was already cleared. The binder drops its own
    // reference before clearing the activity's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarTitle = null;
    target.tvTitleRight = null;
    target.vwLine = null;
    target.linInit = null;
    target.recyclerViewStatus = null;
    target.linBrif = null;
    target.lin_brif_detail = null;
    target.tv_brif_detail = null;
    target.lin_feature_detail = null;
    target.tv_feature_detail = null;
    target.linTag = null;
    target.linAppliances = null;
    target.linFeature = null;
    target.linDevelop = null;
    target.recycler_view_tag = null;
    target.recycler_view_appliances = null;
  }
}
