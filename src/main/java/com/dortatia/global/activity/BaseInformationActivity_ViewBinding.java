/*
 * Connects the fields of BaseInformationActivity to the views of its layout. The constructor looks
 * up each view by resource id under a root view and stores it in the matching field. unbind later
 * sets every one of those fields back to null. The activity's fields must therefore be visible to
 * this class, and unbind may run only once per binding, after which the activity holds no view
 * references from it.
 */
package com.dortatia.global.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatia.global.R;

public class BaseInformationActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is kept so unbind knows what to clear, and unbind
   * sets it to null to mark the binding as spent.
   */
  private BaseInformationActivity target;

  @UiThread
  public BaseInformationActivity_ViewBinding(BaseInformationActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found. It must run after the layout has been set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseInformationActivity_ViewBinding(BaseInformationActivity target, View source) {
    this.target = target;

    // Each lookup searches source for the id and casts the result to the given class. ButterKnife
    // throws an IllegalStateException naming the quoted field when the id is absent, and the cast
    // fails when the view is of another type. A layout change that drops or retypes one of these
    // views therefore breaks this constructor.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    // vwLine, loading_layout and net_error_panel are looked up without a type, so any View
    // subclass in the layout is accepted for them.
    target.vwLine = Utils.findRequiredView(source, R.id.vw_line, "field 'vwLine'");
    target.projectNameTitle = Utils.findRequiredViewAsType(source, R.id.project_name_title, "field 'projectNameTitle'", TextView.class);
    target.linProject = Utils.findRequiredViewAsType(source, R.id.lin_project, "field 'linProject'", LinearLayout.class);
    target.projectNameTip = Utils.findRequiredViewAsType(source, R.id.project_name_tip, "field 'projectNameTip'", TextView.class);
    target.projectName = Utils.findRequiredViewAsType(source, R.id.project_name, "field 'projectName'", EditText.class);
    target.projectLayout = Utils.findRequiredViewAsType(source, R.id.project_layout, "field 'projectLayout'", RelativeLayout.class);
    target.listTypeTitle = Utils.findRequiredViewAsType(source, R.id.list_type_title, "field 'listTypeTitle'", TextView.class);
    target.linHouseType = Utils.findRequiredViewAsType(source, R.id.lin_house_type, "field 'linHouseType'", LinearLayout.class);
    target.listTypeValue = Utils.findRequiredViewAsType(source, R.id.list_type_value, "field 'listTypeValue'", TextView.class);
    target.propertyTypeTitle = Utils.findRequiredViewAsType(source, R.id.property_type_title, "field 'propertyTypeTitle'", TextView.class);
    target.linProperty = Utils.findRequiredViewAsType(source, R.id.lin_property, "field 'linProperty'", LinearLayout.class);
    target.propertyTypeValue = Utils.findRequiredViewAsType(source, R.id.property_type_value, "field 'propertyTypeValue'", TextView.class);
    target.yearPropertyTitle = Utils.findRequiredViewAsType(source, R.id.year_property_title, "field 'yearPropertyTitle'", TextView.class);
    target.linYear = Utils.findRequiredViewAsType(source, R.id.lin_year, "field 'linYear'", LinearLayout.class);
    target.yearProperty = Utils.findRequiredViewAsType(source, R.id.year_property, "field 'yearProperty'", TextView.class);
    target.householdsTitle = Utils.findRequiredViewAsType(source, R.id.households_title, "field 'householdsTitle'", TextView.class);
    target.linTotal = Utils.findRequiredViewAsType(source, R.id.lin_total, "field 'linTotal'", LinearLayout.class);
    target.households = Utils.findRequiredViewAsType(source, R.id.households, "field 'households'", EditText.class);
    target.planAreaTitle = Utils.findRequiredViewAsType(source, R.id.plan_area_title, "field 'planAreaTitle'", TextView.class);
    target.linArea = Utils.findRequiredViewAsType(source, R.id.lin_area, "field 'linArea'", LinearLayout.class);
    target.planArea = Utils.findRequiredViewAsType(source, R.id.plan_area, "field 'planArea'", EditText.class);
    target.planAreaUnit = Utils.findRequiredViewAsType(source, R.id.plan_area_unit, "field 'planAreaUnit'", TextView.class);
    target.tvTitleStart = Utils.findRequiredViewAsType(source, R.id.tv_title_start, "field 'tvTitleStart'", TextView.class);
    target.linStart = Utils.findRequiredViewAsType(source, R.id.lin_start, "field 'linStart'", LinearLayout.class);
    target.tvStartYear = Utils.findRequiredViewAsType(source, R.id.tv_start_year, "field 'tvStartYear'", TextView.class);
    target.tvStartMonth = Utils.findRequiredViewAsType(source, R.id.tv_start_month, "field 'tvStartMonth'", TextView.class);
    target.tvTitleBulid = Utils.findRequiredViewAsType(source, R.id.tv_title_bulid, "field 'tvTitleBulid'", TextView.class);
    target.linBuild = Utils.findRequiredViewAsType(source, R.id.lin_build, "field 'linBuild'", LinearLayout.class);
    target.tvBuildYear = Utils.findRequiredViewAsType(source, R.id.tv_build_year, "field 'tvBuildYear'", TextView.class);
    target.tvBuildMonth = Utils.findRequiredViewAsType(source, R.id.tv_build_month, "field 'tvBuildMonth'", TextView.class);
    target.tvPurpose = Utils.findRequiredViewAsType(source, R.id.tv_purpose, "field 'tvPurpose'", TextView.class);
    target.loading_layout = Utils.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
    target.net_error_panel = Utils.findRequiredView(source, R.id.net_error_panel, "field 'net_error_panel'");
  }

  /**
   * Marked CallSuper, so a subclass that overrides unbind must still call this version, which
   * clears these fields.
   */
  @CallSuper
  @Override
  public void unbind() {
    BaseInformationActivity target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding no longer refers to the activity even while the
    // views are being released.
    this.target = null;

    // Nulling each field drops the activity's references to the views found in the constructor.
    // Any use of these fields after unbind sees null.
    target.toolbar = null;
    target.toolbarTitle = null;
    target.tvTitleRight = null;
    target.vwLine = null;
    target.projectNameTitle = null;
    target.linProject = null;
    target.projectNameTip = null;
    target.projectName = null;
    target.projectLayout = null;
    target.listTypeTitle = null;
    target.linHouseType = null;
    target.listTypeValue = null;
    target.propertyTypeTitle = null;
    target.linProperty = null;
    target.propertyTypeValue = null;
    target.yearPropertyTitle = null;
    target.linYear = null;
    target.yearProperty = null;
    target.householdsTitle = null;
    target.linTotal = null;
    target.households = null;
    target.planAreaTitle = null;
    target.linArea = null;
    target.planArea = null;
    target.planAreaUnit = null;
    target.tvTitleStart = null;
    target.linStart = null;
    target.tvStartYear = null;
    target.tvStartMonth = null;
    target.tvTitleBulid = null;
    target.linBuild = null;
    target.tvBuildYear = null;
    target.tvBuildMonth = null;
    target.tvPurpose = null;
    target.loading_layout = null;
    target.net_error_panel = null;
  }
}
