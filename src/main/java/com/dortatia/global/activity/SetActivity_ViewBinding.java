/*
 * Connects SetActivity's view fields to the views in its layout, and later disconnects them. The
 * two-argument constructor finds each id inside source and stores the view in the matching field.
 * The one-argument form uses the activity window's decor view as source. unbind sets every field
 * back to null. It may run only once per binding: a second call throws IllegalStateException
 * because target is already cleared.
 */
package com.dortatia.global.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatia.global.R;

public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind. Null afterwards marks the binding as cleared.
   */
  private SetActivity target;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found from it once the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActivity_ViewBinding(SetActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is not found, and the error message names the quoted
    // field. The AsType variant also checks the view's class, so a layout change to another widget
    // type fails here rather than at first use. Fields typed as plain View need no class check.
    target.loading_layout = Utils.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
    target.net_error_panel = Utils.findRequiredView(source, R.id.net_error_panel, "field 'net_error_panel'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.linUser = Utils.findRequiredViewAsType(source, R.id.lin_user, "field 'linUser'", LinearLayout.class);
    target.reAvatar = Utils.findRequiredViewAsType(source, R.id.re_avatar, "field 'reAvatar'", RelativeLayout.class);
    target.vwHolder = Utils.findRequiredView(source, R.id.vw_holder, "field 'vwHolder'");
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
    target.reAccount = Utils.findRequiredViewAsType(source, R.id.re_account, "field 'reAccount'", RelativeLayout.class);
    target.tvAppointment = Utils.findRequiredViewAsType(source, R.id.tv_appointment, "field 'tvAppointment'", TextView.class);
    target.reAppointment = Utils.findRequiredViewAsType(source, R.id.re_appointment, "field 'reAppointment'", RelativeLayout.class);
    target.tvAccountFeedback = Utils.findRequiredViewAsType(source, R.id.tv_account_feedback, "field 'tvAccountFeedback'", TextView.class);
    target.reAccountFeedback = Utils.findRequiredViewAsType(source, R.id.re_account_feedback, "field 'reAccountFeedback'", RelativeLayout.class);
    target.tvChat = Utils.findRequiredViewAsType(source, R.id.tv_chat, "field 'tvChat'", TextView.class);
    target.reChat = Utils.findRequiredViewAsType(source, R.id.re_chat, "field 'reChat'", RelativeLayout.class);
    target.tvSaved = Utils.findRequiredViewAsType(source, R.id.tv_saved, "field 'tvSaved'", TextView.class);
    target.reSaved = Utils.findRequiredViewAsType(source, R.id.re_saved, "field 'reSaved'", RelativeLayout.class);
    target.tvExit = Utils.findRequiredViewAsType(source, R.id.tv_exit, "field 'tvExit'", TextView.class);
    target.tvUnlogin = Utils.findRequiredViewAsType(source, R.id.tv_unlogin, "field 'tvUnlogin'", TextView.class);
    target.tvLan = Utils.findRequiredViewAsType(source, R.id.tv_lan, "field 'tvLan'", TextView.class);
    target.re_information = Utils.findRequiredViewAsType(source, R.id.re_information, "field 're_information'", RelativeLayout.class);
    target.reContact = Utils.findRequiredViewAsType(source, R.id.re_contact, "field 'reContact'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is read into a local and cleared first, so a repeated call sees null and throws.
    SetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here. A field added to one list has to be
    // added to the other as well.
    target.loading_layout = null;
    target.net_error_panel = null;
    target.toolbar = null;
    target.toolbarTitle = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvCompany = null;
    target.tvTime = null;
    target.linUser = null;
    target.reAvatar = null;
    target.vwHolder = null;
    target.tvAccount = null;
    target.reAccount = null;
    target.tvAppointment = null;
    target.reAppointment = null;
    target.tvAccountFeedback = null;
    target.reAccountFeedback = null;
    target.tvChat = null;
    target.reChat = null;
    target.tvSaved = null;
    target.reSaved = null;
    target.tvExit = null;
    target.tvUnlogin = null;
    target.tvLan = null;
    target.re_information = null;
    target.reContact = null;
  }
}
