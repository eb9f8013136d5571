/*
 * Collects pictures for six categories (design, real, traffic, template, engineer, peripheral),
 * each shown in a three-column grid whose last cell is a null entry drawn as the add button. A
 * picked gallery batch or a camera shot is first shown by its local path, then compressed and sent
 * to Qiniu with a token fetched from the app's HTTP service, and a successful upload records the
 * remote URL in that category's upload list and swaps it into the grid. The shared field mindex,
 * set when a grid cell is tapped, routes every later callback, permission result and upload
 * completion to one category. Saving keeps only URLs containing "http" and returns them to the
 * caller only when the total is between 5 and 100.
 */
package com.dortatia.global.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dortatia.global.R;
import com.dortatia.global.adapter.PicAdapter;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.bean.FileTokenData;
import com.dortatia.global.bean.PhotoInfo;
import com.dortatia.global.core.FunctionConfig;
import com.dortatia.global.core.PhotoFinal;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.BitmapUtils;
import com.dortatia.global.utils.ImageUtils;
import com.dortatia.global.utils.KeyboardUtils;
import com.dortatia.global.utils.ProgressDialogUtil;
import com.dortatia.global.utils.ScrollGridLayoutManager;
import com.dortatia.global.utils.SharedPreferencesUtil;
import com.dortatia.global.utils.ToastHelper;
import com.dortatia.global.view.BottomSheet6;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the bottom sheet's click listener so that onSlectClick receives the camera-or-gallery
 * choice made in the sheet that setPicture opens.
 */
public class AddPicActivity extends BaseActivity implements BottomSheet6.onClickBottomListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.vw_line)
    View vwLine;

    @BindView(R.id.iv_design)
    ImageView ivDesign;
    @BindView(R.id.recycler_view_design)
    RecyclerView recycler_view_design;
    /**
     * Grid list for the design category. initLists may replace this object with a copy of the
     * incoming extra, so the adapter must only be built after initLists has run; the other five
     * categories follow the same pattern.
     */
    private List<String> designList = new ArrayList<>();
    private PicAdapter designAdapter;

    @BindView(R.id.iv_real)
    ImageView ivReal;
    @BindView(R.id.recycler_view_real)
    RecyclerView recycler_view_real;
    private List<String> realList = new ArrayList<>();
    private PicAdapter realAdapter;

    @BindView(R.id.iv_traffic)
    ImageView ivTraffic;
    @BindView(R.id.recycler_view_traffic)
    RecyclerView recycler_view_traffic;
    private List<String> trafficList = new ArrayList<>();
    private PicAdapter trafficAdapter;

    @BindView(R.id.iv_template)
    ImageView ivTemplate;
    @BindView(R.id.recycler_view_template)
    RecyclerView recycler_view_template;
    private List<String> templateList = new ArrayList<>();
    private PicAdapter templateAdapter;

    @BindView(R.id.iv_engineering)
    ImageView ivEngineering;
    @BindView(R.id.recycler_view_engineering)
    RecyclerView recycler_view_engineering;
    private List<String> engineeringList = new ArrayList<>();
    private PicAdapter engineeringAdapter;

    @BindView(R.id.iv_peripheral)
    ImageView ivPeripheral;
    @BindView(R.id.recycler_view_peripheral)
    RecyclerView recycler_view_peripheral;
    private List<String> peripheralList = new ArrayList<>();
    private PicAdapter peripheralAdapter;

    @BindView(R.id.tv_pic_publish)
    TextView tvPicPublish;
    /**
     * Overlay shown while a doDiGui batch is uploading; it is hidden when the last photo finishes
     * or the token request fails.
     */
    @BindView(R.id.re_upimg)
    RelativeLayout re_upimg;


    @Override
    protected void initTitle() {
        vwLine.setVisibility(View.GONE);
        // Back navigation finishes without setResult, so the caller receives RESULT_CANCELED and
        // none of the lists.
        toolbar.setNavigationOnClickListener(view -> {
            finish();
        });

        toolbarTitle.setText(getResources().getString(R.string.upload_pic));
        tvTitleRight.setText(getResources().getString(R.string.save));
        // The save action is the only path in this class that returns the lists with RESULT_OK.
        tvTitleRight.setOnClickListener(view -> {
            forResult();
        });
    }

    /**
     * Filters each upload list down to remote URLs, packs them under the same six keys the
     * launcher uses, and finishes only when the total count is acceptable.
     */
    private void forResult() {
        Intent intent = new Intent();
        // remove(Object) drops only the first null in each list; the contains checks below need
        // every remaining entry to be non-null.
        imgLists.remove(null);
        imgRealLists.remove(null);
        imgTrafficLists.remove(null);
        imgTemplateLists.remove(null);
        imgEngineerLists.remove(null);
        imgPeripheralLists.remove(null);
        // Keeps only entries containing "http". After a removal, i-- makes the next pass re-read
        // the same index, which now holds the following element; for [URL1, /sdcard/a.jpg, URL2]
        // the loop visits index 1 twice and ends with [URL1, URL2].
        for (int i = 0; i < imgLists.size(); i++) {
            if (imgLists.get(i).contains("http")) {

            } else {
                imgLists.remove(imgLists.get(i));
                i--;
            }
        }
        for (int i = 0; i < imgRealLists.size(); i++) {
            if (imgRealLists.get(i).contains("http")) {

            } else {
                imgRealLists.remove(imgRealLists.get(i));
                i--;
            }
        }
        for (int i = 0; i < imgTrafficLists.size(); i++) {
            if (imgTrafficLists.get(i).contains("http")) {

            } else {
                imgTrafficLists.remove(imgTrafficLists.get(i));
                i--;
            }
        }
        for (int i = 0; i < imgTemplateLists.size(); i++) {
            if (imgTemplateLists.get(i).contains("http")) {

            } else {
                imgTemplateLists.remove(imgTemplateLists.get(i));
                i--;
            }
        }
        for (int i = 0; i < imgEngineerLists.size(); i++) {
            if (imgEngineerLists.get(i).contains("http")) {

            } else {
                imgEngineerLists.remove(imgEngineerLists.get(i));
                i--;
            }
        }
        for (int i = 0; i < imgPeripheralLists.size(); i++) {
            if (imgPeripheralLists.get(i).contains("http")) {

            } else {
                imgPeripheralLists.remove(imgPeripheralLists.get(i));
                i--;
            }
        }
        // The result keys match the extras that initLists reads, so the caller can pass these
        // lists straight back into the next launch.
        intent.putStringArrayListExtra("design",imgLists);
        intent.putStringArrayListExtra("real",imgRealLists);
        intent.putStringArrayListExtra("traffic",imgTrafficLists);
        intent.putStringArrayListExtra("template",imgTemplateLists);
        intent.putStringArrayListExtra("engineer",imgEngineerLists);
        intent.putStringArrayListExtra("peripheral",imgPeripheralLists);

        // Counts across all six categories, so the 5-to-100 rule applies to the total, not to any
        // single category.
        int size = imgLists.size() + imgRealLists.size() + imgTrafficLists.size() + imgTemplateLists.size() + imgEngineerLists.size() + imgPeripheralLists.size();
        // Fewer than five, for example two design and two real pictures (4), shows a warning
        // instead of returning a result.
        if (size < 5) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(AddPicActivity.this);
            dialog.setTitle(getResources().getString(R.string.tips));
            dialog.setMessage(R.string.upload_tips)
                    .setNegativeButton(R.string.continue_uploading, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton(R.string.confirm_leave, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Leaving here finishes without setResult, so the caller gets
                            // RESULT_CANCELED and any uploads made in this screen are not handed
                            // back.
                            finish();
                        }
                    }).show();
        } else if (size > 100) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(AddPicActivity.this);
            dialog.setTitle(getResources().getString(R.string.tips));
            dialog.setMessage(R.string.upload_publish_100)
                    .setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
        } else if (size <= 100) {
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void initView() {
        // initLists must run first because it may replace the grid list objects and adds their
        // trailing null, and each render method binds its adapter to whichever list object the
        // field holds at that moment.
        initLists();
        renderDesign();
        renderReal();
        renderTraffic();
        renderTemplate();
        renderEngineering();
        renderPeripheral();
    }

    // Each list ends with a null entry that the adapter shows as the "add picture" cell.
    private void initLists() {
        // An absent or empty extra leaves both the grid list and the upload list empty, so the
        // category starts with only the add cell.
        if (getIntent().getStringArrayListExtra("design") == null || getIntent().getStringArrayListExtra("design").isEmpty()) {

        } else {
            // The grid list (a copy) and the upload list are both filled from the "design" extra.
            // forResult removes a null from the upload list before it filters by "http".
            designList = new ArrayList<>(getIntent().getStringArrayListExtra("design"));
            // The upload list is the intent's own list object, not a copy, so the filtering in
            // forResult and the removals in setDel change that object in place.
            imgLists = getIntent().getStringArrayListExtra("design");
        }
        // The null is appended in either branch, so an empty category becomes [null] and a
        // category with two pictures becomes [p1, p2, null].
        designList.add(null);

        if (getIntent().getStringArrayListExtra("real") == null || getIntent().getStringArrayListExtra("real").isEmpty()) {

        } else {
            realList = new ArrayList<>(getIntent().getStringArrayListExtra("real"));
            imgRealLists = getIntent().getStringArrayListExtra("real");
        }
        realList.add(null);

        if (getIntent().getStringArrayListExtra("traffic") == null || getIntent().getStringArrayListExtra("traffic").isEmpty()) {

        } else {
            trafficList = new ArrayList<>(getIntent().getStringArrayListExtra("traffic"));
            imgTrafficLists = getIntent().getStringArrayListExtra("traffic");

        }
        trafficList.add(null);

        if (getIntent().getStringArrayListExtra("template") == null || getIntent().getStringArrayListExtra("template").isEmpty()) {

        } else {
            templateList = new ArrayList<>(getIntent().getStringArrayListExtra("template"));
            imgTemplateLists = getIntent().getStringArrayListExtra("template");
        }
        templateList.add(null);

        if (getIntent().getStringArrayListExtra("engineer") == null || getIntent().getStringArrayListExtra("engineer").isEmpty()) {

        } else {
            engineeringList = new ArrayList<>(getIntent().getStringArrayListExtra("engineer"));
            imgEngineerLists = getIntent().getStringArrayListExtra("engineer");
        }
        engineeringList.add(null);

        if (getIntent().getStringArrayListExtra("peripheral") == null || getIntent().getStringArrayListExtra("peripheral").isEmpty()) {

        } else {
            peripheralList = new ArrayList<>(getIntent().getStringArrayListExtra("peripheral"));
            imgPeripheralLists = getIntent().getStringArrayListExtra("peripheral");
        }
        peripheralList.add(null);

        // img_size only drives the count label; a missing extra defaults to 0 and hides the label.
        if (getIntent().getIntExtra("img_size",0) <= 0) {
            tvPicPublish.setVisibility(View.GONE);
        } else {
            tvPicPublish.setVisibility(View.VISIBLE);
            tvPicPublish.setText(String.format(getResources().getString(R.string.already_pic), "" + getIntent().getIntExtra("img_size",0)));
        }
    }

    /**
     * Binds the design grid (mindex 0): tapping the add cell opens the source chooser, and tapping
     * a picture opens SetCoverActivity, whose 202 and 203 results come back through
     * onActivityResult.
     */
    private void renderDesign() {
        ScrollGridLayoutManager gridLayoutManager = new ScrollGridLayoutManager(getApplicationContext(), 3);
        // Scrolling is turned off on this grid, so the RecyclerView does not scroll its cells
        // itself.
        gridLayoutManager.setScrollEnabled(false);
        gridLayoutManager.setSmoothScrollbarEnabled(false);
        recycler_view_design.setLayoutManager(gridLayoutManager);
        designAdapter = new PicAdapter(designList);
        recycler_view_design.setAdapter(designAdapter);
        designAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()){
                case R.id.iv_upload:
                    // mindex is set before the sheet opens because the permission, picker, camera
                    // and upload callbacks all read it later to pick the target category.
                    mindex = 0;
                    setPicture();
                    break;
            }
        });
        designAdapter.setOnItemClickListener((adapter, view, position) -> {
            mindex = 0;
            // Request code 201 and the tapped position go to SetCoverActivity; onActivityResult
            // reads the returned img_url and index.
            SetCoverActivity.launcherActivity(this, designList.get(position), position, 201);
        });
    }

    /**
     * Opens the camera-or-gallery sheet with type 0; commit() schedules the fragment transaction
     * rather than running it at once.
     */
    private void setPicture() {
        BottomSheet6 bottomSheet6 = new BottomSheet6();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        bottomSheet6.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(bottomSheet6, "bottomSheet").commit();
    }

    /**
     * Same wiring as renderDesign for the real category, using mindex 1.
     */
    private void renderReal() {
        ScrollGridLayoutManager gridLayoutManager = new ScrollGridLayoutManager(getApplicationContext(), 3);
        gridLayoutManager.setScrollEnabled(false);
        gridLayoutManager.setSmoothScrollbarEnabled(false);
        recycler_view_real.setLayoutManager(gridLayoutManager);
        realAdapter = new PicAdapter(realList);
        recycler_view_real.setAdapter(realAdapter);
        realAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()){
                case R.id.iv_upload:
                    mindex = 1;
                    setPicture();
                    break;
            }
        });
        realAdapter.setOnItemClickListener((adapter, view, position) -> {
            mindex = 1;
            SetCoverActivity.launcherActivity(this, realList.get(position), position, 201);

        });
    }

    /**
     * Same wiring as renderDesign for the traffic category, using mindex 2.
     */
    private void renderTraffic() {
        ScrollGridLayoutManager gridLayoutManager = new ScrollGridLayoutManager(getApplicationContext(), 3);
        gridLayoutManager.setScrollEnabled(false);
        gridLayoutManager.setSmoothScrollbarEnabled(false);
        recycler_view_traffic.setLayoutManager(gridLayoutManager);
        trafficAdapter = new PicAdapter(trafficList);
        recycler_view_traffic.setAdapter(trafficAdapter);
        trafficAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()){
                case R.id.iv_upload:
                    mindex = 2;
                    setPicture();
                    break;
            }
        });
        trafficAdapter.setOnItemClickListener((adapter, view, position) -> {
            mindex = 2;
            SetCoverActivity.launcherActivity(this, trafficList.get(position), position, 201);
        });
    }

    /**
     * Same wiring as renderDesign for the template category, using mindex 3.
     */
    private void renderTemplate() {
        ScrollGridLayoutManager gridLayoutManager = new ScrollGridLayoutManager(getApplicationContext(), 3);
        gridLayoutManager.setScrollEnabled(false);
        gridLayoutManager.setSmoothScrollbarEnabled(false);
        recycler_view_template.setLayoutManager(gridLayoutManager);
        templateAdapter = new PicAdapter(templateList);
        recycler_view_template.setAdapter(templateAdapter);
        templateAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()){
                case R.id.iv_upload:
                    mindex = 3;
                    setPicture();
                    break;
            }
        });
        templateAdapter.setOnItemClickListener((adapter, view, position) -> {
            mindex = 3;
            SetCoverActivity.launcherActivity(this, templateList.get(position), position, 201);

        });
    }

    /**
     * Same wiring as renderDesign for the engineering category (result key "engineer"), using
     * mindex 4.
     */
    private void renderEngineering() {
        ScrollGridLayoutManager gridLayoutManager = new ScrollGridLayoutManager(getApplicationContext(), 3);
        gridLayoutManager.setScrollEnabled(false);
        gridLayoutManager.setSmoothScrollbarEnabled(false);
        recycler_view_engineering.setLayoutManager(gridLayoutManager);
        engineeringAdapter = new PicAdapter(engineeringList);
        recycler_view_engineering.setAdapter(engineeringAdapter);
        engineeringAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()){
                case R.id.iv_upload:
                    mindex = 4;
                    setPicture();
                    break;
            }
        });
        engineeringAdapter.setOnItemClickListener((adapter, view, position) -> {
            mindex = 4;
            SetCoverActivity.launcherActivity(this, engineeringList.get(position), position, 201);
        });
    }

    /**
     * Same wiring as renderDesign for the peripheral category, using mindex 5.
     */
    private void renderPeripheral() {
        ScrollGridLayoutManager gridLayoutManager = new ScrollGridLayoutManager(getApplicationContext(), 3);
        gridLayoutManager.setScrollEnabled(false);
        gridLayoutManager.setSmoothScrollbarEnabled(false);
        recycler_view_peripheral.setLayoutManager(gridLayoutManager);
        peripheralAdapter = new PicAdapter(peripheralList);
        recycler_view_peripheral.setAdapter(peripheralAdapter);
        peripheralAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()){
                case R.id.iv_upload:
                    mindex = 5;
                    setPicture();
                    break;
            }
        });
        peripheralAdapter.setOnItemClickListener((adapter, view, position) -> {
            mindex = 5;
            SetCoverActivity.launcherActivity(this, peripheralList.get(position), position, 201);
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_pic;
    }


    /**
     * Puts only the img_list extra; initLists reads the six category keys and img_size instead, so
     * this launch starts with every category holding only its add cell. The context is cast to
     * Activity, so it must be one.
     */
    public static void launcherActivity(Context context, ArrayList<String> img_list, int requestCode) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("img_list", img_list);
        intent.setClass(context, AddPicActivity.class);
        ((Activity)context).startActivityForResult(intent, requestCode);
    }

    /**
     * Full launch: the six lists become the starting grids and upload lists, and imgSize fills the
     * count label. The caller's onActivityResult gets the filtered lists back under the same keys
     * with the given requestCode.
     */
    public static void launcherActivity(Context context, int imgSize, ArrayList<String> design_list, ArrayList<String> real_list, ArrayList<String> traffic_list, ArrayList<String> template_list, ArrayList<String> engineer_list, ArrayList<String> peripheral_list, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("img_size", imgSize);
        intent.putStringArrayListExtra("design", design_list);
        intent.putStringArrayListExtra("real", real_list);
        intent.putStringArrayListExtra("traffic", traffic_list);
        intent.putStringArrayListExtra("template", template_list);
        intent.putStringArrayListExtra("engineer", engineer_list);
        intent.putStringArrayListExtra("peripheral", peripheral_list);
        intent.setClass(context, AddPicActivity.class);
        ((Activity)context).startActivityForResult(intent, requestCode);
    }


    /**
     * Records the sheet choice made in onSlectClick for doSelect to branch on.
     */
    private boolean isCamera;
    /**
     * Request code shared by the onActivityResult gallery branch and the picker callback, which
     * ignores results with any other code.
     */
    private static final int IMAGE = 1001;
    /**
     * Local path of the last camera or fallback result; it is used both for the upload and as the
     * grid entry that the upload later replaces.
     */
    private String picPath;

    @Override
    public void onSlectClick(int position, int type) {
        // Sheet position 0 means camera; every other position means gallery.
        if (position == 0) {
            isCamera = true;
        } else {
            isCamera = false;
        }
        doSelect();
    }

    private void doSelect() {
        // RxPermissions' request emits a single Boolean that is true only when every listed
        // permission is granted.
        RxPermissions rxPermissions = new RxPermissions(this);
        if (isCamera ) {
            // The camera path also asks for storage access because the shot is written to a file
            // URI before being read back.
            rxPermissions.request(Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe((Boolean granted) -> {
                        if (granted) {
                            doCamera();
                        } else {
                            ToastHelper.toast(getResources().getString(R.string.grant_permission));
                        }
                    });
        } else {
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe((Boolean granted) -> {
                        if (granted) {
                            doPicture();
                        } else {
                            ToastHelper.toast(getResources().getString(R.string.grant_permission));
                        }
                    });
        }
    }

    /**
     * Starts the system camera with its output going to a new URI; the result arrives in
     * onActivityResult under request code 5001.
     */
    private void doCamera() {
        photoindex = 0;
        // Without mounted external storage nothing happens and no message is shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The URI is kept in a static field because the camera may return no data Intent, and
            // onActivityResult then rebuilds the path from this URI.
            ImageUtils.imageUriFromCamera = ImageUtils.createImagePathUri(this);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, ImageUtils.imageUriFromCamera);
            // No branch in onActivityResult tests 5001 directly; a non-cancelled camera result
            // falls into its final else branch.
            startActivityForResult(intent, 5001);
        }
    }

    private void doPicture() {
        // Hides the keyboard before the picker screen opens.
        KeyboardUtils.hideSoftInput(this);
        FunctionConfig functionConfig = initConfig();
        // The picker delivers its selection to mOnHanlderResultCallback rather than to
        // onActivityResult.
        PhotoFinal.openMuti(functionConfig, mOnHanlderResultCallback, strLists1.size());
    }

    /**
     * Builds a picker config seeded with selectList and registers it with PhotoFinal.init before
     * doPicture opens the picker with the same config.
     */
    private FunctionConfig initConfig(){
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setMaxSize(100)
                .setSelected(selectList)
                .setContext(this)
                .setTakePhotoFolder(null)
                .build();
        PhotoFinal.init(functionConfig);
        return functionConfig;
    }

    /**
     * Makes a 300-sized thumbnail, compresses it, and converts it to bytes; the upload sends these
     * bytes, not the original file.
     */
    public byte[] compressImage(String path) {
        Bitmap bitmap = BitmapUtils.createThumbnail(path, 300);
        Bitmap image = BitmapUtils.compressImage(bitmap);
        return BitmapUtils.convertIconToByte(image);
    }

    private void uploadImageToQiniu(List<PhotoInfo> filePath, int type) {
        // Shows the overlay and resets photoindex so the chain starts at the first photo of this
        // batch.
        re_upimg.setVisibility(View.VISIBLE);
        photoindex = 0;
        doDiGui(photoindex, filePath, type);
    }

    // Uploads the selected photos one after another, fetching a fresh token for each.
    private void doDiGui(int index, List<PhotoInfo> filePath, int type) {
        // Each photo starts only after the one before it completes with HTTP 200. A token response
        // whose code is not 100, or a failed upload, ends the chain and leaves re_upimg showing; a
        // failed token request ends it and hides re_upimg.
        // The index parameter is not read; photoindex drives the sequence.
        mCSubscription.add(Factory.provideHttpService().getFileToken()
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(it -> it != null)
                .subscribe(it -> {
                    // Only code 100 carries a usable token; any other code ends the chain with no
                    // message.
                    if (it.getCode() == 100) {
                        UploadManager uploadManager = new UploadManager();
                        // Keeps get() in range if photoindex was left past the end, for example
                        // after an earlier chain stopped partway.
                        if (photoindex >= filePath.size()) {
                            photoindex = 0;
                        }
                        byte[] bytes = compressImage(filePath.get(photoindex).getPhotoPath());
                        // The key and token come from this response, so each photo in the batch
                        // uses its own freshly fetched pair.
                        uploadManager.put(bytes, it.getData().getUrl_key(), it.getData().getUp_token(), new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                if (info.statusCode == 200) {
                                    // The stored URL is the token's img_domain, a slash and the
                                    // returned key, so domain D and key K give D/K; forResult
                                    // keeps it only if this string contains "http".
                                    String s = it.getData().getImg_domain() + "/" + key;
                                    // mindex is read when the upload finishes, not when it starts,
                                    // so the URL goes to whichever category is current at
                                    // completion.
                                    switch (mindex) {
                                        case 0:
                                            imgLists.add(s);
                                            break;
                                        case 1:
                                            imgRealLists.add(s);
                                            break;
                                        case 2:
                                            imgTrafficLists.add(s);
                                            break;
                                        case 3:
                                            imgTemplateLists.add(s);
                                            break;
                                        case 4:
                                            imgEngineerLists.add(s);
                                            break;
                                        case 5:
                                            Log.e("upload-673", "" + s);
                                            imgPeripheralLists.add(s);
                                            break;
                                    }
                                    // The grid now holds the URL in place of the local path.
                                    Collections.replaceAll(gridList(), filePath.get(photoindex).getPhotoPath(), s);
                                    // For a batch of three, indexes 0 and 1 each advance and
                                    // recurse, and index 2 matches size 3, which hides the
                                    // overlay.
                                    if (filePath.size() == (photoindex + 1)) {
                                        re_upimg.setVisibility(View.GONE);
                                    } else {
                                        photoindex++;
                                        doDiGui(photoindex, filePath, type);
                                    }
                                }
                            }
                        }, null);
                    }
                }, throwable -> {
                    // A failed token request shows a message and hides the overlay, ending the
                    // batch.
                    re_upimg.setVisibility(View.GONE);
                    ToastHelper.toast(getResources().getString(R.string.request_failed));
                }));
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result, including backing out of SetCoverActivity or the camera, changes
        // nothing.
        if (resultCode == RESULT_CANCELED) {

        } else if (requestCode == 201 && resultCode == 202) {
            // 202 from SetCoverActivity marks the returned picture as the cover.
            setCover(data.getStringExtra("img_url"), data.getIntExtra("index", 0));
        } else if (requestCode == 201 && resultCode == 203) {
            // 203 from SetCoverActivity removes the returned picture from the current category.
            setDel(data.getStringExtra("img_url"), data.getIntExtra("index", 0));
        } else if (requestCode == IMAGE && resultCode == Activity.RESULT_OK && null != data) {
            Uri selectedImage = data.getData();
            String[] filePathColumns = {MediaStore.Images.Media.DATA};
            // Asks the content resolver for the file path column of the chosen URI.
            Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
            if (c == null) {
                // With no cursor, the URI path itself is used, but only if it contains .jpg, .png,
                // .JPEG or .PNG; any other name is dropped silently.
                if (selectedImage.getPath().contains(".jpg") || selectedImage.getPath().contains(".png") ||
                        selectedImage.getPath().contains(".JPEG") || selectedImage.getPath().contains(".PNG")) {
                    showImage(selectedImage.getPath());
                }
            } else {
                // Reads the path from the first row of the cursor, which is closed once the path
                // has been handed to showImage.
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePathColumns[0]);
                String imagePath = c.getString(columnIndex);
                showImage(imagePath);
                c.close();
            }
        } else {
            if (data == null) {
                String myImageUrl = "content://media"
                        + ImageUtils.imageUriFromCamera.getPath();
                Uri uri = Uri.parse(myImageUrl);
                picPath = getRealPathFromUri(getApplicationContext(), uri);
            } else {
                picPath = getRealPathFromUri(getApplicationContext(), data.getData());
            }

            // Starting the upload before the grid update still works: the token response is
            // delivered to the main thread only after this method returns, so the local path is
            // already in the grid when replaceAll looks for it.
            uploadImageToQiniu(picPath, 0);

            // The null "add picture" cell is taken out, the new local path appended, and the cell
            // put back, so it stays last. The grid shows the local path until the upload puts the
            // URL in its place; the URL also goes to the upload list.
            switch (mindex) {
                case 0:
                    designList.remove(null);
                    designList.add(picPath);
                    designList.add(null);
                    designAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    realList.remove(null);
                    realList.add(picPath);
                    realList.add(null);
                    realAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    trafficList.remove(null);
                    trafficList.add(picPath);
                    trafficList.add(null);
                    trafficAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    templateList.remove(null);
                    templateList.add(picPath);
                    templateList.add(null);
                    templateAdapter.notifyDataSetChanged();
                    break;
                case 4:
                    engineeringList.remove(null);
                    engineeringList.add(picPath);
                    engineeringList.add(null);
                    engineeringAdapter.notifyDataSetChanged();
                    break;
                case 5:
                    peripheralList.remove(null);
                    peripheralList.add(picPath);
                    peripheralList.add(null);
                    peripheralAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Appends a local path and moves the add cell back to the end: [a, null] becomes [a, null, x],
     * then [a, x], then [a, x, null]. Nothing is uploaded from here.
     */
    private void showImage(String imagePath) {
        switch (mindex) {
            case 0:
                designList.add(imagePath);
                designList.remove(null);
                designList.add(null);
                designAdapter.notifyDataSetChanged();
                break;
            case 1:
                realList.add(imagePath);
                realList.remove(null);
                realList.add(null);
                realAdapter.notifyDataSetChanged();
                break;
            case 2:
                trafficList.add(imagePath);
                trafficList.remove(null);
                trafficList.add(null);
                trafficAdapter.notifyDataSetChanged();
                break;
            case 3:
                templateList.add(imagePath);
                templateList.remove(null);
                templateList.add(null);
                templateAdapter.notifyDataSetChanged();
                break;
            case 4:
                engineeringList.add(imagePath);
                engineeringList.remove(null);
                engineeringList.add(null);
                engineeringAdapter.notifyDataSetChanged();
                break;
            case 5:
                peripheralList.add(imagePath);
                peripheralList.remove(null);
                peripheralList.add(null);
                peripheralAdapter.notifyDataSetChanged();
                break;
        }
    }


    /**
     * Single-file upload with a modal dialog. The dialog closes when the upload completes,
     * whatever the status. A URL is recorded only for HTTP 200 with type 0. A failed token request
     * dismisses the dialog and says so.
     */
    private void uploadImageToQiniu(String filePath, int type) {
        ProgressDialog dialog = ProgressDialogUtil.getInstance().progressDialog(this, getResources().getString(R.string.upload_imging));
        dialog.show();
        mCSubscription.add(Factory.provideHttpService().getFileToken()
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(it -> it != null)
                .subscribe(it -> {
                    if (it.getCode() == 100) {
                        UploadManager uploadManager = new UploadManager();
                        byte[] bytes = compressImage(filePath);
                        uploadManager.put(bytes, it.getData().getUrl_key(), it.getData().getUp_token(), new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                dialog.dismiss();
                                if (info.statusCode == 200 && type == 0) {
                                    String s = it.getData().getImg_domain() + "/" + key;
                                    switch (mindex) {
                                        case 0:
                                            imgLists.add(s);
                                            break;
                                        case 1:
                                            imgRealLists.add(s);
                                            break;
                                        case 2:
                                            imgTrafficLists.add(s);
                                            break;
                                        case 3:
                                            imgTemplateLists.add(s);
                                            break;
                                        case 4:
                                            imgEngineerLists.add(s);
                                            break;
                                        case 5:
                                            Log.e("upload-922", "" + s);
                                            imgPeripheralLists.add(s);
                                            break;
                                    }
                                    Collections.replaceAll(gridList(), filePath, s);
                                }
                            }
                        }, null);
                    } else {
                        dialog.dismiss();
                        ToastHelper.toast(it.getMsg());
                    }
                }, throwable -> {
                    dialog.dismiss();
                    ToastHelper.toast(getResources().getString(R.string.request_failed));
                }));
    }

    /**
     * Resolves a content URI to its file path through the media DATA column.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            final String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            // getColumnIndexOrThrow throws IllegalArgumentException when the provider has no DATA
            // column.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            // The finally block closes the cursor even when reading the column throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Removes the first matching entry from the grid list and the upload list of the current
     * mindex.
     */
    private void setDel(String img_url, int index) {
        // Arrays.asList orders the six upload lists to match the mindex values 0 to 5 used by the
        // render methods.
        Arrays.asList(imgLists, imgRealLists, imgTrafficLists, imgTemplateLists, imgEngineerLists, imgPeripheralLists).get(mindex).remove(img_url);
        switch (mindex) {
            case 0:
                // Removes only the first equal entry, so a picture added twice leaves one copy
                // behind.
                designList.remove(img_url);
                designAdapter.notifyDataSetChanged();
                break;
            case 1:
                realList.remove(img_url);
                realAdapter.notifyDataSetChanged();
                break;
            case 2:
                trafficList.remove(img_url);
                trafficAdapter.notifyDataSetChanged();
                break;
            case 3:
                templateList.remove(img_url);
                templateAdapter.notifyDataSetChanged();
                break;
            case 4:
                engineeringList.remove(img_url);
                engineeringAdapter.notifyDataSetChanged();
                break;
            case 5:
                peripheralList.remove(img_url);
                peripheralAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void setCover(String img_url, int index) {
        // A single stored cover_img value serves all six categories.
        SharedPreferencesUtil.putData("cover_img", img_url);
        // Every grid is refreshed, not only the current one, because the cover value is shared by
        // all categories.
        designAdapter.notifyDataSetChanged();
        realAdapter.notifyDataSetChanged();
        trafficAdapter.notifyDataSetChanged();
        templateAdapter.notifyDataSetChanged();
        engineeringAdapter.notifyDataSetChanged();
        peripheralAdapter.notifyDataSetChanged();
    }


    /**
     * Category index from 0 to 5, in the order design, real, traffic, template, engineering,
     * peripheral; it is written by grid taps and read by every later callback.
     */
    private int mindex;

    /**
     * The grid list of the current mindex.
     */
    private List<String> gridList() {
        // Reads the fields at call time, so it returns the lists that initLists installed; a
        // mindex outside 0 to 5 throws IndexOutOfBoundsException.
        return Arrays.asList(designList, realList, trafficList, templateList, engineeringList, peripheralList).get(mindex);
    }

    /**
     * Position in the batch currently being uploaded by doDiGui. Each batch and doCamera reset it
     * to 0.
     */
    private int photoindex = 0;
    /**
     * Upload lists hold remote URLs only, while the grid lists hold the pictures (a local path
     * until its upload finishes) plus the trailing null cell.
     */
    private ArrayList<String> imgLists = new ArrayList<>();
    private ArrayList<String> imgRealLists = new ArrayList<>();
    private ArrayList<String> imgTrafficLists = new ArrayList<>();
    private ArrayList<String> imgTemplateLists = new ArrayList<>();
    private ArrayList<String> imgEngineerLists = new ArrayList<>();
    private ArrayList<String> imgPeripheralLists = new ArrayList<>();

    /**
     * Passed to the picker config as its selection and cleared on each successful pick, so a new
     * pick does not start with the previous selection.
     */
    private ArrayList<String> selectList = new ArrayList<>();
    /**
     * Its size is passed to PhotoFinal.openMuti as the third argument.
     */
    private ArrayList<String> strLists1 = new ArrayList<>();
    /**
     * Receives the picker's result and both updates the grid of the current category and starts
     * the batch upload.
     */
    private PhotoFinal.OnHanlderResultCallback mOnHanlderResultCallback = new PhotoFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            // Results carrying any request code other than IMAGE are ignored.
            if (requestCode == IMAGE) {
                selectList.clear();
                switch (mindex) {
                    case 0:
                        // Paths are appended after the add cell, then the null is moved back to
                        // the end: [u1, null] with picks p1, p2 becomes [u1, null, p1, p2], then
                        // [u1, p1, p2, null].
                        for (PhotoInfo imageItem : resultList) {
                            designList.add(imageItem.getPhotoPath());
                        }
                        designList.remove(null);
                        designList.add(null);
                        designAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        for (PhotoInfo imageItem : resultList) {
                            realList.add(imageItem.getPhotoPath());
                        }
                        realList.remove(null);
                        realList.add(null);
                        realAdapter.notifyDataSetChanged();
                        break;
                    case 2:
                        for (PhotoInfo imageItem : resultList) {
                            trafficList.add(imageItem.getPhotoPath());
                        }
                        trafficList.remove(null);
                        trafficList.add(null);
                        trafficAdapter.notifyDataSetChanged();
                        break;
                    case 3:
                        for (PhotoInfo imageItem : resultList) {
                            templateList.add(imageItem.getPhotoPath());
                        }
                        templateList.remove(null);
                        templateList.add(null);
                        templateAdapter.notifyDataSetChanged();
                        break;
                    case 4:
                        for (PhotoInfo imageItem : resultList) {
                            engineeringList.add(imageItem.getPhotoPath());
                        }
                        engineeringList.remove(null);
                        engineeringList.add(null);
                        engineeringAdapter.notifyDataSetChanged();
                        break;
                    case 5:
                        for (PhotoInfo imageItem : resultList) {
                            peripheralList.add(imageItem.getPhotoPath());
                        }
                        peripheralList.remove(null);
                        peripheralList.add(null);
                        peripheralAdapter.notifyDataSetChanged();
                        break;
                }
                // The batch upload starts from the first photo of this batch.
                uploadImageToQiniu(resultList, 0);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // A picker failure only shows its message; no list changes.
            Toast.makeText(AddPicActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };
}
