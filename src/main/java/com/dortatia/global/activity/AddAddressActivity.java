/*
 * Collects a postal address in three steps and returns it to the caller: a region picked on
 * SelectRegionActivity, a detail line from AddPlaceActivity, and a map point from PinActivity.
 * Each child screen reports back through onActivityResult, which copies its extras into the string
 * fields that every click handler reads. The save button then packs those fields into a RESULT_OK
 * intent. The address and location steps are refused until a region sets country_id, and the
 * location step also needs address text, so the steps must run in that order.
 */
package com.dortatia.global.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dortatia.global.R;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.utils.ToastHelper;

public class AddAddressActivity extends BaseActivity {


    public static final int REQUEST_CODE_ADD_ADDRESS  = 0xc3;
    public static final int REQUEST_CODE_ADD_MAP = 0xc4;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.vw_line)
    View vwLine;
    @BindView(R.id.tv_region)
    TextView tvRegion;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_location)
    TextView tvLocation;

    /**
     * These start as empty strings, so the region checks read them as "not selected". Any of them
     * can become null once read from an intent that lacks the extra, which is why country_id is
     * also checked for null.
     */
    private String country_id = "",country_name = "",
            state_id = "",state_name = "",city_id = "",city_name = "",
            lat = "",lng = "",mAddress="";

    @Override
    protected void initTitle() {
        vwLine.setVisibility(View.GONE);
        toolbar.setNavigationOnClickListener(view -> finish());
        toolbarTitle.setText(getResources().getString(R.string.add_address));
        tvTitleRight.setText(getResources().getString(R.string.save));
        // Returns whatever the fields hold, with no check, under the same extra keys
        // launcherActivity writes. A caller can pass the result straight back in to edit the
        // address later.
        tvTitleRight.setOnClickListener(v -> {

            Intent intent = new Intent();
            intent.putExtra("lat",lat);
            intent.putExtra("lng",lng);
            intent.putExtra("country_id",country_id);
            intent.putExtra("country_name",country_name);
            intent.putExtra("city_id",city_id);
            intent.putExtra("city_name",city_name);
            intent.putExtra("state_id",state_id);
            intent.putExtra("state_name",state_name);
            intent.putExtra("detail_address",mAddress);
            setResult(Activity.RESULT_OK,intent);
            finish();

        });
    }

    @Override
    protected void initView() {

        tvRegion.setOnClickListener(view -> {

            // Request code 101 is the literal matched by the first case in onActivityResult; the 1
            // is passed through to SelectRegionActivity unchanged.
            SelectRegionActivity.launcherActivity(this,1,
                    101);

        });

        tvAddress.setOnClickListener(v -> {

            if (country_id != null && !TextUtils.isEmpty(country_id)){
                // Passes the current detail text, so the place screen opens on what was entered
                // before.
                AddPlaceActivity.launcherActivity(this,mAddress, REQUEST_CODE_ADD_ADDRESS);
            }else {
                ToastHelper.toast(getResources().getString(R.string.please_select_region));
            }
        });

        // Prefill runs only in edit mode, detected by a non-empty country_name. The region line
        // then shows the country alone, not the three-part text that a fresh selection produces.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("country_name"))){

            country_id = getIntent().getStringExtra("country_id");
            state_id = getIntent().getStringExtra("state_id");
            city_id = getIntent().getStringExtra("city_id");
            country_name = getIntent().getStringExtra("country_name");
            state_name = getIntent().getStringExtra("state_name");
            city_name = getIntent().getStringExtra("city_name");
            tvRegion.setText(getIntent().getStringExtra("country_name"));
            tvAddress.setText(getIntent().getStringExtra("detail_address"));

            lat = getIntent().getStringExtra("lat");
            lng = getIntent().getStringExtra("lng");
            mAddress = getIntent().getStringExtra("detail_address");

        }


        tvLocation.setOnClickListener(v -> {

            if (country_id != null && !TextUtils.isEmpty(country_id)){
                if (TextUtils.isEmpty(tvAddress.getText().toString().trim())){
                    ToastHelper.toast(getResources().getString(R.string.please_write_address));
                }else {
                    // Passes the stored lat/lng, so the pin screen starts at the region's
                    // coordinates or at the last pinned point.
                    PinActivity.launcherActivity(this,lat,lng,REQUEST_CODE_ADD_MAP);
                }

            }else {
                ToastHelper.toast(getResources().getString(R.string.please_select_region));
            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_address;
    }

    /**
     * Writes every value under the keys that initView reads and the save button returns. A null
     * argument leaves the matching field null once prefilled.
     */
    public static void launcherActivity(Activity context,String lat,String lng,
                                        String country_id,String country_name,
                                        String city_id,String city_name,
                                        String state_id,String state_name,
                                        String detail_address,
                                        int requestCode){
        Intent intent = new Intent();
        intent.putExtra("lat",lat);
        intent.putExtra("lng",lng);
        intent.putExtra("country_id",country_id);
        intent.putExtra("country_name",country_name);
        intent.putExtra("city_id",city_id);
        intent.putExtra("city_name",city_name);
        intent.putExtra("state_id",state_id);
        intent.putExtra("state_name",state_name);
        intent.putExtra("detail_address",detail_address);
        intent.setClass(context,AddAddressActivity.class);
        context.startActivityForResult(intent,requestCode);
    }

    private void forResult(){
        Intent intent = new Intent();

        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Child screens must answer with result code 1017, not RESULT_OK. Any other code, or a
        // null intent, leaves all fields as they were.
        if (resultCode == 1017 && data != null){
            switch (requestCode){

                case 101:
                    country_id = data.getStringExtra("country_id");
                    country_name = data.getStringExtra("country_name");
                    state_name = data.getStringExtra("state_name");
                    state_id = data.getStringExtra("state_id");
                    city_name = data.getStringExtra("city_name");
                    city_id = data.getStringExtra("city_id");
                    // A region pick also replaces lat/lng, so a point pinned earlier is
                    // overwritten by the coordinates that come with the region.
                    lat = data.getStringExtra("lat");
                    lng = data.getStringExtra("lng");

                    // For country "A", state "B" and city "C", the label reads "A B C".
                    tvRegion.setText(country_name + " " + state_name + " " + city_name);
                    break;
                case REQUEST_CODE_ADD_ADDRESS:
                    mAddress = data.getStringExtra("address");
                    tvAddress.setText(mAddress);
                    break;
                case REQUEST_CODE_ADD_MAP:
                    tvLocation.setText(getResources().getString(R.string.already_select));
                    lat = data.getStringExtra("lat");
                    lng = data.getStringExtra("lng");
                    break;
            }

        }


    }
}
