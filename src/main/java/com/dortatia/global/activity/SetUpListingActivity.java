/*
 * Runs the create-or-edit screen for a property listing. It gathers six form sections, a set of
 * photos and a sale status, then sends them in one request either to publish or to save as a
 * draft. initData fetches the reference options and, when an "id" extra is present, the existing
 * listing, and fills the fields, the photo pager and the row completion flags from it. Each row
 * click opens a sub-screen with the current values and a request code, and onActivityResult writes
 * the returned values back into those fields. doListing checks the fields, flattens them into one
 * string map and submits it, while doDelete removes the listing being edited. The "cover_img"
 * preference is shared between initView, the edit load and doListing.
 */
package com.dortatia.global.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dortatia.global.R;
import com.dortatia.global.adapter.ListingAdapter;
import com.dortatia.global.adapter.PublishImgAdapter;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.bean.BasicInfoBean;
import com.dortatia.global.bean.HouseIdBean;
import com.dortatia.global.bean.LayoutBean;
import com.dortatia.global.bean.ListInfoEditBean;
import com.dortatia.global.bean.ListingBean;
import com.dortatia.global.bean.ListingPublishBean;
import com.dortatia.global.bean.MessageEvent;
import com.dortatia.global.bean.SelectBean;
import com.dortatia.global.constant.EventCodeConstant;
import com.dortatia.global.dialog.SelectDialog;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.ProgressDialogUtil;
import com.dortatia.global.utils.SharedPreferencesUtil;
import com.dortatia.global.utils.ToastHelper;
import com.dortatia.global.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state lives in this activity's fields rather than in the row views. The rows in mList carry
 * titles and completion flags, and every sub-screen round trip must write its values back into the
 * fields that doListing reads.
 */
public class SetUpListingActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView mTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Built anew on each initData call. The network callbacks that call updateInfoState or notify
     * it are delivered on the main thread after initData has returned, so by then this field is
     * already assigned.
     */
    private ListingAdapter mAdapter;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.re_img)
    RelativeLayout reImg;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;

    @BindView(R.id.tv_reset)
    TextView tvReset;
    @BindView(R.id.tv_draft)
    TextView tvDraft;
    @BindView(R.id.vw_page)
    ViewPager vw_page;
    @BindView(R.id.tv_pic_num)
    TextView tv_pic_num;
    @BindView(R.id.tv_img)
    TextView tv_img;

    /**
     * The six section rows in the order basic, address, investment, layout, facility, sales.
     * Indices 0 to 5 are the positions used by the click switch and by updateInfoState.
     */
    private ArrayList<ListInfoEditBean> mList = new ArrayList<>();
    /**
     * Collects the room ids while an existing listing is loaded.
     */
    private ArrayList<String> layout_id = new ArrayList<>();
    @BindView(R.id.loading_layout)
    View loading_layout;
    @BindView(R.id.net_error_panel)
    View net_error_panel;
    //基础信息
    private ListingBean listingBean = new ListingBean();

    /**
     * Flat list of every picture, in the order design, real, location, sample, construction,
     * surrounding. It feeds the pager and its "n/total" counter, the non-empty check in doListing
     * and the cover fallback.
     */
    private ArrayList<String> img_list = new ArrayList<>();
    /**
     * Each of these row objects is also an element of mList, so setting its flag directly and
     * setting it through updateInfoState change the same object.
     */
    private ListInfoEditBean basic = new ListInfoEditBean();
    private ListInfoEditBean property = new ListInfoEditBean();
    private ListInfoEditBean investment = new ListInfoEditBean();
    private ListInfoEditBean layout = new ListInfoEditBean();
    private ListInfoEditBean sales = new ListInfoEditBean();
    private ListInfoEditBean facility = new ListInfoEditBean();
    private String status = "";
    private String brief = "";
    private String tags = "";
    private String apps = "";
    private String facility_ids = "";
    private ArrayList<String> tag_array = new ArrayList<>();
    @BindView(R.id.re_del)
    RelativeLayout re_del;
    @BindView(R.id.re_sale_status)
    RelativeLayout reSalStatus;
    @BindView(R.id.tv_sale_status)
    TextView tvSaleStatus;

    private HouseIdBean houseBean;
    /**
     * Sent only when the request action is "edit". house_id comes from the loaded listing.
     */
    private String project_id = "";
    private String house_id = "";
    private String stage_id = "";
    private String content_id = "";
    //投资信息
    private String minimum_payment = "";
    /**
     * doListing refuses the form while deposit is empty. An empty deposit_unit is sent as the
     * fixed code "1".
     */
    private String deposit = "";
    private String deposit_unit = "";
    private String deposit_unit_name = "";
    //用地地址
    private String lat = "";
    /**
     * Address section values, filled from the loaded listing or from the address screen.
     * country_id is the only one that doListing requires to be non-empty.
     */
    private String lng = "";
    private String country_id = "";
    private String country_name = "";
    private String city_id = "";
    private String city_name = "";
    private String state_id = "";
    private String state_name = "";
    private String detail_address = "";
    //户型
    ArrayList<LayoutBean> layoutBeanLists = new ArrayList<>();

    @BindView(R.id.tv_publish_status)
    TextView tvPublishStatus;
    @BindView(R.id.cb_agreement)
    CheckBox cbAgreement;

    /**
     * Reference options from getBasicInfo. It stays null until that request succeeds, and the row
     * clicks pass it on unchanged, so a row tapped before then hands the sub-screen null.
     */
    private BasicInfoBean basicInfoBean;

    /**
     * Id of the chosen sale status, set by the selection dialog or by the loaded listing.
     * doListing requires it to be non-empty before submitting.
     */
    private String saleStatus = "";

    /**
     * Per-category picture lists. Each load or picture-screen result replaces them whole rather
     * than merging, and img_list is rebuilt from them in the same order each time.
     */
    private ArrayList<String> imgLists = new ArrayList<>();
    private ArrayList<String> imgRealLists = new ArrayList<>();
    private ArrayList<String> imgTrafficLists = new ArrayList<>();
    private ArrayList<String> imgTemplateLists = new ArrayList<>();
    private ArrayList<String> imgEngineerLists = new ArrayList<>();
    private ArrayList<String> imgPeripheralLists = new ArrayList<>();
    /**
     * Each sub-screen has its own request code, which routes its result to one case in
     * onActivityResult. If two screens shared a code, one would overwrite the other's fields.
     */
    public static final int REQUEST_CODE_BASIC_INFO = 161;
    public static final int REQUEST_CODE_UPLOAD_PICS = 162;
    public static final int REQUEST_CODE_ADD_ADDRESS = 163;
    public static final int REQUEST_CODE_INVESTMENT_INFORMATION = 164;
    public static final int REQUEST_CODE_LAYOUT = 165;
    public static final int REQUEST_CODE_SALES_INFORMATION = 166;
    public static final int REQUEST_CODE_FACILITY = 167;
    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {
        // Clears any cover chosen in an earlier session. Unless the edit load stores a cover from
        // the server, doListing then falls back to the first image in img_list.
        SharedPreferencesUtil.putData("cover_img","");
        if(getIntent().getStringExtra("id")==null&&TextUtils.isEmpty(getIntent().getStringExtra("id"))){
            re_del.setVisibility(View.GONE);
        }
        mTitle.setText(R.string.publish_listing);
        // The back arrow just finishes the screen; unsaved section values are dropped because they
        // exist only in this activity's fields.
        toolbar.setNavigationOnClickListener(v -> finish());
        SpannableStringBuilder ssb = new SpannableStringBuilder(getResources().getString(R.string.i_have)+" "+ getResources().getString(R.string.listing_agreement));
        // Colours only the agreement part of the text. The span starts at total length minus the
        // agreement's length and ends at total length. For example, a 6-character prefix, the
        // space and a 9-character agreement give 16 characters, so the span covers indices 7 to
        // 16.
        ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_1682e1)), ssb.length()- getResources().getString(R.string.listing_agreement).length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAgreement.setText(ssb);
        // Publish and draft run the same checks and build the same map; the boolean only decides
        // the is_publish value.
        tvConfirm.setOnClickListener(view -> {
            doListing(false);
        });
        tvReset.setOnClickListener(view -> {
            doDelete();
        });
        tvDraft.setOnClickListener(view -> {
            doListing(true);
        });
        // The picture screen gets the current total and all six category lists, so it opens with
        // the existing photos. Its result comes back under REQUEST_CODE_UPLOAD_PICS.
        reImg.setOnClickListener(v -> AddPicActivity.launcherActivity(this, img_list.size(),imgLists,imgRealLists,imgTrafficLists,imgTemplateLists,imgEngineerLists,imgPeripheralLists, REQUEST_CODE_UPLOAD_PICS));
        net_error_panel.setOnClickListener(v -> initData());
        reSalStatus.setOnClickListener(v -> {
            // The options come from basicInfoBean, so a tap before the basic-info request succeeds
            // does nothing.
            if (basicInfoBean != null) {
                SelectDialog selectCountryDialog = SelectDialog.newInstance((ArrayList<SelectBean>)basicInfoBean.getSale_status());
                selectCountryDialog.show(getSupportFragmentManager(), "SelectCountryDialog");
                selectCountryDialog.setOnSelectedListener(beanData -> {
                    // Only the id is kept for submission; the name is only displayed.
                    tvSaleStatus.setText(beanData.getName());
                    saleStatus = beanData.getId();
                });
            }
        });
    }

    /**
     * Deletes the listing whose id came in the "id" extra. The progress dialog is dismissed at the
     * start of the response handler, before the code is checked.
     */
    private void doDelete() {
        ProgressDialog dialog = ProgressDialogUtil.getInstance().progressDialog(this, getResources().getString(R.string.loading));
        dialog.show();
        // bindUntilEvent(DESTROY) ends the stream when the activity is destroyed, so the callbacks
        // below do not run against a destroyed screen.
        mCSubscription.add(Factory.provideHttpService().delHouse(getIntent().getStringExtra("id"),Utils.getLocal())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(it -> it != null)
                .subscribe(it -> {
                    dialog.dismiss();
                    // 100 is the success code checked on every response in this class. Any other
                    // code leaves the screen open and shows the server's message.
                    if (it.getCode() == 100) {
                        ToastHelper.toast( getResources().getString(R.string.delete_success));
                        // Clears the "publish_house" preference and posts the house refresh event,
                        // the same steps as a successful publish, then closes the screen.
                        SharedPreferencesUtil.putData("publish_house","");
                        EventBus.getDefault().post(new MessageEvent(EventCodeConstant.EVENT_REFERSH_HOUSE, ""));
                        finish();
                    }else {
                        ToastHelper.toast( it.getMsg());
                    }


                }, Throwable::printStackTrace));
    }

    @Override
    protected void initData() {
        // Starts in the loading state and hides any error panel from an earlier attempt, because
        // the error panel's click runs this method again.
        loading_layout.setVisibility(View.VISIBLE);
        net_error_panel.setVisibility(View.GONE);
        // Fetches the reference options that the sub-screens and the sale status dialog need. In
        // edit mode this runs in parallel with the edit request below, and the two may finish in
        // either order.
        mCSubscription.add(Factory.provideHttpService().getBasicInfo(Utils.getLocal())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(it -> it != null)
                .subscribe(it -> {
                    if (it.getCode() == 100) {
                        basicInfoBean = it.getData();
                        // The agreement link is wired only once the options arrive, because it
                        // opens the policy URL they contain.
                        tvAgreement.setOnClickListener(v -> {
                            CommonWebviewActivity.open(this, basicInfoBean.getPolicy_url());
                        });
                        // In add mode this callback ends the loading state. In edit mode that is
                        // left to the edit-load callback, so the form is not shown before the
                        // listing is filled in.
                        if (getIntent().getStringExtra("id") == null) {
                            loading_layout.setVisibility(View.GONE);
                            net_error_panel.setVisibility(View.GONE);
                        }
                    }else {
                        loading_layout.setVisibility(View.GONE);
                        net_error_panel.setVisibility(View.VISIBLE);
                    }

                }, throwable -> {
                    loading_layout.setVisibility(View.GONE);
                    net_error_panel.setVisibility(View.VISIBLE);
                }));

        // The "id" extra selects edit mode, both here and in doListing and doDelete.
        if (getIntent().getStringExtra("id") != null) {
            // Loads the listing being edited and copies each section into the fields that the
            // sub-screens and doListing use.
            mCSubscription.add(Factory.provideHttpService().getEditShow(getIntent().getStringExtra("id") ,Utils.getLocal())
                    .subscribeOn(Schedulers.io())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(it -> it != null)
                    .subscribe(it -> {
                        // A success code with no data is treated like a failure and shows the
                        // error panel.
                        if (it.getCode() == 100 && it.getData()!=null) {
                            loading_layout.setVisibility(View.GONE);
                            net_error_panel.setVisibility(View.GONE);
                            // When verify_condition is "1" the delete row is hidden, so such a
                            // listing cannot be deleted from this screen.
                            if(it.getData().getVerify_condition()!=null&& "1".equals(it.getData().getVerify_condition())){
                                re_del.setVisibility(View.GONE);
                            }
                            // Stores the server's cover, which doListing sends in place of the
                            // first-image fallback.
                            SharedPreferencesUtil.putData("cover_img",it.getData().getCover_image());
                            // Pre-filling the sale status lets an edited listing pass doListing's
                            // sale status check without opening the dialog again.
                            saleStatus = it.getData().getSell_condition();
                            tvSaleStatus.setText(it.getData().getSell_condition_name());
                           // Only "1" counts as published; any other value, null included, shows
                           // the unpublished label.
                           if( "1".equals(it.getData().getIs_publish())) {
                               tvPublishStatus.setText(getResources().getString(R.string.is_published));
                           }else {
                               tvPublishStatus.setText(getResources().getString(R.string.un_published));
                           }

                            house_id = it.getData().getId();
                            // In edit mode the basic section is always marked complete, while the
                            // other sections are marked only when their data is present.
                            basic.setCompleted(true);
                            updateInfoState(0);
                            mAdapter.notifyDataSetChanged();
                            house_id = it.getData().getId() ;
                            listingBean.setProject_name( it.getData().getTitle());
                            listingBean.setHouse_type(it.getData().getHouse_type_name());
                            listingBean.setHouse_type_value(it.getData().getHouse_type());
                            // Joins the property types into comma-separated id and name strings.
                            // Each item appends a trailing comma, which deleteCharAt then removes.
                            // The non-empty check guarantees there is one to remove. For example,
                            // ids 2 and 5 give "2,5," and then "2,5".
                            if(it.getData().getTenement()!=null&&!it.getData().getTenement().isEmpty()) {
                                StringBuilder stringIdBuilder = new StringBuilder();
                                StringBuilder stringNameBuilder = new StringBuilder();
                                for (int i = 0; i < it.getData().getTenement().size(); i++) {
                                    stringNameBuilder.append(it.getData().getTenement().get(i).getName() + ",");
                                    stringIdBuilder.append(it.getData().getTenement().get(i).getId() + ",");
                                }
                                stringIdBuilder.deleteCharAt(stringIdBuilder.length() - 1);
                                stringNameBuilder.deleteCharAt(stringNameBuilder.length() - 1);
                                listingBean.setProperty_type_value(stringIdBuilder.toString());
                                listingBean.setProperty_type(stringNameBuilder.toString());

                            }

                            listingBean.setYear_property(it.getData().getProperty_name());
                            listingBean.setYear_property_value(it.getData().getProperty());
                            // The households value is copied only when it is non-empty, so a blank
                            // server value keeps whatever listingBean already held.
                            if(it.getData().getSigned()!=null&&!TextUtils.isEmpty(it.getData().getSigned())) {
                                listingBean.setTotal_households(it.getData().getSigned());
                            }
                            if(it.getData().getSize()!=null) {
                                listingBean.setPlanning_area(it.getData().getSize());
                            }
                            if(it.getData().getSize_type()!=null){
                                listingBean.setPlanning_area_unit(it.getData().getSize_type());
                            }
                            if(it.getData().getSize_type_name()!=null) {
                                listingBean.setPlanning_area_unit_value( it.getData().getSize_type_name());
                            }
                            // Each label is the raw value, a space and the localised year or month
                            // word, while the raw value goes into the *_value field that is
                            // submitted. A missing string resource throws NotFoundException, which
                            // is caught and logged, and the steps after it in this block are
                            // skipped.
                            try {
                            listingBean.setYear_start_value(it.getData().getOpening_time_year());
                            listingBean.setYear_start( it.getData().getOpening_time_year() + " " + getResources().getString(R.string.year));
                            listingBean.setMonth_start_value( it.getData().getOpening_time_month());
                            listingBean.setMonth_start( it.getData().getOpening_time_month() + " " + getResources().getString(R.string.month));
                                listingBean.setYear_build_value(it.getData().getOpen_time_year());
                                listingBean.setYear_build( it.getData().getOpen_time_year() + " " + getResources().getString(R.string.year));
                                listingBean.setMonth_build_value( it.getData().getOpen_time_month());
                                listingBean.setMonth_build( it.getData().getOpen_time_month() + " " + getResources().getString(R.string.month));
                            }catch (Resources.NotFoundException e){
                                e.printStackTrace();
                            }if(it.getData().getBuyers_purpose()!=null&&!it.getData().getBuyers_purpose().isEmpty()) {
                                StringBuilder stringIdBuilder = new StringBuilder();
                                StringBuilder stringNameBuilder = new StringBuilder();
                                for (int i = 0; i < it.getData().getBuyers_purpose().size(); i++) {
                                    stringNameBuilder.append(it.getData().getBuyers_purpose().get(i).getName() + ",");
                                    stringIdBuilder.append(it.getData().getBuyers_purpose().get(i).getId() + ",");
                                }
                                stringIdBuilder.deleteCharAt(stringIdBuilder.length() - 1);
                                stringNameBuilder.deleteCharAt(stringNameBuilder.length() - 1);
                                listingBean.setPurpose_value(stringIdBuilder.toString());
                                listingBean.setPurpose(stringNameBuilder.toString());
                            }
                            // Rebuilds the flat list in the fixed category order. That order
                            // decides the page order in the pager and matches the order the
                            // picture-screen result uses.
                            img_list.clear();
                            imgLists =(ArrayList<String>)it.getData().getDesign_pics();
                            img_list.addAll(imgLists);
                            imgRealLists =(ArrayList<String>)it.getData().getPics();
                            img_list.addAll(imgRealLists);
                            imgTrafficLists =(ArrayList<String>)it.getData().getLocation_pics();
                            img_list.addAll(it.getData().getLocation_pics());
                            imgTemplateLists =(ArrayList<String>)it.getData().getSample_pics();
                            img_list.addAll(imgTemplateLists);
                            imgEngineerLists =(ArrayList<String>)it.getData().getConstruction_pics();
                            img_list.addAll(imgEngineerLists);
                            imgPeripheralLists =(ArrayList<String>)it.getData().getSurrounding_pics();
                            img_list.addAll(imgPeripheralLists);

                            tv_img.setVisibility(View.GONE);
                            tv_pic_num.setVisibility(View.VISIBLE);
                            // The adapter gets both the flat list and the category lists, and a
                            // new adapter replaces the old one on each load.
                            PublishImgAdapter imgAdapter = new PublishImgAdapter(this, img_list,imgLists,imgRealLists,imgTrafficLists,imgTemplateLists,imgEngineerLists,imgPeripheralLists);
                            vw_page.setAdapter(imgAdapter);
                            // The counter starts at page 1 of the total. For example, with 4
                            // pictures it shows "1/4".
                            tv_pic_num.setText("1" + "/" + img_list.size());
                            vw_page.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                }

                                @Override
                                public void onPageSelected(int position) {
                                    // Pager positions start at 0, hence the +1. With 4 pictures,
                                    // position 3 shows "4/4".
                                    tv_pic_num.setText(position + 1 + "/" + img_list.size());
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            });
                            //用地地址
                            if(!TextUtils.isEmpty(it.getData().getAddress())) {
                                // The address section counts as present only when the detail
                                // address is non-empty. Prefixing "" turns the ids into the
                                // strings that the address screen and the request map take.
                                lat = it.getData().getLat();
                                lng = it.getData().getLng();
                                country_id = ""+it.getData().getCountry_id();
                                country_name = it.getData().getCountry_name();
                                city_id = ""+it.getData().getCity_id();
                                city_name = it.getData().getCity_name();
                                state_id = ""+it.getData().getState_id();
                                state_name = it.getData().getState_name();
                                detail_address = it.getData().getAddress();
                                updateInfoState(1);
                                property.setCompleted(true);
                                mAdapter.notifyDataSetChanged();
                            }
                            //投资信息
                            if(!TextUtils.isEmpty(it.getData().getPayment_scale())) {
                                // The payment scale decides whether the investment section counts
                                // as present, while doListing checks deposit instead.
                                minimum_payment = it.getData().getPayment_scale();
                                deposit = it.getData().getDeposit();
                                deposit_unit = it.getData().getDeposit_unit();
                                deposit_unit_name = it.getData().getDeposit_unit_name();
                                updateInfoState(2);
                                investment.setCompleted(true);
                                mAdapter.notifyDataSetChanged();
                            }
                            // Converts each server room into the LayoutBean form that the layout
                            // screen edits and doListing serialises. The list is cleared first so
                            // that a reload does not duplicate rooms. Numeric fields become
                            // strings through "" + value.
                            if(!it.getData().getRooms().isEmpty()) {
                                layoutBeanLists.clear();
                                for (int i = 0; i < it.getData().getRooms().size(); i++) {
                                    layout_id.add( it.getData().getRooms().get(i).getId());
                                    ListingPublishBean.RoomsBean bean = it.getData().getRooms().get(i);
                                    LayoutBean layoutBean = new LayoutBean();
                                    layoutBean.setId(bean.getId());
                                    layoutBean.setPicLists((ArrayList<String>) bean.getPic());
                                    layoutBean.setUnit_name(bean.getName());
                                    layoutBean.setArea("" + bean.getStructure_size());
                                    layoutBean.setArea_unit("" + bean.getStructure_size_type());
                                    layoutBean.setArea_unit_name(bean.getStructure_size_type_name());
                                    layoutBean.setLand_area("" + bean.getAcreage_size());
                                    layoutBean.setLand_area_unit("" + bean.getAcreage_size_type());
                                    layoutBean.setLand_area_unit_value(bean.getAcreage_size_type_name());
                                    layoutBean.setTenement(bean.getTenement());
                                    layoutBean.setTenement_name(bean.getTenement_name());
                                    layoutBean.setInternal(bean.getRoom_facility());
                                    layoutBean.setSelling_price("" + bean.getPrice());
                                    layoutBean.setSelling_price_unit_name(bean.getPrice_type_name());
                                    layoutBean.setSelling_price_unit("" + bean.getPrice_type());
                                    layoutBean.setBed("" + bean.getBeds());
                                    layoutBean.setHall("" + bean.getHall());
                                    layoutBean.setKitchen("" + bean.getKitchen());
                                    layoutBean.setBath("" + bean.getBaths());
                                    layoutBean.setBalcony("" + bean.getBalcony());
                                    layoutBean.setGarage("" + bean.getGarage());
                                    layoutBeanLists.add(layoutBean);
                                }
                                updateInfoState(3);
                                layout.setCompleted(true);
                                mAdapter.notifyDataSetChanged();
                            }

                            // The facility string is stored as returned and passed to the facility
                            // screen and the request unchanged.
                            if(!TextUtils.isEmpty(it.getData().getFacility_str())) {
                                //设施配套
                                facility_ids = it.getData().getFacility_str();
                                updateInfoState(4);
                                facility.setCompleted(true);
                            }
                            // The introduction fills the sales row at index 5, while the facility
                            // row above is index 4.
                            if(!TextUtils.isEmpty(it.getData().getIntroduce())) {
                                //推广控制
                                brief = it.getData().getIntroduce();
                                updateInfoState(5);
                                sales.setCompleted(true);
                            }
                        } else {
                            // A non-success code or missing data shows the tappable error panel,
                            // which runs initData again.
                            loading_layout.setVisibility(View.GONE);
                            net_error_panel.setVisibility(View.VISIBLE);
                        }

                    }, throwable -> {
                        loading_layout.setVisibility(View.GONE);
                        net_error_panel.setVisibility(View.VISIBLE);
                    }));
        }else {
            // In add mode there is no edit request to wait for, so the panels are hidden as soon
            // as the requests start. The basic-info callback can still show the error panel later.
            loading_layout.setVisibility(View.GONE);
            net_error_panel.setVisibility(View.GONE);
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        //基本信息
        basic.setCompleted(false);
        // Row titles and completion flags are reset here on every call, so a retry starts all
        // sections as incomplete until the reloaded data marks them again.
        basic.setTitle(getResources().getString(R.string.basic_information));

        //物业地址
        property.setCompleted(false);
        property.setTitle(getResources().getString(R.string.property_address));

        //投资信息
        investment.setCompleted(false);
        investment.setTitle(getResources().getString(R.string.investment_information));

        //户型信息
        layout.setCompleted(false);
        layout.setTitle(getResources().getString(R.string.layout));

        //售楼信息
        sales.setCompleted(false);
        sales.setTitle(getResources().getString(R.string.sales_informaion));

        // The index in mList is the position passed to updateInfoState and notifyItemChanged.
        // Reordering these adds changes which row each of those calls marks complete. A retry
        // runs this again, so the rows start from an empty list.
        mList.clear();
        // The edit-load callbacks run after this list is built, because they are delivered on the
        // main thread only after initData returns.
        mList.add(basic);
        mList.add(property);
        mList.add(investment);
        mList.add(layout);
        mList.add(facility);
        mList.add(sales);

        // The adapter holds this list, so flags set later on the row objects appear after a notify
        // call.
        mAdapter = new ListingAdapter(mList);
        recyclerView.setAdapter(mAdapter);
        // Each row opens its sub-screen with the current field values, so it shows what was
        // already entered. The request code decides which onActivityResult case stores the result.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            switch (position) {
                case 0:
                    BaseInformationActivity.launcherActivity(this, basicInfoBean,listingBean, REQUEST_CODE_BASIC_INFO);
                    break;
                case 1:
                    AddAddressActivity.launcherActivity(this,lat,lng,country_id,country_name,city_id,city_name,state_id,state_name,detail_address, REQUEST_CODE_ADD_ADDRESS);
                    break;
                case 2:
                    AddInvestmentActivity.launcherActivity(this,basicInfoBean,minimum_payment,deposit,deposit_unit,deposit_unit_name, REQUEST_CODE_INVESTMENT_INFORMATION);
                    break;
                case 3:
                    AddLayoutActivity.launcherActivity(this,basicInfoBean,layoutBeanLists,  REQUEST_CODE_LAYOUT);
                    break;
                case 4:
                    FacilityActivity.launcherActivity(this,basicInfoBean,facility_ids, REQUEST_CODE_FACILITY);
                    break;
                case 5:
                    DetailActivity.launcherActivity(this,brief, REQUEST_CODE_SALES_INFORMATION);
                    break;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_up_listing;
    }

    /**
     * Marks the row at position 0 to 5 complete and redraws only that row. mList and mAdapter must
     * already be built, and a position outside the list throws.
     */
    private void updateInfoState(int position) {
        mList.get(position).setCompleted(true);
        mAdapter.notifyItemChanged(position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled screen, or one that returns no Intent, leaves every field and flag as it
        // was.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_BASIC_INFO:
                    if (houseBean != null) {
                        houseBean.setBasic_info(true);
                    }
                   updateInfoState(0);
                    //基础信息
                    listingBean = (ListingBean) data.getSerializableExtra("data");
                    basic.setCompleted(true);
                    break;
                case REQUEST_CODE_UPLOAD_PICS:
                    if (houseBean != null) {
                        houseBean.setImg(true);
                    }

                    // Rebuilds the flat list from the six returned categories in the same order as
                    // the edit load. Every one of the six extras must be present, because
                    // ArrayList.addAll rejects a null list.
                    img_list.clear();
                    imgLists = data.getStringArrayListExtra("design");
                    imgRealLists = data.getStringArrayListExtra("real");
                    imgTrafficLists = data.getStringArrayListExtra("traffic");
                    imgTemplateLists = data.getStringArrayListExtra("template");
                    imgEngineerLists = data.getStringArrayListExtra("engineer");
                    imgPeripheralLists = data.getStringArrayListExtra("peripheral");

                    img_list.addAll(imgLists);
                    img_list.addAll(imgRealLists);
                    img_list.addAll(imgTrafficLists);
                    img_list.addAll(imgTemplateLists);
                    img_list.addAll(imgEngineerLists);
                    img_list.addAll(imgPeripheralLists);
                    // With no pictures, the placeholder text comes back and the counter is hidden.
                    // The previous pager adapter is left in place.
                    if (!img_list.isEmpty()){
                        tv_img.setVisibility(View.GONE);
                        tv_pic_num.setVisibility(View.VISIBLE);
                        PublishImgAdapter imgAdapter = new PublishImgAdapter(this, img_list,imgLists,imgRealLists,imgTrafficLists,imgTemplateLists,imgEngineerLists,imgPeripheralLists);
                        vw_page.setAdapter(imgAdapter);
                        tv_pic_num.setText("1" + "/" + img_list.size());
                        vw_page.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                tv_pic_num.setText(position + 1 + "/" + img_list.size());
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });

                    }else {
                        tv_img.setVisibility(View.VISIBLE);
                        tv_pic_num.setVisibility(View.GONE);
                    }

                    break;

                case REQUEST_CODE_ADD_ADDRESS:
                    if (houseBean != null) {
                        houseBean.setProperty_address(true);
                    }
                    // All nine address values are replaced at once, so the next address screen
                    // opens with exactly what was returned.
                    lat = data.getStringExtra("lat");
                    lng = data.getStringExtra("lng");
                    country_id = data.getStringExtra("country_id");
                    country_name = data.getStringExtra("country_name");
                    city_id = data.getStringExtra("city_id");
                    city_name = data.getStringExtra("city_name");
                    state_id = data.getStringExtra("state_id");
                    state_name = data.getStringExtra("state_name");
                    detail_address = data.getStringExtra("detail_address");
                    // The address row is marked complete on any OK result, even though doListing
                    // separately requires a non-empty country_id.
                    updateInfoState(1);
                    property.setCompleted(true);

                    break;
                case REQUEST_CODE_INVESTMENT_INFORMATION:
                    if (houseBean != null) {
                        houseBean.setPayment_information(true);
                    }
                    // The investment values replace the old ones. A missing extra leaves the field
                    // null, and doListing treats a null deposit as incomplete.
                    minimum_payment = data.getStringExtra("minimum_payment");
                    deposit = data.getStringExtra("deposit");
                    deposit_unit = data.getStringExtra("deposit_unit");
                    deposit_unit_name = data.getStringExtra("deposit_unit_name");
                    updateInfoState(2);
                    investment.setCompleted(true);
                    break;
                case REQUEST_CODE_LAYOUT:
                    if (houseBean != null) {
                        houseBean.setLayout(true);
                    }
                    // Replaces the room list with the one the layout screen returns. A missing
                    // extra makes it null, which doListing rejects together with an empty list.
                    layoutBeanLists =data.getParcelableArrayListExtra("layout");
                    updateInfoState(3);
                    layout.setCompleted(true);
                    break;
                case REQUEST_CODE_SALES_INFORMATION:
                    if (houseBean != null) {
                        houseBean.setMarketing_control(true);
                    }
                    // The returned brief text is both the sales row's content and the "introduce"
                    // value that doListing submits.
                    brief = data.getStringExtra("brief");

                    updateInfoState(5);
                    sales.setCompleted(true);
                    break;
                case REQUEST_CODE_FACILITY:
                    if (houseBean != null) {
                        houseBean.setMarketing_control(true);
                    }
                    // The selected facilities are stored as the single string that the facility
                    // screen returns and that the request sends.
                    facility_ids = data.getStringExtra("select");

                    updateInfoState(4);
                    facility.setCompleted(true);
                    break;

            }
        }
    }

    /**
     * Starts the screen without an "id" extra, which makes it add mode: no edit load, delete row
     * hidden, action "add".
     */
    public static void open(Context context, String url) {
        Intent intent = new Intent(context, SetUpListingActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
    /**
     * Starts the screen in edit mode for the given listing id, which drives the edit load, the
     * delete action and action "edit".
     */
    public static void open(Context context, String id,String url) {
        Intent intent = new Intent(context, SetUpListingActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    /**
     * Checks the form, builds the request map and submits it. Only the first failed check shows a
     * message, and nothing is sent until all three checks pass.
     */
    private void doListing(boolean isDraft) {
        // One check covers every section: the project name, a country, at least one picture, a
        // deposit, at least one room, facilities and a brief. Passing it guarantees that
        // img_list.get(0) below has an element.
        if (listingBean == null ||TextUtils.isEmpty(listingBean.getProject_name()) ||   TextUtils.isEmpty(country_id) ||img_list.isEmpty() || TextUtils.isEmpty(deposit) ||layoutBeanLists == null|| layoutBeanLists.isEmpty() ||  TextUtils.isEmpty(facility_ids)||  TextUtils.isEmpty(brief)   ) {
            ToastHelper.toast( getResources().getString(R.string.information_incomplete));
        }else if(saleStatus==null||TextUtils.isEmpty(saleStatus)){
            ToastHelper.toast( getResources().getString(R.string.please_sale_status));
        } else if (!cbAgreement.isChecked()) {
            ToastHelper.toast( getResources().getString(R.string.check_agreement));
        }else {
            // The dialog is dismissed in both the success and the error callbacks of the request
            // below.
            ProgressDialog dialog = ProgressDialogUtil.getInstance().progressDialog(this, getResources().getString(R.string.loading));
            dialog.show();
            //语言

            HashMap<String, String> maps = new HashMap<>();
            maps.put("locale", Utils.getLocal());
            // The "id" extra picks the action. Edit sends the four id fields, and add sends none
            // of them.
            if(getIntent().getStringExtra("id")!=null&&!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
                maps.put("action", "edit");
                maps.put("project_id", project_id);
                maps.put("house_id", house_id);
                maps.put("stage_id", stage_id);
                maps.put("content_id", content_id);
            }else {
                maps.put("action", "add");
            }
            // The basic section's *_value fields go into the request, while their display strings
            // are only shown in the UI.
            maps.put("title",listingBean.getProject_name());
            maps.put("house_type",listingBean.getHouse_type_value());
            maps.put("tenement",listingBean.getProperty_type_value());
            maps.put("property",listingBean.getYear_property_value());
            maps.put("signed",listingBean.getTotal_households());
            maps.put("size",listingBean.getPlanning_area());
            // An empty planning area unit is sent as the fixed code "3".
            if(listingBean.getPlanning_area_unit()!=null&&!TextUtils.isEmpty(listingBean.getPlanning_area_unit())) {
                maps.put("size_type", listingBean.getPlanning_area_unit());
            }else {
                maps.put("size_type", "3");
            }
            // The year and month values come from the *_value fields that the edit load or the
            // basic screen set.
            maps.put("opening_time_year",listingBean.getYear_start_value());
            maps.put("opening_time_month",listingBean.getMonth_start_value());
            maps.put("open_time_year",listingBean.getYear_build_value());
            maps.put("open_time_month",listingBean.getMonth_build_value());
            // The basic information screen lets the purpose stay empty (null), which a query map
            // refuses.
            maps.put("buyers_purpose",listingBean.getPurpose_value() == null ? "" : listingBean.getPurpose_value());

//            物业地址
            maps.put("country_id",country_id);
            // Address values go into the request exactly as the address screen or the edit load
            // left them.
            maps.put("state_id",state_id);
            maps.put("city_id",city_id);
            maps.put("address",detail_address);
            maps.put("lat",lat);
            maps.put("lng",lng);

            //投资信息
            maps.put("payment_scale",minimum_payment);
            // The deposit is sent as entered, and an empty unit falls back to "1".
            maps.put("deposit",deposit);
            if(deposit_unit!=null&&!TextUtils.isEmpty(deposit_unit)) {
                maps.put("deposit_unit", deposit_unit);
            }else {
                maps.put("deposit_unit", "1");
            }
            //户型
            JSONArray jsonArray = new JSONArray();
            // The rooms become a JSON array of objects, one per LayoutBean and in list order, sent
            // as a single string.
            JSONObject jsonObject = new JSONObject();
            try {

                // Each room object carries its id, name, price, sizes with their units, room
                // counts, facilities and a comma-joined picture list.
                for (int i = 0; i < layoutBeanLists.size(); i++) {
                    JSONObject tmpObj = new JSONObject();
                    // A loaded room keeps its own id, whatever rooms were removed or added before
                    // it; a new room is sent with id "0".
                    if(!TextUtils.isEmpty(layoutBeanLists.get(i).getId())) {
                        tmpObj.put("id", layoutBeanLists.get(i).getId());
                    }else {
                        tmpObj.put("id","0");
                    }
                    // Fields with no fallback are put as they are. JSONObject.put removes the key
                    // when the value is null, so such a field is left out of that room's object.
                    tmpObj.put("name", layoutBeanLists.get(i).getUnit_name());
                    tmpObj.put("price", layoutBeanLists.get(i).getSelling_price());
                    // An empty price unit becomes "1", and empty structure or land area units
                    // become "3", matching the fallbacks used for the listing's own units.
                    if(layoutBeanLists.get(i).getSelling_price_unit()!=null&&!TextUtils.isEmpty(layoutBeanLists.get(i).getSelling_price_unit())) {
                        tmpObj.put("price_type", layoutBeanLists.get(i).getSelling_price_unit());
                    }else {
                        tmpObj.put("price_type", "1");
                    }
                    tmpObj.put("structure_size", layoutBeanLists.get(i).getArea());
                    if(layoutBeanLists.get(i).getArea_unit()!=null&&!TextUtils.isEmpty(layoutBeanLists.get(i).getArea_unit())) {
                        tmpObj.put("structure_size_type", layoutBeanLists.get(i).getArea_unit() );
                    }else {
                        tmpObj.put("structure_size_type", "3" );
                    }
                    tmpObj.put("acreage_size", layoutBeanLists.get(i).getLand_area());

                    if(layoutBeanLists.get(i).getLand_area_unit()!=null&&!TextUtils.isEmpty(layoutBeanLists.get(i).getLand_area_unit())) {
                        tmpObj.put("acreage_size_type", layoutBeanLists.get(i).getLand_area_unit() );
                    }else {
                        tmpObj.put("acreage_size_type", "3" );
                    }
                    tmpObj.put("beds", layoutBeanLists.get(i).getBed());
                    tmpObj.put("kitchen", layoutBeanLists.get(i).getKitchen());
                    tmpObj.put("baths", layoutBeanLists.get(i).getBath());
                    tmpObj.put("hall", layoutBeanLists.get(i).getHall());
                    tmpObj.put("garage", layoutBeanLists.get(i).getGarage());
                    tmpObj.put("balcony", layoutBeanLists.get(i).getBalcony());
                    tmpObj.put("room_facility", layoutBeanLists.get(i).getInternal());
                    // Joins the room's picture URLs with commas. For example, "a" and "b" give
                    // "a,b,", which is then trimmed to "a,b".
                    StringBuilder imgsb = new StringBuilder();
                    for (int j = 0; j < layoutBeanLists.get(i).getPicLists().size(); j++) {
                        imgsb.append( layoutBeanLists .get(i).getPicLists().get(j) + ",");
                    }

                    // A room without pictures sends an empty string instead of trimming an empty
                    // builder, which would fail on substring(0, -1).
                    if (TextUtils.isEmpty(imgsb.toString())) {
                        tmpObj.put("pic", "");
                    } else {
                        tmpObj.put("pic", imgsb.substring(0, imgsb.toString().length() - 1));
                    }
                    jsonArray.put(tmpObj);
                }

                // For example, two rooms serialise as "[{...},{...}]", which is stored under
                // "rooms".
                String roomsJson = jsonArray.toString();
                jsonObject.put("", roomsJson);
                maps.put("rooms", roomsJson);

            } catch (JSONException e) {
                // If a JSONException is thrown, the request still goes out, but without a "rooms"
                // entry, because the map is filled only after the loop.
                e.printStackTrace();
            }

            //推广控制
            maps.put("introduce",brief);
            // The chosen sale status id is sent, and the draft flag maps to is_publish "0" and
            // publish to "1".
            maps.put("sell_condition",saleStatus);
            if(isDraft){
                maps.put("is_publish","0");
            }else {
                maps.put("is_publish","1");
            }
            // A cover stored in the preference wins. Otherwise the first picture in img_list is
            // used, in the fixed category order, so it is the first design picture when any exist.
            if(!TextUtils.isEmpty((String) SharedPreferencesUtil.getData("cover_img",""))){
                maps.put("cover_image", (String)SharedPreferencesUtil.getData("cover_img",""));
            }else {
                maps.put("cover_image", img_list.get(0));
            }
            // The facility string is sent unchanged.
            maps.put("facility", facility_ids);

            // Each category is joined with commas and its trailing comma trimmed. An empty
            // category sends "", which also avoids trimming an empty builder. For example,
            // ["x","y","z"] gives "x,y,z".
            if(!imgLists.isEmpty()) {
                StringBuilder designsb = new StringBuilder();
                for (int i = 0; i < imgLists.size(); i++) {
                    designsb.append(imgLists.get(i) + ",");
                }
                maps.put("design_pics", designsb.toString().substring(0, designsb.toString().length() - 1));
            }else {
                maps.put("design_pics", "");
            }
            if(!imgRealLists.isEmpty()) {
                StringBuilder designsb = new StringBuilder();
                for (int i = 0; i < imgRealLists.size(); i++) {
                    designsb.append(imgRealLists.get(i) + ",");
                }
                maps.put("pics", designsb.toString().substring(0, designsb.toString().length() - 1));
            }else {
                maps.put("pics", "");
            }
            if(!imgTrafficLists.isEmpty()) {
                StringBuilder designsb = new StringBuilder();
                for (int i = 0; i < imgTrafficLists.size(); i++) {
                    designsb.append(imgTrafficLists.get(i) + ",");
                }
                maps.put("location_pics", designsb.toString().substring(0, designsb.toString().length() - 1));
            }else {
                maps.put("location_pics", "");
            }
            if(!imgTemplateLists.isEmpty()) {
                StringBuilder designsb = new StringBuilder();
                for (int i = 0; i < imgTemplateLists.size(); i++) {
                    designsb.append(imgTemplateLists.get(i) + ",");
                }
                maps.put("sample_pics", designsb.toString().substring(0, designsb.toString().length() - 1));
            }else {
                maps.put("sample_pics", "");
            }
            if(!imgEngineerLists.isEmpty()) {
                StringBuilder designsb = new StringBuilder();
                for (int i = 0; i < imgEngineerLists.size(); i++) {
                    designsb.append(imgEngineerLists.get(i) + ",");
                }
                maps.put("construction_pics", designsb.toString().substring(0, designsb.toString().length() - 1));
            }else {
                maps.put("construction_pics", "");
            }
            if(!imgPeripheralLists.isEmpty()) {
                StringBuilder designsb = new StringBuilder();
                for (int i = 0; i < imgPeripheralLists.size(); i++) {
                    designsb.append(imgPeripheralLists.get(i) + ",");
                }
                maps.put("surrounding_pics", designsb.toString().substring(0, designsb.toString().length() - 1));
            }else {
                maps.put("surrounding_pics", "");
            }

            // Submits the whole map in one call for both add and edit. The stream ends when the
            // activity is destroyed.
            mCSubscription.add(Factory.provideHttpService().getDealHouse(maps)
                    .subscribeOn(Schedulers.io())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(it -> it != null)
                    .subscribe(it -> {
                        dialog.dismiss();
                        // On success the publish preference is cleared and the refresh event is
                        // posted before the screen closes, the same steps as a successful delete.
                        if (it.getCode() == 100) {
                            SharedPreferencesUtil.putData("publish_house","");
                            ToastHelper.toast( getResources().getString(R.string.publish_ok));
                            EventBus.getDefault().post(new MessageEvent(EventCodeConstant.EVENT_REFERSH_HOUSE, ""));
                            finish();
                        }else {
                            // A non-success code keeps the screen and all entered values, so the
                            // user can correct the form and submit again.
                            ToastHelper.toast( it.getMsg());
                        }


                    }, throwable -> {
                        // A transport or parsing failure dismisses the dialog and shows a generic
                        // message. The form values are kept.
                        dialog.dismiss();
                        ToastHelper.toast(getResources().getString(R.string.request_failed));
                    }));

        }

    }
}
