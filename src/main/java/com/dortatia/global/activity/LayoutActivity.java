/*
 * Lets the user enter or edit one property layout and returns it to the caller as a LayoutBean
 * through setResult. The layout holds the unit name, area and land area with units, price with
 * unit, six room counts, internal facilities and photos. A caller starts it through one of the two
 * launcherActivity overloads. When a "layoutbean" extra is present, initView fills every field
 * from it, and setUnitSelectBasic applies default units only when the bean has no area unit.
 * Facilities come back from InternalFacilitiesActivity as a comma-separated id string, which is
 * mapped onto basicInfoBean's room facility list. Photos go through a storage-permission check,
 * then the PhotoFinal picker, then a compressed Qiniu upload whose resulting URL is appended to
 * imgLists.
 */
package com.dortatia.global.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.gms.analytics.HitBuilders;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dortatia.global.R;
import com.dortatia.global.adapter.InternationalAdapter;
import com.dortatia.global.adapter.LayoutPhotoAdapter;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.bean.BasicInfoBean;
import com.dortatia.global.bean.FileTokenData;
import com.dortatia.global.bean.LayoutBean;
import com.dortatia.global.bean.PhotoInfo;
import com.dortatia.global.bean.SelectBean;
import com.dortatia.global.core.FunctionConfig;
import com.dortatia.global.core.PhotoFinal;
import com.dortatia.global.dialog.SelectDialog;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.permission.PermissionHelper;
import com.dortatia.global.permission.callback.OnPermissionCallback;
import com.dortatia.global.utils.BitmapUtils;
import com.dortatia.global.utils.ProgressDialogUtil;
import com.dortatia.global.utils.ToastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements OnPermissionCallback so PermissionHelper reports the storage-permission outcome back
 * to this activity. mTracker, mCSubscription, bindUntilEvent and the overridden
 * initTitle/initView/initData/getLayoutId hooks come from BaseActivity.
 */
public class LayoutActivity extends BaseActivity implements OnPermissionCallback {
    @BindView(R.id.tv_area_unit)
    TextView tvAreaUnit;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.et_house)
    EditText etHouse;
    @BindView(R.id.et_area)
    EditText etArea;
    @BindView(R.id.et_area_land)
    EditText etAreaLand;
    @BindView(R.id.tv_area_unit_land)
    TextView tvAreaUnitLand;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.vw_line)
    View vwLine;
    @BindView(R.id.et_selling)
    EditText etSelling;
    @BindView(R.id.tv_selling_unit)
    TextView tvSellingUnit;
    @BindView(R.id.recycler_view_pic)
    RecyclerView recycler_view_pic;
    @BindView(R.id.recycler_view_internal)
    RecyclerView recycler_view_internal;
    @BindView(R.id.et_beds)
    EditText etBeds;
    @BindView(R.id.et_hall)
    EditText etHall;
    @BindView(R.id.et_kitchen)
    EditText etKitchen;
    @BindView(R.id.et_baths)
    EditText etBaths;
    @BindView(R.id.et_balcony)
    EditText etBalcony;
    @BindView(R.id.et_garage)
    EditText etGarage;
    @BindView(R.id.tv_bed)
    TextView tv_bed;
    @BindView(R.id.tv_hall)
    TextView tv_hall;
    @BindView(R.id.tv_kitchen)
    TextView tv_kitchen;
    @BindView(R.id.tv_bath)
    TextView tv_bath;
    @BindView(R.id.tv_balcony)
    TextView tv_balcony;
    @BindView(R.id.tv_garage)
    TextView tv_garage;
    @BindView(R.id.lin_internal_add)
    LinearLayout linInternalAdd;
    @BindView(R.id.lin_house_type)
    LinearLayout linHouseType;
    @BindView(R.id.lin_floor_add)
    LinearLayout linFloorAdd;
    @BindView(R.id.re_save)
    RelativeLayout reSave;//保存户型
    /**
     * Comma-separated facility ids, for example "2,5,9". It is null or "" when nothing is chosen,
     * and addLayout refuses to save in either case.
     */
    private String selectStr = "";
    /**
     * Handed to the picker as its preselected list in initConfig. This class only ever clears it.
     */
    private ArrayList<String> sekectList = new ArrayList<>();
    /**
     * Local file paths returned by the picker, passed back into PhotoFinal.openMuti. The delete
     * handlers remove the entry at the same position only when that index exists, because this
     * list holds only paths picked in this session.
     */
    private ArrayList<String> selectLists = new ArrayList<>();
    /**
     * Uploaded image URLs shown by LayoutPhotoAdapter and stored in the bean on save. addLayout
     * needs at least one entry.
     */
    private ArrayList<String> imgLists = new ArrayList<>();//要给adapter的数据源
    private ArrayList<String> adapterLists = new ArrayList<>();
    /**
     * The picker callback handles a result only when its requestCode equals this value.
     */
    private static final int IMAGE = 1001;
    /**
     * Request code for InternalFacilitiesActivity. onActivityResult reads the "select" extra only
     * under this code.
     */
    public static final int REQUEST_CODE_INTERNAL = 177;
    private LayoutPhotoAdapter mAdapter;
    private InternationalAdapter mInternationalAdapter;
    @BindView(R.id.loading_layout)
    View loading_layout;
    @BindView(R.id.net_error_panel)
    View net_error_panel;
    /**
     * Read from the "basicInfoBean" extra. It supplies the room_facility, size_type and price_unit
     * lists that the facility mapping and the unit pickers rely on.
     */
    private BasicInfoBean basicInfoBean;//数据源
    /**
     * Request code for the app settings screen. onActivityResult has no case for it, so returning
     * from settings changes nothing here.
     */
    private final int REQUEST_SETTING = 10;
    /**
     * permissionInfo[i] holds the explanation text for permissionArrays[i].
     * onPermissionReallyDeclined pairs the two arrays by index, so their order must match.
     */
    final String[] permissionArrays = new String[]{
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    final int permissionSize = permissionArrays.length;
    final int[] permissionInfo = new int[]{
            R.string.open_storage_permit
    };
    final int infoSize = permissionInfo.length;
    private PermissionHelper permissionHelper;
    /**
     * Starts empty when adding and is replaced by the extra when editing. addLayout fills it
     * before it is returned, and the land-unit picker and the defaults in setUnitSelectBasic also
     * write into it directly.
     */
    private LayoutBean layoutBean = new LayoutBean();
    /**
     * Ids and display names of the chosen units. addLayout requires the area, price and land ids;
     * the names are only copied into the bean.
     */
    private String area_unit = "";
    private String area_unit_name = "";
    private String area_land_unit = "";
    private String area_land_unit_name = "";
    private String price_unit = "";
    private String price_unit_name = "";

    @Override
    protected void initTitle() {
        vwLine.setVisibility(View.GONE);
        toolbarTitle.setText(getResources().getString(R.string.add_layout));
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    /**
     * Reads basicInfoBean first, because the facility button, the facility mapping and later
     * setUnitSelectBasic all dereference it.
     */
    @Override
    protected void initView() {
        basicInfoBean = (BasicInfoBean) getIntent().getSerializableExtra("basicInfoBean");

        // Opens the facility picker with the current selectStr; the choice comes back through
        // onActivityResult.
        linInternalAdd.setOnClickListener(v -> InternalFacilitiesActivity.launcherActivity(LayoutActivity.this, selectStr, basicInfoBean, REQUEST_CODE_INTERNAL));
        linFloorAdd.setOnClickListener(v -> {
            doPermissionCheck();
        });
        // Builds the photo list over the still-empty imgLists. In edit mode the adapter is rebuilt
        // further down with the bean's photos.
        initLayoutAdapter();
        // Runs before the edit-mode setText calls below, so the watchers already switch the
        // singular/plural labels for the restored counts.
        setComplex();
        // Tapping the error panel reruns initData.
        net_error_panel.setOnClickListener(v -> {
            initData();
        });
        reSave.setOnClickListener(v -> {
            //判断是否完整
            addLayout();
        });
        // Edit mode. Only the second launcherActivity overload puts this extra, along with
        // "position".
        if (getIntent().getParcelableExtra("layoutbean") != null) {
            layoutBean = getIntent().getParcelableExtra("layoutbean");
            //赋值
            etHouse.setText(layoutBean.getUnit_name());
            etArea.setText(layoutBean.getArea());
            tvAreaUnit.setText(layoutBean.getArea_unit_name());
            etSelling.setText(layoutBean.getSelling_price());
            tvSellingUnit.setText(layoutBean.getSelling_price_unit_name());
            etBeds.setText(layoutBean.getBed());
            etHall.setText(layoutBean.getHall());
            etKitchen.setText(layoutBean.getKitchen());
            etBaths.setText(layoutBean.getBath());
            etBalcony.setText(layoutBean.getBalcony());
            etGarage.setText(layoutBean.getGarage());
            // The unit ids and names are restored here; the pickers replace them when the user
            // chooses another unit.
            area_unit = layoutBean.getArea_unit();
            area_unit_name = layoutBean.getArea_unit_name();
            price_unit = layoutBean.getSelling_price_unit();
            price_unit_name = layoutBean.getSelling_price_unit_name();

            area_land_unit = layoutBean.getLand_area_unit();
            // The land unit name is read from getLand_area_unit_value, matching addLayout, which
            // writes area_land_unit_name through setLand_area_unit_value.
            area_land_unit_name = layoutBean.getLand_area_unit_value();
            tvAreaUnitLand.setText(layoutBean.getLand_area_unit_value());
            etAreaLand.setText(layoutBean.getLand_area());

            //内部设施
            selectStr = layoutBean.getInternal();
            // A one-column grid, so facilities are listed one per row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
            recycler_view_internal.setLayoutManager(gridLayoutManager);
            recycler_view_internal.setNestedScrollingEnabled(false);
            List<SelectBean> strLists = new ArrayList<>();

            // For each id in selectStr, in order, every room facility with an equal id is added;
            // ids with no match are skipped. Example: selectStr "3,7" against facilities with ids
            // 7, 3 and 5 yields [3, 7].
            if (selectStr != null) {
                for (int i = 0; i < selectStr.split(",").length; i++) {
                    for (int j = 0; j < basicInfoBean.getRoom_facility().size(); j++) {
                        if (basicInfoBean.getRoom_facility().get(j).getId().equals(selectStr.split(",")[i])) {
                            strLists.add(basicInfoBean.getRoom_facility().get(j));
                        }
                    }
                }
            }
            // The facility list is shown even when nothing matched. The add row below becomes
            // visible only in that case.
            recycler_view_internal.setVisibility(View.VISIBLE);
            // Hides the photo add row, since addLayout only ever returns a bean with at least one
            // photo.
            linFloorAdd.setVisibility(View.GONE);
            imgLists = layoutBean.getPicLists();
            // Replaces the adapter from initLayoutAdapter so the list shows the bean's photos. Its
            // click handler repeats the one in initLayoutAdapter.
            mAdapter = new LayoutPhotoAdapter(imgLists);
            recycler_view_pic.setAdapter(mAdapter);
            mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                if (view.getId() == R.id.re_upload) {//添加图片
                    doPermissionCheck();
                } else if (view.getId() == R.id.iv_del) {//删除图片
                    // With one photo left, index 0 is removed whatever the tapped position.
                    // Editing a layout with three saved photos and no new picks leaves selectLists
                    // empty, so only imgLists shrinks.
                    if (imgLists.size() == 1) {
                        imgLists.remove(0);
                        if (!selectLists.isEmpty()) {
                            selectLists.remove(0);
                        }
                    } else {
                        imgLists.remove(position);
                        if (position < selectLists.size()) {
                            selectLists.remove(position);
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                }
            });
            mAdapter.notifyDataSetChanged();
            if (strLists.isEmpty()) {
                linInternalAdd.setVisibility(View.VISIBLE);
            } else {
                linInternalAdd.setVisibility(View.GONE);
            }
            mInternationalAdapter = new InternationalAdapter(strLists);
            recycler_view_internal.setAdapter(mInternationalAdapter);
            // Tapping a facility row reopens the picker with the current selection.
            mInternationalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    InternalFacilitiesActivity.launcherActivity(LayoutActivity.this, selectStr, basicInfoBean, REQUEST_CODE_INTERNAL);
                }
            });
            mInternationalAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.iv_del) {
                        // Removing the last facility clears both the list and selectStr directly.
                        if (strLists.size() == 1) {
                            strLists.clear();
                            selectStr = "";
                        } else {
                            // Removes this item's id from the comma list selectStr (first, middle
                            // or last), then drops the item from the list.
                            selectStr = ("," + selectStr + ",").replace("," + strLists.get(position).getId() + ",", ",").replaceAll("^,|,$", "");
                            strLists.remove(strLists.get(position));
                        }
                        mInternationalAdapter.notifyDataSetChanged();
                        // Shows the add row again once every facility has been removed.
                        if (strLists.isEmpty()) {
                            linInternalAdd.setVisibility(View.VISIBLE);
                        }
                    }
                }
            });
        }
    }

    /**
     * 保存户型
     */
    private void addLayout() {
        // Every text field, the area, price and land unit ids, selectStr and at least one photo
        // must be present. TextUtils.isEmpty treats null and "" alike, and any missing value
        // produces the same toast without naming the field.
        if (!TextUtils.isEmpty(etHouse.getText().toString()) &&
                !TextUtils.isEmpty(etArea.getText().toString()) &&
                !TextUtils.isEmpty(area_unit) &&
                !TextUtils.isEmpty(price_unit) &&
                !TextUtils.isEmpty(etSelling.getText().toString()) &&
                !TextUtils.isEmpty(etBeds.getText().toString()) &&
                !TextUtils.isEmpty(etHall.getText().toString()) &&
                !TextUtils.isEmpty(etKitchen.getText().toString()) &&
                !TextUtils.isEmpty(etBaths.getText().toString()) &&
                !TextUtils.isEmpty(etBalcony.getText().toString()) &&
                !TextUtils.isEmpty(etGarage.getText().toString()) &&
                !TextUtils.isEmpty(etAreaLand.getText().toString()) &&
                !TextUtils.isEmpty(area_land_unit) &&
                !TextUtils.isEmpty(selectStr) && !imgLists.isEmpty()) {
            // Values are stored exactly as typed, with no numeric parsing.
            layoutBean.setUnit_name(etHouse.getText().toString());
            layoutBean.setArea(etArea.getText().toString());
            layoutBean.setArea_unit(area_unit);
            layoutBean.setArea_unit_name(area_unit_name);
            layoutBean.setLand_area(etAreaLand.getText().toString());
            layoutBean.setLand_area_unit(area_land_unit);
            layoutBean.setLand_area_unit_value(area_land_unit_name);
            layoutBean.setSelling_price(etSelling.getText().toString());
            layoutBean.setSelling_price_unit(price_unit);
            layoutBean.setSelling_price_unit_name(price_unit_name);
            layoutBean.setBed(etBeds.getText().toString());
            layoutBean.setHall(etHall.getText().toString());
            layoutBean.setKitchen(etKitchen.getText().toString());
            layoutBean.setBath(etBaths.getText().toString());
            layoutBean.setBalcony(etBalcony.getText().toString());
            layoutBean.setGarage(etGarage.getText().toString());
            layoutBean.setInternal(selectStr);
            layoutBean.setPicLists(imgLists);
            forResult();
        } else {
            ToastHelper.toast(getResources().getString(R.string.information_incomplete));
        }

    }

    private void forResult() {
        // Sends an analytics event, then returns the bean.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(getClass().getSimpleName())
                .setAction("Add Layout")
                .build());
        Intent intent = new Intent();
        intent.putExtra("layout", layoutBean);
        // "position" is the string made by the edit launcher, so only edits carry it back to the
        // caller.
        if (getIntent().getStringExtra("position") != null) {
            intent.putExtra("position", getIntent().getStringExtra("position"));
        }
        // The caller receives the bean under "layout" with RESULT_OK; finish then closes this
        // screen.
        this.setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Attaches six watchers, one per room-count field. Each switches its label between a singular
     * and a plural resource by exact text: empty, "0" or "1" pick the singular, while "2" picks
     * the plural.
     */
    private void setComplex() {
        etBeds.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString()) || s.toString().equals("0") || s.toString().equals("1"))
                    tv_bed.setText(getResources().getString(R.string.bed));
                else tv_bed.setText(getResources().getString(R.string.beds));
            }
        });
        // Same rule for the hall count.
        etHall.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString()) || s.toString().equals("0") || s.toString().equals("1"))
                    tv_hall.setText(getResources().getString(R.string.hall));
                else tv_hall.setText(getResources().getString(R.string.halls));
            }
        });
        // Same rule for the kitchen count.
        etKitchen.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString()) || s.toString().equals("0") || s.toString().equals("1"))
                    tv_kitchen.setText(getResources().getString(R.string.kitchen));
                else tv_kitchen.setText(getResources().getString(R.string.kitchens));
            }
        });
        // Same rule for the bath count.
        etBaths.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString()) || s.toString().equals("0") || s.toString().equals("1"))
                    tv_bath.setText(getResources().getString(R.string.bath));
                else tv_bath.setText(getResources().getString(R.string.baths));
            }
        });
        // Same rule for the balcony count.
        etBalcony.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString()) || s.toString().equals("0") || s.toString().equals("1"))
                    tv_balcony.setText(getResources().getString(R.string.balcony));
                else tv_balcony.setText(getResources().getString(R.string.balconies));
            }
        });
        // Same rule for the garage count.
        etGarage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString()) || s.toString().equals("0") || s.toString().equals("1"))
                    tv_garage.setText(getResources().getString(R.string.garage));
                else tv_garage.setText(getResources().getString(R.string.garages));
            }
        });
    }

    /**
     * Sets up a horizontal photo strip with nested scrolling turned off for it.
     */
    private void initLayoutAdapter() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recycler_view_pic.setLayoutManager(linearLayoutManager);
        recycler_view_pic.setNestedScrollingEnabled(false);
        mAdapter = new LayoutPhotoAdapter(imgLists);
        recycler_view_pic.setAdapter(mAdapter);
        // re_upload goes through the permission check and on to the picker; iv_del deletes the
        // tapped photo.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.re_upload) {//添加图片
                doPermissionCheck();
            } else if (view.getId() == R.id.iv_del) {//删除图片
                //判断如果有个删除一个
                if (imgLists.size() == 1) {
                    imgLists.remove(0);
                    if (!selectLists.isEmpty()) {
                        selectLists.remove(0);
                    }
                } else {
                    imgLists.remove(position);
                    if (position < selectLists.size()) {
                        selectLists.remove(position);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds nothing over the network. If basicInfoBean is present, the loading view is hidden
     * again at once and the unit pickers are wired; if it is null, the loading view stays visible.
     */
    @Override
    protected void initData() {
        loading_layout.setVisibility(View.VISIBLE);
        net_error_panel.setVisibility(View.GONE);
        if (basicInfoBean != null) {
            loading_layout.setVisibility(View.GONE);
            net_error_panel.setVisibility(View.GONE);
            setUnitSelectBasic(basicInfoBean);
        }
    }

    /**
     * Wires the three unit pickers, then fills default units for a new layout.
     */
    private void setUnitSelectBasic(BasicInfoBean basicInfoBean) {
        tvAreaUnitLand.setOnClickListener(view -> {//土地面积单位
            // Area and land area both pick from size_type; price picks from price_unit.
            SelectDialog selectCountryDialog = SelectDialog.newInstance((ArrayList<SelectBean>) basicInfoBean.getSize_type());
            selectCountryDialog.show(getSupportFragmentManager(), "SelectCountryDialog");
            // Unlike the other two pickers, the land-unit choice is also written into layoutBean
            // immediately.
            selectCountryDialog.setOnSelectedListener(beanData -> {
                area_land_unit = "" + beanData.getId();
                area_land_unit_name = beanData.getName();
                tvAreaUnitLand.setText(beanData.getName());
                layoutBean.setLand_area_unit_value(beanData.getName());
                layoutBean.setLand_area_unit("" + beanData.getId());
            });
        });
        tvAreaUnit.setOnClickListener(view -> {//面积单位
            SelectDialog selectCountryDialog = SelectDialog.newInstance((ArrayList<SelectBean>) basicInfoBean.getSize_type());
            selectCountryDialog.show(getSupportFragmentManager(), "SelectCountryDialog");
            selectCountryDialog.setOnSelectedListener(beanData -> {
                tvAreaUnit.setText(beanData.getName());
                area_unit = beanData.getId();
                area_unit_name = beanData.getName();
            });
        });
        tvSellingUnit.setOnClickListener(view -> {//售卖
            SelectDialog selectCountryDialog = SelectDialog.newInstance((ArrayList<SelectBean>) basicInfoBean.getPrice_unit());
            selectCountryDialog.show(getSupportFragmentManager(), "SelectCountryDialog");
            selectCountryDialog.setOnSelectedListener(beanData -> {
                tvSellingUnit.setText(beanData.getName());
                price_unit = beanData.getId();
                price_unit_name = beanData.getName();
            });
        });

        // Applies defaults only when the bean has no area unit, so edited values restored by
        // initView stay. Price takes price_unit entry 0 and both areas take size_type entry 1, so
        // these lists need at least one and two entries, or get throws IndexOutOfBoundsException.
        if (layoutBean == null || layoutBean.getArea_unit() == null || TextUtils.isEmpty(layoutBean.getArea_unit())) {
            tvSellingUnit.setText(basicInfoBean.getPrice_unit().get(0).getName());
            price_unit = basicInfoBean.getPrice_unit().get(0).getId();
            price_unit_name = basicInfoBean.getPrice_unit().get(0).getName();
            tvAreaUnit.setText(basicInfoBean.getSize_type().get(1).getName());
            area_unit = basicInfoBean.getSize_type().get(1).getId();
            area_unit_name = basicInfoBean.getSize_type().get(1).getName();
            tvAreaUnitLand.setText(basicInfoBean.getSize_type().get(1).getName());
            area_land_unit = basicInfoBean.getSize_type().get(1).getId();
            area_land_unit_name = basicInfoBean.getSize_type().get(1).getName();
            layoutBean.setLand_area_unit_value(basicInfoBean.getSize_type().get(1).getName());
            layoutBean.setLand_area_unit(basicInfoBean.getSize_type().get(1).getId());

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_layout;
    }

    //添加进来的时候
    public static void launcherActivity(Activity context, BasicInfoBean basicInfoBean, int code) {
        Intent intent = new Intent();
        intent.setClass(context, LayoutActivity.class);
        intent.putExtra("basicInfoBean", basicInfoBean);
        context.startActivityForResult(intent, code);
    }

    //更新的时候
    public static void launcherActivity(final AddLayoutActivity context, BasicInfoBean basicInfoBean, LayoutBean layoutBean, int position, int code) {
        Intent intent = new Intent();
        intent.putExtra("basicInfoBean", basicInfoBean);
        intent.putExtra("position", position + "");
        intent.putExtra("layoutbean", layoutBean);
        intent.setClass(context, LayoutActivity.class);
        context.startActivityForResult(intent, code);
    }

    /**
     * Anything other than RESULT_OK with data is ignored, so cancelling the facility picker keeps
     * the current selection.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_INTERNAL://内部设施
                // The returned "select" string replaces selectStr. When it is null or empty, the
                // list is hidden and the add row shown.
                selectStr = data.getStringExtra("select");
                if (selectStr != null && !TextUtils.isEmpty(selectStr)) {
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
                    recycler_view_internal.setLayoutManager(gridLayoutManager);
                    recycler_view_internal.setNestedScrollingEnabled(false);
                    List<SelectBean> strLists = new ArrayList<>();
                    // Same id-to-facility mapping as in initView. A new adapter and new listeners
                    // are built each time, capturing this call's strLists.
                    for (int i = 0; i < selectStr.split(",").length; i++) {
                        for (int j = 0; j < basicInfoBean.getRoom_facility().size(); j++) {
                            if (basicInfoBean.getRoom_facility().get(j).getId().equals(selectStr.split(",")[i])) {
                                strLists.add(basicInfoBean.getRoom_facility().get(j));
                            }
                        }
                    }

                    mInternationalAdapter = new InternationalAdapter(strLists);
                    recycler_view_internal.setAdapter(mInternationalAdapter);
                    recycler_view_internal.setVisibility(View.VISIBLE);
                    linInternalAdd.setVisibility(View.GONE);
                    mInternationalAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            InternalFacilitiesActivity.launcherActivity(LayoutActivity.this, selectStr, basicInfoBean, REQUEST_CODE_INTERNAL);
                        }
                    });
                    mInternationalAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            if (view.getId() == R.id.iv_del) {
                                if (strLists.size() == 1) {
                                    strLists.clear();
                                    selectStr = "";
                                } else {
                                    // Same comma-list removal as in initView.
                                    selectStr = ("," + selectStr + ",").replace("," + strLists.get(position).getId() + ",", ",").replaceAll("^,|,$", "");
                                    strLists.remove(strLists.get(position));
                                }
                                mInternationalAdapter.notifyDataSetChanged();
                                if (strLists.isEmpty()) {
                                    linInternalAdd.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                } else {
                    recycler_view_internal.setVisibility(View.GONE);
                    linInternalAdd.setVisibility(View.VISIBLE);
                }
        }
    }

    //============上传图片================
    private void doPermissionCheck() {
        // Obtains the helper again on every call. The outcome arrives through the
        // OnPermissionCallback methods below.
        permissionHelper = PermissionHelper.getInstance(this);
        permissionHelper
                .setForceAccepting(true)
                .request(permissionArrays);
    }

    @Override
    public void onPermissionGranted(@NonNull String[] permissionName) {
        // Opens the picker only when the last granted name equals the last requested permission,
        // here WRITE_EXTERNAL_STORAGE; otherwise it requests again.
        String lastPermission = permissionName[permissionName.length - 1];
        if (lastPermission.equals(permissionArrays[permissionSize - 1])) {
            doYourThings();
        } else {// not ending permission
            doPermissionCheck();
        }
    }

    @Override
    public void onPermissionDeclined(@NonNull String[] permissionName) {
    }

    @Override
    public void onPermissionPreGranted(@NonNull String permissionsName) {
        // Permission was already held, so the picker opens directly.
        doYourThings();
    }

    @Override
    public void onPermissionNeedExplanation(@NonNull String permissionName) {
        // Hands back to the helper to request again after its explanation step.
        permissionHelper.requestAfterExplanation(permissionName);
    }

    /**
     * Builds a toast from the permissionInfo texts, starting at the declined permission's index,
     * then opens this app's details page in system settings.
     */
    @Override
    public void onPermissionReallyDeclined(@NonNull String permissionName) {
        //Need to go to the settings
        StringBuilder sb = new StringBuilder();
        boolean admitAppend = false;
        int length = permissionArrays.length;
        for (int i = 0; i < length; i++) {
            // Trace with the single entry: i = 0 matches, 0 < infoSize, so open_storage_permit is
            // appended; since i is also the last index, that text is shown.
            if (permissionArrays[i].equals(permissionName) || admitAppend) {
                if (i < infoSize) {
                    sb.append(getString(permissionInfo[i]));
                    admitAppend = true;
                }
            }
            // The toast is shown on the last pass, using the fixed fallback text when nothing was
            // collected. Newlines are added only after non-empty text.
            if (i == length - 1) {//last one no need to append \n
                if ("".equals(sb.toString())) {
                    ToastHelper.toast("请打开权限");
                } else
                    ToastHelper.toast(sb.toString());
            } else {
                if (!"".equals(sb.toString()))
                    sb.append("\n");
            }
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        // Opened for a result under REQUEST_SETTING, which onActivityResult does not handle.
        startActivityForResult(intent, REQUEST_SETTING);
    }

    @Override
    public void onNoPermissionNeeded() {
        doYourThings();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the system result to the helper, which then calls one of the callbacks above.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);

    }

    /**
     * called once the storage permission is available
     */
    private void doYourThings() {
        doPicture();
    }

    /**
     * results from the photo picker
     */
    private PhotoFinal.OnHanlderResultCallback mOnHanlderResultCallback = new PhotoFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            if (requestCode == IMAGE) {
                for (int i = 0; i < resultList.size(); i++) {
                    selectLists.add(resultList.get(i).getPhotoPath());
                }
                sekectList.clear();
                // The add row is hidden when anything was picked now or photos already exist.
                if (!resultList.isEmpty() || !imgLists.isEmpty()) {
                    linFloorAdd.setVisibility(View.GONE);
                }
                for (PhotoInfo p : resultList) {
                    uploadImageToQiniu(p.getPhotoPath());
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
        }
    };

    /**
     * open photo && set config of PhotoFinal
     */
    private void doPicture() {
        FunctionConfig functionConfig = initConfig();
        // Passes the current photo count and selectLists to the picker along with the config.
        PhotoFinal.openMuti(functionConfig, mOnHanlderResultCallback, imgLists.size(), selectLists);
    }

    /**
     * initialise configs about PhotoFinal
     */
    private FunctionConfig initConfig() {
        // Limits selection to 9 with sekectList as the preselected list. PhotoFinal.init receives
        // the same config before doPicture opens the picker.
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setMaxSize(9)
                .setSelected(sekectList)
                .setContext(this)
                .setTakePhotoFolder(null)
                .build();
        PhotoFinal.init(functionConfig);
        return functionConfig;
    }

    //图片上传
    private void uploadImageToQiniu(String img) {
        // One progress dialog is created per image. It is dismissed in the upload callback,
        // whatever status the upload returns, or when the token request fails.
        final ProgressDialog dialog = ProgressDialogUtil.getInstance().progressDialog(this, getResources().getString(R.string.loading));
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // Fetches an upload token on the io scheduler and handles it on the main thread.
        // bindUntilEvent stops the stream when the activity is destroyed, and mCSubscription keeps
        // the subscription. Null responses are filtered out.
        mCSubscription.add(Factory.provideHttpService()
                .getFileToken()
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(it -> it != null)
                .subscribe(it -> {
                    // Only response code 100 continues to the upload; any other code shows the
                    // server's message.
                    if (it.getCode() == 100) {
                        UploadManager uploadManager = new UploadManager();
                        // Compression runs on the main thread, because observeOn switched there
                        // before subscribe.
                        byte[] bytes = compressImage(img);
                        // Uploads the bytes under the server-given url_key with its up_token; the
                        // trailing null is passed for the upload options.
                        uploadManager.put(bytes, it.getData().getUrl_key(), it.getData().getUp_token(),
                                new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject res) {
                                        dialog.dismiss();
                                        // On HTTP 200, the stored URL is img_domain + "/" + key,
                                        // so domain "D" and key "k" give "D/k". Photos are
                                        // appended in completion order, which can differ from pick
                                        // order when several uploads overlap.
                                        if (info.statusCode == 200) {
                                            imgLists.add(it.getData().getImg_domain() + "/" + key);
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                }, null);
                    } else {
                        dialog.dismiss();
                        ToastHelper.toast(it.getMsg());
                    }
                }, throwable -> {
                    // A failed token request closes this image's dialog and shows a generic
                    // failure toast.
                    dialog.dismiss();
                    ToastHelper.toast(getResources().getString(R.string.request_failed));
                }));
    }


    public byte[] compressImage(String path) {
        // Makes a thumbnail with 300 passed to createThumbnail, compresses it, and returns the
        // bytes that uploadImageToQiniu sends.
        Bitmap bitmap = BitmapUtils.createThumbnail(path, 300);
        Bitmap image = BitmapUtils.compressImage(bitmap);
        return BitmapUtils.convertIconToByte(image);
    }

}
