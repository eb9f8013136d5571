/*
 * Screen for composing and publishing a post with a title, a chosen column and project, body text
 * and picked photos. initData loads the column and project options, and the grid adapter shows the
 * local photo paths in strLists1 plus a trailing add tile. The add tile leads through a bottom
 * sheet and a storage-permission check to either the camera or a multi-photo picker. Each photo is
 * compressed and uploaded with its own freshly fetched token, and its URL is kept in imgLists with
 * its path at the same index in imgPaths. doPublish sends the form only once every shown photo has
 * a URL, joining the URLs with commas, and closes with result 102 on success.
 */
package com.dortatia.global.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dortatia.global.R;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.bean.PhotoInfo;
import com.dortatia.global.bean.SelectBean;
import com.dortatia.global.bean.VideoSelectBean;
import com.dortatia.global.core.FunctionConfig;
import com.dortatia.global.core.PhotoFinal;
import com.dortatia.global.dialog.SelectDialog;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.permission.PermissionHelper;
import com.dortatia.global.permission.callback.OnPermissionCallback;
import com.dortatia.global.utils.BitmapUtils;
import com.dortatia.global.utils.GlideUtils;
import com.dortatia.global.utils.ImageUtils;
import com.dortatia.global.utils.KeyboardUtils;
import com.dortatia.global.utils.ProgressDialogUtil;
import com.dortatia.global.utils.ScrollGridLayoutManager;
import com.dortatia.global.utils.SharedPreferencesUtil;
import com.dortatia.global.utils.ToastHelper;
import com.dortatia.global.utils.Utils;
import com.dortatia.global.view.BottomSheet6;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class PublishTrendsActivity extends BaseActivity implements BottomSheet6.onClickBottomListener, OnPermissionCallback {


    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.tv_title_right)
    TextView tvRight;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.re_upimg)
    RelativeLayout re_upimg;
    @BindView(R.id.net_error_panel)
    View net_error_panel;
    @BindView(R.id.et_input)
    EditText etInput;
    @BindView(R.id.recycler_view1)
    RecyclerView recycler_view;
    @BindView(R.id.loading_layout)
    View loading_layout;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.tv_column)
    TextView tv_column;
    @BindView(R.id.tv_project)
    TextView tv_project;
    @BindView(R.id.pic_load)
    ImageView pic_load;

    /**
     * Request code for the app-details settings screen opened when storage permission is refused
     * for good; onActivityResult repeats the permission check when a result arrives with this
     * code.
     */
    private final int REQUEST_SETTING = 10;

    /**
     * Parallel to permissionInfo: the explanation text for permissionArrays[i] is
     * permissionInfo[i], and onPermissionReallyDeclined builds its message from that pairing.
     */
    final String[] permissionArrays = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * onPermissionGranted compares against permissionArrays[permissionSize - 1], the last
     * permission requested.
     */
    final int permissionSize = permissionArrays.length;

    final int[] permissionInfo = {
            R.string.open_storage_permit
    };

    final int infoSize = permissionInfo.length;
    /**
     * Set by the bottom sheet choice: position 0 means camera, any other position means the photo
     * picker; doYourThings reads it once permission is granted.
     */
    private boolean isCamera;
    private PermissionHelper permissionHelper;
    private ImgAdapter imgAdapter1;

    /**
     * Holds the URL of the single image uploaded by the one-argument doDiGui, which also shows it
     * in pic_load; doPublish builds its own local imgStr instead.
     */
    private String imgStr = "";
    /**
     * Passed to the picker config as the preselected list and cleared after each successful pick.
     */
    private ArrayList<String> selectList = new ArrayList<String>();
    /**
     * Local file paths of the photos in the grid, in display order; the adapter holds this same
     * list, and upload callbacks check it to see whether a photo was deleted meanwhile.
     */
    private ArrayList<String> strLists1 = new ArrayList<String>();

    /**
     * Request code checked by the picker result callback; onActivityResult also treats it as a
     * gallery pick result.
     */
    private static final int IMAGE = 1001;
    /**
     * File path of the last camera photo, resolved from its content URI.
     */
    private String picPath;
    // index of the photo currently being uploaded
    private int photoindex = 0;

    /**
     * Uploaded URLs, each image domain + "/" + key, in the order their uploads completed;
     * doPublish compares its size with strLists1.
     */
    private List<String> imgLists = new ArrayList<>();
    // the local path of each URL in imgLists, at the same index
    private List<String> imgPaths = new ArrayList<>();

    /**
     * Id of the chosen column; initData sets it to the first option by default.
     */
    private String mtype = "";
    /**
     * Id of the chosen project; doPublish refuses to send while it is empty or "0".
     */
    private String mhouse_id = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_trends;

    }

    @Override
    protected void initTitle() {
        initToolbar();
    }

    @Override
    protected void initView() {
        // Sets up only local widgets: the publish click, the photo grid and the text counter; the
        // options request is made in initData.
        setEvents();
        initPicture();
        addListener();
    }

    private void addListener() {
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the current length against 500, e.g. 37 characters gives "37/500"; when
                // the text becomes empty the label is not changed.
                if (s.toString().length() > 0) {
                    tvNum.setText(s.toString().length() + "/500");
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The loading panel stays up until the options request answers; code 100 hides both
        // panels, and any other code or an error shows the network-error panel instead.
        loading_layout.setVisibility(View.VISIBLE);
        net_error_panel.setVisibility(View.GONE);
        // bindUntilEvent(DESTROY) ends the stream when the activity is destroyed, so no callback
        // runs against a destroyed screen.
        mCSubscription.add(Factory.provideHttpService().getDynamicCondition(Utils.getLocal())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(it -> it != null)
                .subscribe(it -> {
                    // With code 100 but null data, the loading panel still hides, but the column
                    // and project labels and their click handlers are left unset.
                    if (it.getCode() == 100) {
                        if(it.getData() != null){
                            renderSelect(it.getData());
                        }
                        loading_layout.setVisibility(View.GONE);
                        net_error_panel.setVisibility(View.GONE);
                    } else {
                        loading_layout.setVisibility(View.GONE);
                        net_error_panel.setVisibility(View.VISIBLE);
                    }

                }, throwable -> {
                    loading_layout.setVisibility(View.GONE);
                    net_error_panel.setVisibility(View.VISIBLE);
                }));
    }

    private void renderSelect(VideoSelectBean data) {
        // A project id saved under "mhouse_id" preselects that project: a saved "12" matching an
        // option with house id "12" puts its name in tv_project and sets mhouse_id to "12". The
        // default "0" skips the search, leaving mhouse_id empty so publishing asks for a project.
        if (!"0".equals((String) SharedPreferencesUtil.getData("mhouse_id", "0"))) {
            for (int i = 0; i < data.getHouse_select().size(); i++) {
                if (data.getHouse_select().get(i).getHouse_id().equals((String) SharedPreferencesUtil.getData("mhouse_id", "0"))) {
                    tv_project.setText(data.getHouse_select().get(i).getName());
                    mhouse_id = data.getHouse_select().get(i).getHouse_id();
                }
            }

        }
        // The dialog lists the project options; the chosen bean replaces both the label and
        // mhouse_id.
        tv_project.setOnClickListener(v -> {
            SelectDialog selectCountryDialog = SelectDialog.newInstance((ArrayList<SelectBean>) data.getHouse_select());
            selectCountryDialog.show(getSupportFragmentManager(), "SelectCountryDialog");
            selectCountryDialog.setOnSelectedListener(beanData -> {
                tv_project.setText(beanData.getName());
                mhouse_id = beanData.getHouse_id();
            });
        });
        // The first column is selected by default, so mtype is set even if the user never opens
        // the column dialog.
        if (!data.getType().isEmpty()) {
            tv_column.setText(data.getType().get(0).getType());
            mtype = data.getType().get(0).getId();
        }
        // The same dialog class is used for columns; the chosen bean supplies both the label text
        // and mtype.
        tv_column.setOnClickListener(v -> {
            SelectDialog selectCountryDialog = SelectDialog.newInstance((ArrayList<SelectBean>) data.getType());
            selectCountryDialog.show(getSupportFragmentManager(), "SelectCountryDialog");
            selectCountryDialog.setOnSelectedListener(beanData -> {
                tv_column.setText(beanData.getType());
                mtype = beanData.getId();
            });
        });



    }

    private void initPicture() {
        // 创建GridView布局管理器
        ScrollGridLayoutManager gridLayoutManager = new ScrollGridLayoutManager(getApplicationContext(), 3);
        // Scrolling is turned off on the three-column manager, so the grid does not scroll on its
        // own.
        gridLayoutManager.setScrollEnabled(false);
        gridLayoutManager.setSmoothScrollbarEnabled(false);
        recycler_view.setLayoutManager(gridLayoutManager);
        // The adapter gets strLists1 itself, so changing that list and calling
        // notifyDataSetChanged updates the grid.
        imgAdapter1 = new ImgAdapter(strLists1);
        recycler_view.setAdapter(imgAdapter1);

    }

    private void setEvents() {
        tvRight.setOnClickListener(v -> {
            doPublish();
        });

    }

    /**
     * Builds the picker config with at most nine photos, selectList as the preselected set and no
     * take-photo folder; PhotoFinal.init stores it before openMuti uses it.
     */
    private FunctionConfig initConfig() {
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setMaxSize(9)
                .setSelected(selectList)
                .setContext(PublishTrendsActivity.this)
                .setTakePhotoFolder(null)
                .build();
        PhotoFinal.init(functionConfig);
        return functionConfig;
    }

    /**
     * do picture
     */
    private void doPicture() {
        KeyboardUtils.hideSoftInput(this);
        FunctionConfig functionConfig = initConfig();
        // Passes the number of photos already in the grid together with the config and the result
        // callback.
        PhotoFinal.openMuti(functionConfig, mOnHanlderResultCallback, strLists1.size());

    }

    private PhotoFinal.OnHanlderResultCallback mOnHanlderResultCallback = new PhotoFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            if (requestCode == IMAGE) {
                // Picked photos are appended to strLists1, so earlier photos stay; the grid shows
                // them at once, before any upload finishes, and the batch upload then starts from
                // the first picked photo.
                selectList.clear();
                for (PhotoInfo info : resultList) {
                    strLists1.add(info.getPhotoPath());
                }
                imgAdapter1.notifyDataSetChanged();
                uploadImageToQiniu(resultList, 0);
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // A failed pick only shows the picker's message; the grid and the URL lists are
            // unchanged.
            Toast.makeText(PublishTrendsActivity.this, errorMsg, Toast.LENGTH_SHORT)
                    .show();
        }
    };

    private void doPublish() {
        // Checks run in the order title, project, content; the first one missing shows its toast
        // and nothing is sent.
        if (TextUtils.isEmpty(etTitle.getText().toString())) {
            ToastHelper.toast(getResources().getString(R.string.please_input_title));
            return;
        }
        if (TextUtils.isEmpty(mhouse_id) || "0".equals(mhouse_id)) {
            ToastHelper.toast(getResources().getString(R.string.please_select_project));
            return;
        }
        if (TextUtils.isEmpty(etInput.getText().toString())) {
            ToastHelper.toast(getResources().getString(R.string.please_input_content));
            return;
        }
        KeyboardUtils.hideSoftInput(this);
        ProgressDialog dialog = ProgressDialogUtil.getInstance().progressDialog(this, getResources().getString(R.string.publish_trending));
        dialog.show();

        // URLs are joined with commas: ["u1","u2"] gives "u1,u2," and the trailing comma is then
        // dropped to "u1,u2"; with no photos the builder stays empty and "" is sent.
        StringBuilder imgsb = new StringBuilder();
        // Submits only when every shown photo has an uploaded URL. With uploads still pending, the
        // sizes differ, no request is sent and the user is told so.
        if (strLists1.size() == imgLists.size()) {
            for (int i = 0; i < imgLists.size(); i++) {
                imgsb.append(imgLists.get(i) + ",");
            }
            String imgStr = "";
            if(imgsb.toString().length()>1){
                imgStr = imgsb.deleteCharAt(imgsb.length() - 1).toString();
            }

            // Title and content are sent trimmed, while the emptiness checks above test the
            // untrimmed text.
            mCSubscription.add(Factory.provideHttpService().getPublishDynamic(etTitle.getText().toString().trim(),mtype
                    , etInput.getText().toString().trim(),mhouse_id,imgStr)
                    .subscribeOn(Schedulers.io())
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(it -> it != null)
                    .subscribe(it -> {
                        dialog.dismiss();
                        // On code 100 the stored "publish_dynamic" value is cleared, result 102 is
                        // set for the caller and the screen closes; other codes show the server
                        // message and keep the form open.
                        if (it.getCode() == 100) {
                            ToastHelper.toast(getResources().getString(R.string.trends_ok));
                            SharedPreferencesUtil.putData("publish_dynamic","");
                            Intent intent = new Intent();
                            setResult(102, intent);
                            finish();
                        } else {
                            ToastHelper.toast(it.getMsg());
                        }
                    }, throwable -> {
                        dialog.dismiss();
                        ToastHelper.toast(getResources().getString(R.string.request_failed));
                    }));
        } else {
            dialog.dismiss();
            ToastHelper.toast(getResources().getString(R.string.upload_imging));
        }
    }

    private void initToolbar() {
        // The back arrow hides the keyboard before closing the screen.
        toolbar.setNavigationOnClickListener((view) -> {
            KeyboardUtils.hideSoftInput(PublishTrendsActivity.this);
            finish();
        });
        toolbar_title.setText(getResources().getString(R.string.publish_trends));
        tvRight.setText(getResources().getString(R.string.publish));

    }


    /**
     * Single-file upload used for the camera photo. It fetches a token, compresses the file and
     * puts the bytes with the returned key and token, showing a progress dialog until the upload
     * completes or the token request fails. Only type 0 stores the URL and path on success.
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
                        uploadManager.put(bytes, it.getData().getUrl_key(), it.getData().getUp_token(),
                                new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject res) {
                                        dialog.dismiss();
                                        // A photo deleted while uploading gets no URL.
                                        if (info.statusCode == 200 && strLists1.contains(filePath)) {
                                            if (type == 0) {
                                                imgLists.add(it.getData().getImg_domain() +"/" + key);
                                                imgPaths.add(filePath);
                                            }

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
     * Shows the upload indicator and resets photoindex to 0, so each batch starts from its own
     * first photo whatever earlier batches left behind.
     */
    private void uploadImageToQiniu(List<PhotoInfo> filePath, int type) {
        re_upimg.setVisibility(View.VISIBLE);
        photoindex = 0;
        doDiGui(photoindex, filePath, type);

    }

    /**
     * Uploads the picked files one at a time, each with a fresh token. The next file starts only
     * after the current one returns, so URLs reach imgLists in selection order. The file is
     * chosen by the photoindex field, not the index argument.
     */
    private void doDiGui(int index, List<PhotoInfo> filePath, int type) {
        // Each call fetches a new token, and the file is read and compressed only after that token
        // arrives.
        mCSubscription.add(Factory.provideHttpService().getFileToken()
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(it -> it != null)
                .subscribe(it -> {
                    if (it.getCode() == 100) {

                        UploadManager uploadManager = new UploadManager();
                        // Tracing three photos: photoindex 0 uploads the first, its completion
                        // sets photoindex to 1 and calls doDiGui again, then 2, where the size
                        // check hides the indicator instead.
                        byte[] bytes = compressImage(filePath.get(photoindex).getPhotoPath());
                        uploadManager.put(bytes, it.getData().getUrl_key(), it.getData().getUp_token(),
                                new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject res) {
                                        // A file whose upload fails leaves the grid; a file
                                        // deleted while uploading gets no URL.
                                        if (info.statusCode == 200 && strLists1.contains(filePath.get(photoindex).getPhotoPath())) {
                                            imgLists.add(it.getData().getImg_domain()+"/" + key);
                                            imgPaths.add(filePath.get(photoindex).getPhotoPath());
                                        } else {
                                            strLists1.remove(filePath.get(photoindex).getPhotoPath());
                                            imgAdapter1.notifyDataSetChanged();
                                        }
                                        // After the last file the upload indicator is hidden.
                                        // Otherwise the index advances and the next upload
                                        // starts.
                                        if (filePath.size() == photoindex + 1) {
                                            re_upimg.setVisibility(View.GONE);
                                        } else {
                                            photoindex = photoindex + 1;
                                            doDiGui(photoindex, filePath, type);
                                        }
                                    }

                                }, null);

                    }

                }, throwable -> {
                    // The files of the batch not uploaded yet leave the grid.
                    for (int i = photoindex; i < filePath.size(); i++) {
                        strLists1.remove(filePath.get(i).getPhotoPath());
                    }
                    imgAdapter1.notifyDataSetChanged();
                    re_upimg.setVisibility(View.GONE);
                    ToastHelper.toast(getResources().getString(R.string.request_failed));
                }));

    }

    /**
     * Single-image upload into pic_load. It takes the file at the current photoindex and hides the
     * indicator as soon as a usable token arrives. On success it stores the URL in imgStr and
     * loads it with Glide; a failed upload resets pic_load to the placeholder drawable.
     */
    private void doDiGui(List<PhotoInfo> filePath) {
        re_upimg.setVisibility(View.VISIBLE);
        mCSubscription.add(Factory.provideHttpService().getFileToken()
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(it -> it != null)
                .subscribe(it -> {
                    if (it.getCode() == 100 && it.getData() != null) {
                        re_upimg.setVisibility(View.GONE);
                        UploadManager uploadManager = new UploadManager();
                        byte[] bytes = compressImage(filePath.get(photoindex).getPhotoPath());
                        uploadManager.put(bytes, it.getData().getUrl_key(), it.getData().getUp_token(),
                                new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject res) {
                                        if (info.statusCode == 200) {
                                            imgStr = (it.getData().getImg_domain() + "/" + key);
                                            GlideUtils.loadImg(PublishTrendsActivity.this, pic_load, imgStr);
                                        } else {
                                            pic_load.setImageResource(R.drawable.pic_upload);
                                        }
                                    }

                                }, null);

                    } else {
                        re_upimg.setVisibility(View.GONE);
                    }

                }, Throwable::printStackTrace));
    }

    /**
     * Used before every upload: BitmapUtils makes a thumbnail from the file with the value 300 and
     * applies its compression step, and the result becomes the byte array handed to UploadManager.
     */
    public byte[] compressImage(String path) {
        Bitmap bitmap = BitmapUtils.createThumbnail(path, 300);
        Bitmap image = BitmapUtils.compressImage(bitmap);  //质量压缩
        return BitmapUtils.convertIconToByte(image);
    }

    @Override
    public void onSlectClick(int position, int type) {
        if (position == 0) {
            isCamera = true;
        } else {
            isCamera = false;
        }
        doPermissionCheck();
    }

    /**
     * Holds the last bitmap decoded by getImage.
     */
    private Bitmap decodedBitmap;

    /**
     * Decodes with inSampleSize 4, so a 4000x3000 photo comes back at 1000x750, a sixteenth of the
     * pixels; if decodeFile gives null, null is returned to the caller.
     */
    public Bitmap getImage(String imgPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 4;
        decodedBitmap = null;
        try {
            decodedBitmap = BitmapFactory.decodeFile(imgPath, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decodedBitmap;
    }

    /**
     * request permission.
     */
    private void doPermissionCheck() {
        // A new helper instance is fetched for each check; its results come back through the
        // OnPermissionCallback methods below, which lead to doYourThings.
        permissionHelper = PermissionHelper.getInstance(this);
        permissionHelper.setForceAccepting(true)
                .request(permissionArrays);
    }

    @Override
    public void onPermissionGranted(@NonNull String[] permissionName) {

        // Only the last granted name is compared: if it matches the last entry of permissionArrays
        // the chosen action runs, otherwise the check is requested again.
        String lastPermission = permissionName[permissionName.length - 1];

        if (lastPermission.equals(permissionArrays[permissionSize - 1])) {

            doYourThings();

        } else {

            doPermissionCheck();

        }
    }

    @Override
    public void onPermissionDeclined(@NonNull String[] permissionName) {
    }

    @Override
    public void onPermissionPreGranted(@NonNull String permissionsName) {
        // An already granted permission goes straight to the chosen action, the same as
        // onNoPermissionNeeded.
        doYourThings();
    }

    @Override
    public void onPermissionNeedExplanation(@NonNull String permissionName) {

        // After the explanation, the helper is asked to request that permission again.
        permissionHelper.requestAfterExplanation(permissionName);

    }

    @Override
    public void onPermissionReallyDeclined(@NonNull String permissionName) {
        // The message is built from the declined permission's position onward: once the first
        // match sets admitAppend, every later permission's text is added too, separated by
        // newlines. With the single storage entry, the message is the open_storage_permit string;
        // if nothing matched, a fixed fallback text is shown instead.
        boolean admitAppend = false;

        StringBuilder sb = new StringBuilder();
        for (int i = 0, size = permissionArrays.length; i < size; i++) {
            if (permissionArrays[i].equals(permissionName) || admitAppend) {
                if (i < infoSize) {
                    sb.append(getString(permissionInfo[i]));
                    admitAppend = true;
                }
            }
            if (i == size - 1) {
                if ("".equals(sb.toString())) {
                    ToastHelper.toast("请打开权限");
                } else {
                    ToastHelper.toast(sb.toString());
                }
            } else {
                if (!"".equals(sb.toString())) {
                    sb.append("\n");
                }
            }
        }

        // Opens this app's details page in system settings so the user can grant the permission by
        // hand.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivityForResult(intent, REQUEST_SETTING);
    }

    @Override
    public void onNoPermissionNeeded() {

        doYourThings();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the system's permission result to the helper, which then calls the callback
        // methods above.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void doYourThings() {
        // Chooses by isCamera, which onSlectClick set before the permission check.
        if (isCamera) {
            doCamera();
        } else {
            doPicture();
        }

    }

    /**
     * do camera
     */
    private void doCamera() {

        // Acts only when external storage is mounted. The output URI is kept in
        // ImageUtils.imageUriFromCamera so onActivityResult can find the photo when the camera
        // returns no data.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

            ImageUtils.imageUriFromCamera = ImageUtils
                    .createImagePathUri(this);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT,
                    ImageUtils.imageUriFromCamera);
            // 5001 is the camera request; its result is handled in the else branch of
            // onActivityResult.
            startActivityForResult(intent, 5001);

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Canceled results are ignored for every request code.
        if (resultCode != RESULT_CANCELED) {
            // A screen made anew (after the process was ended) has no helper yet.
            if (permissionHelper != null) permissionHelper.onActivityForResult(requestCode);
            // Coming back from app settings repeats the permission request.
            if (requestCode == REQUEST_SETTING) {
                doPermissionCheck();

            }
            if (requestCode == IMAGE && resultCode == RESULT_OK && data != null) {
                Uri selectedImage = data.getData();
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                // With no cursor, the URI path itself is used if it contains one of the listed
                // image extensions, e.g. ".../a.jpg"; other paths are ignored.
                if (c == null) {
                    if (selectedImage.getPath().contains(".jpg") || selectedImage.getPath().contains(".png") || selectedImage.getPath().contains(".JPEG") || selectedImage.getPath().contains(".PNG")) {
                        showImage(selectedImage.getPath());
                    }

                } else {
                    // Reads the DATA column of the first row as the file path, then closes the
                    // cursor.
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
                    picPath = getRealPathFromUri(getApplicationContext(),
                            data.getData());

                }
                // The upload starts first and the path joins strLists1 right after; the upload's
                // completion runs later, so its strLists1.contains check finds the path unless the
                // photo was deleted meanwhile.
                uploadImageToQiniu(picPath, 0);
                strLists1.add(picPath);
                imgAdapter1.notifyDataSetChanged();
            }
        }
    }

    /**
     * Adds the path to the grid and refreshes it; no upload is started here.
     */
    private void showImage(String imagePath) {
        strLists1.add(imagePath);
        imgAdapter1.notifyDataSetChanged();
    }

    /**
     * Queries the DATA column for the URI and returns the first row's value; the finally block
     * closes the cursor whether the read succeeds or throws.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null,
                    null, null);
            int column_index = cursor
                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Static helper that starts FeedbackActivity with the given position as the "position" extra.
     */
    public static void openFeedbackActivity(Context context, int position) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    /**
     * Grid adapter with one tile per photo path and a trailing add tile.
     */
    public class ImgAdapter extends RecyclerView.Adapter {

        private List<String> houseDatas;

        public ImgAdapter(List<String> datas) {
            this.houseDatas = datas;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_select_img, parent, false);
            return new HouseItem(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            HouseItem houseItem = (HouseItem) holder;
            if (position == 9) {
                houseItem.re_img.setVisibility(View.GONE);
            } else {
                houseItem.re_img.setVisibility(View.VISIBLE);
                // The tile right after the last photo is the add tile, shown without a delete
                // button and with the add drawable; photo tiles show their file decoded by
                // getImage.
                if (houseDatas.size() == 0 || position == houseDatas.size()) {
                    houseItem.image_del.setVisibility(View.GONE);
                    houseItem.imageView.setImageResource(R.drawable.publish_add);
                } else {
                    houseItem.image_del.setVisibility(View.VISIBLE);
                }
                if (!strLists1.isEmpty()) {
                    if (position < strLists1.size()) {
                        houseItem.imageView.setImageBitmap(getImage(strLists1.get(position)));
                    }
                }

                houseItem.image_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The photo's URL, found by its path, is removed with the photo. A photo
                        // still uploading, or whose upload failed, has no URL.
                        int uploaded = imgPaths.indexOf(strLists1.get(position));
                        if (uploaded >= 0) {
                            imgLists.remove(uploaded);
                            imgPaths.remove(uploaded);
                        }
                        // Removing the photo and refreshing the whole grid moves each later photo
                        // down one slot.
                        strLists1.remove(strLists1.get(position));
                        notifyDataSetChanged();
                    }
                });

                houseItem.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The add tile opens the bottom sheet with type 0 to choose camera or
                        // picker; a photo tile opens PhotoDetailActivity with all paths and the
                        // tapped index.
                        if (position == strLists1.size()) {
                            BottomSheet6 bottomSheet6 = new BottomSheet6();
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 0);
                            bottomSheet6.setArguments(bundle);
                            getSupportFragmentManager().beginTransaction().add(bottomSheet6, "bottomSheet").commit();
                        } else {
                            Intent intent = new Intent(PublishTrendsActivity.this, PhotoDetailActivity.class);
                            intent.putStringArrayListExtra("pics", strLists1);
                            intent.putExtra("index", position);
                            intent.putExtra("weituo", true);
                            startActivity(intent);
                        }
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // The count is the photo count plus one for the add tile, except at exactly nine
            // photos, where it is nine and no add tile shows: 3 photos give 4 tiles, 9 photos give
            // 9.
            return houseDatas.size() != 9 ? houseDatas != null ? houseDatas.size() + 1 : 0 : 9;
        }

        /**
         * Holds the tile's image, its delete button and the container whose visibility
         * onBindViewHolder sets.
         */
        public class HouseItem extends RecyclerView.ViewHolder {
            ImageView imageView;
            ImageView image_del;
            RelativeLayout re_img;

            public HouseItem(View itemView) {
                super(itemView);
                this.imageView = itemView.findViewById(R.id.image);
                this.image_del = itemView.findViewById(R.id.image_del);
                this.re_img = itemView.findViewById(R.id.re_img);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // If a view has focus, a touch that reaches the activity hides the keyboard and returns
        // whether it was hidden, without passing the event to the superclass; with no focused view
        // the default handling runs.
        if (getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }
}
