/*
 * Connects the views of a LayoutActivity to its fields and releases them again. The two-argument
 * constructor looks up each view by id inside a source view and assigns it straight to a field of
 * the target, so those fields must be reachable from this package. The one-argument form searches
 * the whole window. unbind clears the target reference and every field so the views can be freed,
 * and it may run only once per binding.
 */
package com.dortatia.global.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dortatia.global.R;

public class LayoutActivity_ViewBinding implements Unbinder {
  private LayoutActivity target;

  @UiThread
  public LayoutActivity_ViewBinding(LayoutActivity target) {
    // Using the window's decor view as the source means the content view must already be set;
    // otherwise the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LayoutActivity_ViewBinding(LayoutActivity target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType throw if the id is missing or, for the typed
    // form, if the view has another class; the quoted field name is used only in that error
    // message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.vwLine = Utils.findRequiredView(source, R.id.vw_line, "field 'vwLine'");
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    // The house form: the type row, then EditTexts for house, area and land area with their unit
    // labels, and the selling price with its unit.
    target.linHouseType = Utils.findRequiredViewAsType(source, R.id.lin_house_type, "field 'linHouseType'", LinearLayout.class);
    target.etHouse = Utils.findRequiredViewAsType(source, R.id.et_house, "field 'etHouse'", EditText.class);
    target.etArea = Utils.findRequiredViewAsType(source, R.id.et_area, "field 'etArea'", EditText.class);
    target.tvAreaUnit = Utils.findRequiredViewAsType(source, R.id.tv_area_unit, "field 'tvAreaUnit'", TextView.class);
    target.etAreaLand = Utils.findRequiredViewAsType(source, R.id.et_area_land, "field 'etAreaLand'", EditText.class);
    target.tvAreaUnitLand = Utils.findRequiredViewAsType(source, R.id.tv_area_unit_land, "field 'tvAreaUnitLand'", TextView.class);
    target.etSelling = Utils.findRequiredViewAsType(source, R.id.et_selling, "field 'etSelling'", EditText.class);
    target.tvSellingUnit = Utils.findRequiredViewAsType(source, R.id.tv_selling_unit, "field 'tvSellingUnit'", TextView.class);
    // Count inputs for beds, halls, kitchens, baths, balconies and garages; the TextViews bound
    // further down use the same room names.
    target.etBeds = Utils.findRequiredViewAsType(source, R.id.et_beds, "field 'etBeds'", EditText.class);
    target.etHall = Utils.findRequiredViewAsType(source, R.id.et_hall, "field 'etHall'", EditText.class);
    target.etKitchen = Utils.findRequiredViewAsType(source, R.id.et_kitchen, "field 'etKitchen'", EditText.class);
    target.etBaths = Utils.findRequiredViewAsType(source, R.id.et_baths, "field 'etBaths'", EditText.class);
    target.etBalcony = Utils.findRequiredViewAsType(source, R.id.et_balcony, "field 'etBalcony'", EditText.class);
    target.etGarage = Utils.findRequiredViewAsType(source, R.id.et_garage, "field 'etGarage'", EditText.class);
    // Containers for adding internal and floor entries, plus the save row.
    target.linInternalAdd = Utils.findRequiredViewAsType(source, R.id.lin_internal_add, "field 'linInternalAdd'", LinearLayout.class);
    target.linFloorAdd = Utils.findRequiredViewAsType(source, R.id.lin_floor_add, "field 'linFloorAdd'", LinearLayout.class);
    target.reSave = Utils.findRequiredViewAsType(source, R.id.re_save, "field 'reSave'", RelativeLayout.class);
    target.tv_bed = Utils.findRequiredViewAsType(source, R.id.tv_bed, "field 'tv_bed'", TextView.class);
    target.tv_hall = Utils.findRequiredViewAsType(source, R.id.tv_hall, "field 'tv_hall'", TextView.class);
    target.tv_kitchen = Utils.findRequiredViewAsType(source, R.id.tv_kitchen, "field 'tv_kitchen'", TextView.class);
    target.tv_bath = Utils.findRequiredViewAsType(source, R.id.tv_bath, "field 'tv_bath'", TextView.class);
    target.tv_balcony = Utils.findRequiredViewAsType(source, R.id.tv_balcony, "field 'tv_balcony'", TextView.class);
    target.tv_garage = Utils.findRequiredViewAsType(source, R.id.tv_garage, "field 'tv_garage'", TextView.class);
    target.recycler_view_internal = Utils.findRequiredViewAsType(source, R.id.recycler_view_internal, "field 'recycler_view_internal'", RecyclerView.class);
    target.recycler_view_pic = Utils.findRequiredViewAsType(source, R.id.recycler_view_pic, "field 'recycler_view_pic'", RecyclerView.class);
    // The loading and error panels are bound as plain View with no cast, so any view type in the
    // layout fits.
    target.loading_layout = Utils.findRequiredView(source, R.id.loading_layout, "field 'loading_layout'");
    target.net_error_panel = Utils.findRequiredView(source, R.id.net_error_panel, "field 'net_error_panel'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LayoutActivity target = this.target;
    // A second unbind fails fast with this exception instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference stops the binding from holding the activity, and nulling the fields
    // below lets the views be freed while the activity object lives on.
    this.target = null;

    target.toolbar = null;
    target.vwLine = null;
    target.toolbarTitle = null;
    target.tvTitleRight = null;
    target.linHouseType = null;
    target.etHouse = null;
    target.etArea = null;
    target.tvAreaUnit = null;
    target.etAreaLand = null;
    target.tvAreaUnitLand = null;
    target.etSelling = null;
    target.tvSellingUnit = null;
    target.etBeds = null;
    target.etHall = null;
    target.etKitchen = null;
    target.etBaths = null;
    target.etBalcony = null;
    target.etGarage = null;
    target.linInternalAdd = null;
    target.linFloorAdd = null;
    target.reSave = null;
    target.tv_bed = null;
    target.tv_hall = null;
    target.tv_kitchen = null;
    target.tv_bath = null;
    target.tv_balcony = null;
    target.tv_garage = null;
    target.recycler_view_internal = null;
    target.recycler_view_pic = null;
    target.loading_layout = null;
    target.net_error_panel = null;
  }
}
