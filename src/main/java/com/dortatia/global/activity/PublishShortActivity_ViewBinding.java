/*
 * Connects PublishShortActivity's annotated view fields to the views in its layout. The
 * constructor looks up each id in the source view and assigns the result to the matching activity
 * field. unbind sets every one of those fields back to null.
 */
package com.dortatia.global.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatia.global.R;

public class PublishShortActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the bindings as already cleared.
   */
  private PublishShortActivity target;

  @UiThread
  public PublishShortActivity_ViewBinding(PublishShortActivity target) {
    // With no view given, lookups start from the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PublishShortActivity_ViewBinding(PublishShortActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is absent or the view has a
    // different type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbar_title = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbar_title'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvRight'", TextView.class);
    target.iv_img = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'iv_img'", ImageView.class);
    target.et_content = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'et_content'", EditText.class);
    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_column = Utils.findRequiredViewAsType(source, R.id.tv_column, "field 'tv_column'", TextView.class);
    target.tv_project = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tv_project'", TextView.class);
    // The two panels are bound as plain View, so no type check is made.
    target.loading_layout = Utils.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
    target.net_error_panel = Utils.findRequiredView(source, R.id.net_error_panel, "field 'net_error_panel'");
    target.mProgressBarDeterminate = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBarDeterminate'", ProgressBar.class);
    target.tv_uplo = Utils.findRequiredViewAsType(source, R.id.tv_uplo, "field 'tv_uplo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PublishShortActivity target = this.target;
    // A second unbind call throws instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any use of these fields in the activity sees null.
    target.toolbar = null;
    target.toolbar_title = null;
    target.tvRight = null;
    target.iv_img = null;
    target.et_content = null;
    target.tv_num = null;
    target.tv_column = null;
    target.tv_project = null;
    target.loading_layout = null;
    target.net_error_panel = null;
    target.mProgressBarDeterminate = null;
    target.tv_uplo = null;
  }
}
