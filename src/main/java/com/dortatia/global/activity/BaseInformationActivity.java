/*
 * Edits a listing's basic information and returns it to the screen that started it.
 * launcherActivity starts the screen for a result with an option catalogue (BasicInfoBean) and the
 * listing (ListingBean). initView fills the form from the listing and wires chooser dialogs that
 * write both a display name and an id into basicBean. initData takes the option lists from the
 * passed catalogue or fetches them, and initCondition maps the stored ids back to display names.
 * Saving checks that the required fields are filled, copies the typed fields into basicBean and
 * hands it back with RESULT_OK.
 */
package com.dortatia.global.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.zhouwei.library.CustomPopWindow;
import com.google.android.gms.analytics.HitBuilders;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dortatia.global.R;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.bean.BasicInfoBean;
import com.dortatia.global.bean.ListingBean;
import com.dortatia.global.bean.SelectBean;
import com.dortatia.global.dialog.SelectDialog;
import com.dortatia.global.dialog.SelectMoreDialog;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.ToastHelper;
import com.dortatia.global.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 基本信息
 */
public class BaseInformationActivity extends BaseActivity {
    @BindView(R.id.net_error_panel)
    View net_error_panel;
    @BindView(R.id.loading_layout)
    View loading_layout;
    @BindView(R.id.vw_line)
    View vwLine;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.project_name_tip)
    TextView projectNameTip;
    @BindView(R.id.project_name_title)
    TextView projectNameTitle;
    @BindView(R.id.project_name)
    EditText projectName;
    @BindView(R.id.property_type_title)
    TextView propertyTypeTitle;
    @BindView(R.id.property_type_value)
    TextView propertyTypeValue;
    @BindView(R.id.lin_project)
    LinearLayout linProject;
    @BindView(R.id.list_type_title)
    TextView listTypeTitle;
    @BindView(R.id.list_type_value)
    TextView listTypeValue;
    @BindView(R.id.lin_house_type)
    LinearLayout linHouseType;
    @BindView(R.id.year_property_title)
    TextView yearPropertyTitle;
    @BindView(R.id.year_property)
    TextView yearProperty;
    @BindView(R.id.lin_area)
    LinearLayout linArea;
    @BindView(R.id.plan_area_title)
    TextView planAreaTitle;
    @BindView(R.id.plan_area)
    EditText planArea;
    @BindView(R.id.plan_area_unit)
    TextView planAreaUnit;
    @BindView(R.id.lin_total)
    LinearLayout linTotal;
    @BindView(R.id.households_title)
    TextView householdsTitle;
    @BindView(R.id.households)
    EditText households;
    @BindView(R.id.lin_property)
    LinearLayout linProperty;
    @BindView(R.id.lin_year)
    LinearLayout linYear;
    @BindView(R.id.project_layout)
    RelativeLayout projectLayout;
    @BindView(R.id.tv_start_year)
    TextView tvStartYear;
    @BindView(R.id.tv_start_month)
    TextView tvStartMonth;
    @BindView(R.id.tv_title_start)
    TextView tvTitleStart;
    @BindView(R.id.lin_start)
    LinearLayout linStart;
    @BindView(R.id.tv_build_year)
    TextView tvBuildYear;
    @BindView(R.id.tv_build_month)
    TextView tvBuildMonth;
    @BindView(R.id.tv_title_bulid)
    TextView tvTitleBulid;
    @BindView(R.id.lin_build)
    LinearLayout linBuild;
    @BindView(R.id.tv_purpose)
    TextView tvPurpose;
    /**
     * Catalogue of selectable options, from the launching intent or from the getBasicInfo request;
     * initCondition reads its lists from here.
     */
    private BasicInfoBean basicInfoBean;
    /**
     * Option lists for the chooser dialogs. They start empty and initCondition swaps in the
     * catalogue's lists. The click listeners read these fields when tapped, so they use the
     * replaced lists; a chooser opened before the catalogue arrives gets an empty list.
     */
    private ArrayList<SelectBean> houseTypeList= new ArrayList<>();
    private ArrayList<SelectBean> propertyTypeList = new ArrayList<>();
    private ArrayList<SelectBean> yearTypeList = new ArrayList<>();
    private ArrayList<SelectBean> areaList = new ArrayList<>();
    /**
     * Year options for both year pickers, built once in initView.
     */
    private ArrayList<SelectBean> yearList = new ArrayList<>();
    /**
     * Index into yearList of the current year, where the year pickers open; it stays 0 if the
     * current year is outside the built range.
     */
    private int year_current;
    private int month_current;
    private ArrayList<SelectBean> monthList = new ArrayList<>();
    /**
     * The listing being edited. Chooser callbacks update it at once, while the three typed fields
     * are copied in only by forResult, so it is complete only after a save.
     */
    private ListingBean basicBean;
    private ArrayList<SelectBean> purposeList = new ArrayList<>();

    @Override
    protected void initTitle() {
        vwLine.setVisibility(View.GONE);
        toolbar.setNavigationOnClickListener(view -> doFinish());
        toolbarTitle.setText(getResources().getString(R.string.basic_information));
        tvTitleRight.setText(getResources().getString(R.string.save));
        // Checks run top to bottom and only the first empty field is reported. The save goes ahead
        // only when every listed field has text; purpose is not among them.
        tvTitleRight.setOnClickListener(view -> {
            if (TextUtils.isEmpty(projectName.getText().toString())){
                projectName.requestFocus();
                ToastHelper.toast(getResources().getString(R.string.information_incomplete));
            }else if (TextUtils.isEmpty(listTypeValue.getText().toString())){
                ToastHelper.toast(getResources().getString(R.string.information_incomplete));
            }else if (TextUtils.isEmpty(propertyTypeValue.getText().toString())){
                ToastHelper.toast(getResources().getString(R.string.information_incomplete));
            }else if (TextUtils.isEmpty(yearProperty.getText().toString())){
                ToastHelper.toast(getResources().getString(R.string.information_incomplete));
            }else if (TextUtils.isEmpty(planAreaUnit.getText().toString())){
                ToastHelper.toast(getResources().getString(R.string.information_incomplete));
            }else if (TextUtils.isEmpty(households.getText().toString())){
                projectName.requestFocus();
                ToastHelper.toast(getResources().getString(R.string.information_incomplete));
            }else if (TextUtils.isEmpty(planArea.getText().toString())){
                projectName.requestFocus();
                ToastHelper.toast(getResources().getString(R.string.information_incomplete));
            }else if (TextUtils.isEmpty(tvStartYear.getText().toString())){
                ToastHelper.toast(getResources().getString(R.string.information_incomplete));
            }else if (TextUtils.isEmpty(tvStartMonth.getText().toString())){
                ToastHelper.toast(getResources().getString(R.string.information_incomplete));
            }else if (TextUtils.isEmpty(tvBuildYear.getText().toString())){
                ToastHelper.toast(getResources().getString(R.string.information_incomplete));
            }else if (TextUtils.isEmpty(tvBuildMonth.getText().toString())){
                ToastHelper.toast(getResources().getString(R.string.information_incomplete));
            }else {
                // Logs an analytics event named after this class before returning the result.
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory(getClass().getSimpleName())
                        .setAction("Add BaseInformation")
                        .build());
                forResult();
            }
        });
    }

    /**
     * Asks whether to leave the screen. "Yes" finishes without calling setResult, so the caller
     * gets RESULT_CANCELED and none of the edits. "No" and the close icon only dismiss the popup.
     */
    private void doFinish() {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_review, null);

        TextView tv_title = popView.findViewById(R.id.tv_title);

        TextView tv_yes = popView.findViewById(R.id.tv_confirm);

        TextView tv_no = popView.findViewById(R.id.tv_cancle);

        ImageView iv_close = popView.findViewById(R.id.iv_close);

        tv_yes.setText(getResources().getString(R.string.yes));
        tv_no.setText(getResources().getString(R.string.no));
        tv_title.setText(getResources().getString(R.string.item_back));

        // Full-width popup that dims the background and closes on an outside touch.
        CustomPopWindow mpopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popView)
                .enableOutsideTouchableDissmiss(true)
                .enableBackgroundDark(true)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();

        // The toolbar is only the anchor view; with Gravity.CENTER and zero offsets the popup
        // shows centred in the window.
        mpopWindow.showAtLocation(toolbar, Gravity.CENTER, 0, 0);

        tv_yes.setOnClickListener(view -> {
            mpopWindow.dissmiss();
            finish();
        });
        tv_no.setOnClickListener(view -> {
            mpopWindow.dissmiss();
        });
        iv_close.setOnClickListener(view -> {
            mpopWindow.dissmiss();
        });
    }


    @Override
    protected void initView() {
        // Tapping the error panel retries the catalogue load.
        net_error_panel.setOnClickListener(view -> initData());
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so adding 1 gives the month as 1 to 12, matching the ids
        // built below.
        int month = cal.get(Calendar.MONTH) + 1;
        // Builds the years 1900 to 2028 with the year as id. Because the list starts at 1900, a
        // year's index is year - 1900; for example 1950 is at index 50.
        for (int i = 1900; i < 2029; i++) {
            if (i == year){
                year_current = year - 1900;
            }
            SelectBean bean = new SelectBean();
            bean.setName(i + " "+ getResources().getString(R.string.year));
            bean.setId(""+i);
            yearList.add(bean);
        }
        // Month options carry ids "1" to "12". month_current is the current month's index in
        // monthList, the row the month pickers open at.
        for (int i = 1; i < 13; i++) {
            if (i == month){
                month_current = i - 1;
            }
            SelectBean bean = new SelectBean();
            bean.setName(i + " "+ getResources().getString(R.string.month));
            bean.setId(""+i);
            monthList.add(bean);
        }
        // The keys must match the ones launcherActivity writes.
        basicBean = (ListingBean) getIntent().getSerializableExtra("data");
        basicInfoBean = (BasicInfoBean) getIntent().getSerializableExtra("basicInfoBean");
        // With no listing passed, an empty ListingBean is created, so basicBean is never null
        // after initView. initData reads it and therefore relies on initView having run first.
        if (basicBean != null){
            projectName.setText(basicBean.getProject_name());
            // The field falls back to "0" when the listing has no planning area, so a new listing
            // passes the empty check for this field on save.
            if (basicBean.getPlanning_area() != null && !TextUtils.isEmpty(basicBean.getPlanning_area())) {
                planArea.setText(basicBean.getPlanning_area());
            }else {
                planArea.setText("0");
            }
            households.setText(basicBean.getTotal_households());
            listTypeValue.setText(basicBean.getHouse_type());
            propertyTypeValue.setText(basicBean.getProperty_type());
            yearProperty.setText(basicBean.getYear_property());
            if (basicBean.getPlanning_area() != null && !TextUtils.isEmpty(basicBean.getPlanning_area())) {
                planAreaUnit.setText(basicBean.getPlanning_area_unit_value());
            }else {
                // areaList is still the empty list created with the field here, because
                // initCondition has not run yet, so this branch has no effect. initData sets the
                // default unit once the list is loaded.
                if (areaList!= null && !areaList.isEmpty()){
                    planAreaUnit.setText(areaList.get(1).getName());
                    areaList.get(1).getId();
                }
            }
            tvStartYear.setText(basicBean.getYear_start());
            tvStartMonth.setText(basicBean.getMonth_start());
            tvBuildYear.setText(basicBean.getYear_build());
            tvBuildMonth.setText(basicBean.getMonth_build());
            tvPurpose.setText(basicBean.getPurpose());
        }else {
            basicBean = new ListingBean();
        }

        // Each single-choice picker shows the name in its field and stores both the name and the
        // id on basicBean, each under its own setter.
        listTypeValue.setOnClickListener(view -> {
            SelectDialog selectCountryDialog = SelectDialog.newInstance(houseTypeList);
            selectCountryDialog.show(getSupportFragmentManager(), "SelectCountryDialog");
            selectCountryDialog.setOnSelectedListener(beanData -> {
                listTypeValue.setText(beanData.getName());
                basicBean.setHouse_type(beanData.getName());
                basicBean.setHouse_type_value(beanData.getId());
            });
        });
        yearProperty.setOnClickListener(view -> {
            SelectDialog selectCountryDialog = SelectDialog.newInstance(yearTypeList);
            selectCountryDialog.show(getSupportFragmentManager(), "SelectCountryDialog");
            selectCountryDialog.setOnSelectedListener(beanData -> {
                yearProperty.setText(beanData.getName());
                basicBean.setYear_property(beanData.getName());
                basicBean.setYear_property_value(beanData.getId());
            });
        });
        planAreaUnit.setOnClickListener(view -> {
            SelectDialog selectCountryDialog = SelectDialog.newInstance(areaList);
            selectCountryDialog.show(getSupportFragmentManager(), "SelectCountryDialog");
            selectCountryDialog.setOnSelectedListener(beanData -> {
                planAreaUnit.setText(beanData.getName());
                // For the area unit the roles are swapped compared with the other pickers: the id
                // goes to planning_area_unit and the name goes to planning_area_unit_value.
                basicBean.setPlanning_area_unit(beanData.getId());
                basicBean.setPlanning_area_unit_value(beanData.getName());
            });
        });

        tvStartYear.setOnClickListener(view -> {
            // Both year pickers share yearList and open at the current year; the month pickers
            // below share monthList and open at month_current.
            SelectDialog selectCountryDialog = SelectDialog.newInstance(yearList,year_current);
            selectCountryDialog.show(getSupportFragmentManager(), "SelectCountryDialog");
            selectCountryDialog.setOnSelectedListener(beanData -> {
                tvStartYear.setText(beanData.getName());
                basicBean.setYear_start(beanData.getName());
                basicBean.setYear_start_value(beanData.getId());
            });
        });

        tvStartMonth.setOnClickListener(view -> {
            SelectDialog selectCountryDialog = SelectDialog.newInstance(monthList, month_current);
            selectCountryDialog.show(getSupportFragmentManager(), "SelectCountryDialog");
            selectCountryDialog.setOnSelectedListener(beanData -> {
                tvStartMonth.setText(beanData.getName());
                basicBean.setMonth_start(beanData.getName());
                basicBean.setMonth_start_value(beanData.getId());
            });
        });

        tvBuildYear.setOnClickListener(view -> {
            SelectDialog selectCountryDialog = SelectDialog.newInstance(yearList,year_current);
            selectCountryDialog.show(getSupportFragmentManager(), "SelectCountryDialog");
            selectCountryDialog.setOnSelectedListener(beanData -> {
                tvBuildYear.setText(beanData.getName());
                basicBean.setYear_build(beanData.getName());
                basicBean.setYear_build_value(beanData.getId());
            });
        });

        tvBuildMonth.setOnClickListener(view -> {
            SelectDialog selectCountryDialog = SelectDialog.newInstance(monthList, month_current);
            selectCountryDialog.show(getSupportFragmentManager(), "SelectCountryDialog");
            selectCountryDialog.setOnSelectedListener(beanData -> {
                tvBuildMonth.setText(beanData.getName());
                basicBean.setMonth_build(beanData.getName());
                basicBean.setMonth_build_value(beanData.getId());
            });
        });

        propertyTypeValue.setOnClickListener(view -> {
            SelectMoreDialog selectCountryDialog = SelectMoreDialog.newInstance(propertyTypeList);
            selectCountryDialog.show(getSupportFragmentManager(), "SelectCountryDialog");
            // The multi-choice dialog returns positions in propertyTypeList. Names and ids are
            // joined in selection order, separated by commas, and the trailing comma is removed.
            // For example, picking positions 0 and 2 with ids "3" and "5" stores "3,5". An empty
            // selection leaves the field and basicBean unchanged.
            selectCountryDialog.setOnSelectedListener(beanData -> {
                StringBuilder stringIdBuilder = new StringBuilder();
                StringBuilder stringNameBuilder = new StringBuilder();
                if (!beanData.isEmpty()) {
                    for (int i = 0; i < beanData.size(); i++) {
                        stringNameBuilder.append(propertyTypeList.get(beanData.get(i)).getName() + ",");
                        stringIdBuilder.append(propertyTypeList.get(beanData.get(i)).getId() + ",");
                    }
                    stringIdBuilder.deleteCharAt(stringIdBuilder.length() - 1);
                    stringNameBuilder.deleteCharAt(stringNameBuilder.length() - 1);
                    propertyTypeValue.setText(stringNameBuilder.toString());
                    basicBean.setProperty_type(stringNameBuilder.toString());
                    basicBean.setProperty_type_value(stringIdBuilder.toString());
                }
            });
        });

        tvPurpose.setOnClickListener(v->{
            SelectMoreDialog selectCountryDialog = SelectMoreDialog.newInstance(purposeList);
            selectCountryDialog.show(getSupportFragmentManager(), "SelectCountryDialog");
            // Same comma-joined handling as the property-type picker, applied to purposeList.
            selectCountryDialog.setOnSelectedListener(beanData -> {
                StringBuilder stringIdBuilder = new StringBuilder();
                StringBuilder stringNameBuilder = new StringBuilder();
                if (!beanData.isEmpty()) {
                    for (int i = 0; i < beanData.size(); i++) {
                        stringNameBuilder.append(purposeList.get(beanData.get(i)).getName() + ",");
                        stringIdBuilder.append(purposeList.get(beanData.get(i)).getId() + ",");
                    }
                    stringIdBuilder.deleteCharAt(stringIdBuilder.length() - 1);
                    stringNameBuilder.deleteCharAt(stringNameBuilder.length() - 1);
                    tvPurpose.setText(stringNameBuilder.toString());
                    basicBean.setPurpose( stringNameBuilder.toString());
                    basicBean.setPurpose_value(stringIdBuilder.toString());
                }
            });
        });

    }

    @Override
    protected void initData() {
        // Shows the loading view first. Both branches below hide it again, except when the filter
        // drops a null response, in which case it stays visible.
        loading_layout.setVisibility(View.VISIBLE);
        net_error_panel.setVisibility(View.GONE);
        // If a catalogue was passed in, no request is made and the form is filled at once.
        if (basicInfoBean != null){
            loading_layout.setVisibility(View.GONE);
            net_error_panel.setVisibility(View.GONE);
            initCondition();
            // When the listing has no planning area, the form uses the second area option, index
            // 1, as the default unit and stores its id and name on basicBean.
            if (basicBean.getPlanning_area() != null && !TextUtils.isEmpty(basicBean.getPlanning_area())) {
                planAreaUnit.setText(basicBean.getPlanning_area_unit_value());
            }else {
                if (areaList!= null && !areaList.isEmpty()){
                    planAreaUnit.setText(areaList.get(1).getName());
                    basicBean.setPlanning_area_unit(areaList.get(1).getId());
                    basicBean.setPlanning_area_unit_value(areaList.get(1).getName());
                }
            }
        }else {
            // Fetches the catalogue for the current locale on the IO scheduler and handles the
            // result on the main thread. The subscription ends when the activity is destroyed, so
            // no callback reaches a destroyed activity.
            mCSubscription.add(Factory.provideHttpService().getBasicInfo(Utils.getLocal())
                    .subscribeOn(Schedulers.io())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(it -> it != null)
                    .subscribe(
                            it -> {
                                // Only code 100 counts as success. Any other code, or an error,
                                // hides loading and shows the error panel, whose click handler
                                // calls initData again.
                                if (it.getCode() == 100) {
                                    basicInfoBean = it.getData();
                                    initCondition();
                                    if (basicBean.getPlanning_area() != null && !TextUtils.isEmpty(basicBean.getPlanning_area())) {
                                        planAreaUnit.setText(basicBean.getPlanning_area_unit_value());
                                    }else {
                                        if (areaList!= null && !areaList.isEmpty()){
                                            planAreaUnit.setText(areaList.get(1).getName());
                                            basicBean.setPlanning_area_unit(areaList.get(1).getId());
                                            basicBean.setPlanning_area_unit_value(areaList.get(1).getName());
                                        }
                                    }
                                    loading_layout.setVisibility(View.GONE);
                                    net_error_panel.setVisibility(View.GONE);
                                }else {
                                    loading_layout.setVisibility(View.GONE);
                                    net_error_panel.setVisibility(View.VISIBLE);
                                }
                            },
                            throwable -> {
                                loading_layout.setVisibility(View.GONE);
                                net_error_panel.setVisibility(View.VISIBLE);
                            }));
        }

    }

    /**
     * Switches the option lists to the catalogue's lists and then shows the option name for each
     * stored value. Each loop compares the stored value with every option id and sets the matching
     * name; if several match, the last one wins, and if none match, the text set by initView
     * stays. For property type, the whole stored string is compared with single ids, so a
     * comma-joined multi-selection matches no option.
     */
    private void initCondition() {
        // These are raw casts, so each catalogue getter must return an ArrayList, or the cast
        // throws ClassCastException.
        houseTypeList = (ArrayList) basicInfoBean.getHouse_types();
        propertyTypeList = (ArrayList) basicInfoBean.getTenement();
        yearTypeList = (ArrayList) basicInfoBean.getProperty();
        areaList = (ArrayList) basicInfoBean.getSize_type();
        purposeList = (ArrayList) basicInfoBean.getBuyers_purpose();
        if (!TextUtils.isEmpty(basicBean.getPlanning_area_unit_value())) {
            for (int i = 0; i < areaList.size(); i++) {
                if (basicBean.getPlanning_area_unit_value().equals(areaList.get(i).getId())) {
                    planAreaUnit.setText(areaList.get(i).getName());
                }
            }
        }
        if (!TextUtils.isEmpty(basicBean.getYear_property_value())) {
            for (int i = 0; i < yearTypeList.size(); i++) {
                if (basicBean.getYear_property_value().equals(yearTypeList.get(i).getId())) {
                    yearProperty.setText(yearTypeList.get(i).getName());
                }
            }
        }
        if (!TextUtils.isEmpty(basicBean.getProperty_type_value())) {
            for (int i = 0; i < propertyTypeList.size(); i++) {
                if (basicBean.getProperty_type_value().equals(propertyTypeList.get(i).getId())) {
                    propertyTypeValue.setText(propertyTypeList.get(i).getName());
                }
            }
        }
        if (!TextUtils.isEmpty(basicBean.getHouse_type_value())) {
            for (int i = 0; i < houseTypeList.size(); i++) {
                if (basicBean.getHouse_type_value().equals(houseTypeList.get(i).getId())) {
                    listTypeValue.setText(houseTypeList.get(i).getName());
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_information;
    }

    /**
     * Callers receive the edited listing in onActivityResult under the key "data" with the given
     * requestCode; either bean may be null, which initView and initData handle.
     */
    public static void launcherActivity(Activity context, BasicInfoBean basicInfoBean,ListingBean data,int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("basicInfoBean", basicInfoBean);
        intent.putExtra("data", data);
        intent.setClass(context, BaseInformationActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Copies the three typed fields into basicBean and returns it under the same "data" key it was
     * passed in with, then closes the screen.
     */
    private void forResult() {
        Intent intent = new Intent();
        basicBean.setProject_name(projectName.getText().toString());
        basicBean.setPlanning_area(planArea.getText().toString());
        basicBean.setTotal_households(households.getText().toString());
        intent.putExtra("data", basicBean);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
