/*
 * Lets the user pick a location by panning a Google Map under a fixed centre marker, then returns
 * the centre coordinates. onCreate sets up the layout and toolbar and requests the map
 * asynchronously. onMapReady centres the map on the "lat"/"lng" extras, or on default strings,
 * shows the marker, and records the camera target each time the camera comes to rest. Save calls
 * forResult, which returns mlat/mlng with result code 1017 and finishes. mlat/mlng are shared by
 * the idle listener and forResult.
 */
package com.dortatia.global.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.dortatia.global.R;

public class PinActivity extends FragmentActivity implements OnMapReadyCallback {
    private ImageView iv_marker;
    /**
     * Coordinates are kept as decimal strings. Until onMapReady runs, Save returns these defaults,
     * not the intent's values.
     */
    private  String mlat = "0.0000";
    private  String mlng = "0.0000";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        initTitle();
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady is called back on the main thread once the map is available.
        mapFragment.getMapAsync(this);
    }


    private void initTitle() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        TextView tvTitleRight = findViewById(R.id.tv_title_right);
        // The marker is drawn over the map centre and is made visible in onMapReady.
        iv_marker = findViewById(R.id.iv_marker);
        toolbar.setNavigationOnClickListener(v -> finish());
        toolbarTitle.setText(getResources().getString(R.string.add_address));
        tvTitleRight.setText(getResources().getString(R.string.save));
        tvTitleRight.setOnClickListener(v -> forResult());
    }
    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Empty or missing extras keep the defaults. For example, lat "22.3" with lng "" centres
        // on 22.3, 0.0. Any non-empty value must parse as a double, or parseDouble throws
        // NumberFormatException.
        if (getIntent().getStringExtra("lat") != null && !TextUtils.isEmpty(getIntent().getStringExtra("lat"))) {
            mlat = getIntent().getStringExtra("lat");
        }
        if (getIntent().getStringExtra("lng") != null && !TextUtils.isEmpty(getIntent().getStringExtra("lng"))) {
            mlng = getIntent().getStringExtra("lng");
        }
        LatLng point = new LatLng(Double.parseDouble(mlat),Double.parseDouble(mlng));
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(point));
        // Moves to the point instantly, then animates to zoom level 12.
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(12));
        iv_marker.setVisibility(View.VISIBLE);
        googleMap.setOnCameraIdleListener( new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                // Stores the map centre as strings by concatenation, for example 22.3 becomes
                // "22.3", so forResult returns whatever point the marker sat over last.
                if(googleMap.getCameraPosition() != null){
                    LatLng latLng = googleMap.getCameraPosition().target;
                    mlat = latLng.latitude+"";
                    mlng = latLng.longitude+"";
                }
            }
        });
    }
    public static void launcherActivity(Activity context, String lat,String lng, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("lat", lat);
        intent.putExtra("lng", lng);
        intent.setClass(context, PinActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    private void forResult() {
        Intent intent = new Intent();
        intent.putExtra("lat", mlat);
        intent.putExtra("lng", mlng);
        // The result code is 1017, not RESULT_OK, so callers must check for 1017 in
        // onActivityResult.
        setResult(1017, intent);
        finish();
    }

}
