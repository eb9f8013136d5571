/*
 * Lets the user pick a logo image from the gallery or camera, preview it, and upload it with the
 * Qiniu UploadManager; the name and content fields are not read anywhere here. Tapping the logo
 * area opens a bottom popup, and each choice sets isCamera and then runs a PermissionHelper
 * request. Once permissions are through, doYourThings takes one of two routes. If
 * initFileAndUriSuccess could create files, it runs the crop route (camera or gallery intent, then
 * the system crop); if not, it uses a fallback (camera into ImageUtils.imageUriFromCamera, or the
 * PhotoFinal picker). cropFilesReady decides which branch of onActivityResult handles a result,
 * and every route ends in uploadImageToQiniu.
 */
package com.dortatia.global.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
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
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dortatia.global.R;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.bean.PhotoInfo;
import com.dortatia.global.core.FunctionConfig;
import com.dortatia.global.core.PhotoFinal;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.permission.PermissionHelper;
import com.dortatia.global.permission.callback.OnPermissionCallback;
import com.dortatia.global.utils.BitmapUtils;
import com.dortatia.global.utils.FileUtil;
import com.dortatia.global.utils.GlideUtils;
import com.dortatia.global.utils.ImageUtils;
import com.dortatia.global.utils.ToastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

//担保成为开发者
public class DeveloperActivity extends BaseActivity implements OnPermissionCallback {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_content)
    EditText etContent;
    /**
     * Tapping this text opens the gallery/camera popup; lin_img (preview with delete) and linLogo
     * (picker) are always toggled so that only one is visible.
     */
    @BindView(R.id.tv_logo)
    TextView tv_logo;
    @BindView(R.id.lin_img)
    RelativeLayout lin_img;
    @BindView(R.id.lin_logo)
    LinearLayout linLogo;
    @BindView(R.id.lin_name)
    LinearLayout linName;

    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.vw_line)
    View vwLine;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    @BindView(R.id.iv_del)
    ImageView iv_del;


    /**
     * Request code for the app details settings screen opened after a permission is refused for
     * good; on return, onActivityResult starts the permission check again.
     */
    private final int REQUEST_SETTING = 10;

    /**
     * The popup is rebuilt on every tap of tv_logo, and this field holds the latest one so its
     * item listeners can dismiss it.
     */
    private CustomPopWindow mpopWindow;

    /* 请求识别码 */
    public static final int REQUEST_PERMISSION = 0;
    /**
     * Used only by the crop route; the camera fallback in doCamera uses 5001 instead.
     */
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_GALLERY = 2;
    public static final int REQUEST_CROP = 3;

    // 选择图片临时路径
    private String picPath;

    private PermissionHelper permissionHelper;

    /**
     * Order matters: onPermissionGranted counts the request as complete only when the last granted
     * name is the last entry here (CAMERA), and onPermissionReallyDeclined maps index i to
     * permissionInfo[i].
     */
    final String[] permissionArrays = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };
    //需要判断的权限个数
    final int permissionSize = permissionArrays.length;
    //权限对应的说明
    final int[] permissionInfo = new int[]{
            R.string.open_storage_permit
    };
    //说明的长度
    final int infoSize = permissionInfo.length;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_developer;
    }

    @Override
    protected void initTitle() {
        // Finishing without setResult gives the caller RESULT_CANCELED.
        toolbar.setNavigationOnClickListener(view -> finish());
        vwLine.setVisibility(View.GONE);

    }

    @Override
    protected void initView() {
        // Removing the preview shows the picker again so another image can be chosen; img_url
        // keeps its last value.
        iv_del.setOnClickListener(view -> {
            linLogo.setVisibility(View.VISIBLE);
            lin_img.setVisibility(View.GONE);
        });
        tvSave.setOnClickListener(view -> {
            // 保存
            forResult();
        });

        tv_logo.setOnClickListener(view -> {
            // pop相册
            View popView = LayoutInflater.from(this).inflate(R.layout.pop_select_photo, null);
            TextView tv_photo = popView.findViewById(R.id.tv_photo);
            TextView tv_camera = popView.findViewById(R.id.tv_camera);
            TextView tv_cancle = popView.findViewById(R.id.tv_cancle);

            //选择相册
            tv_photo.setOnClickListener(view1 -> {

                takePhoto();
                mpopWindow.dissmiss();
            });
            //选择相机
            tv_camera.setOnClickListener(view12 -> {
                takeCamera();
                mpopWindow.dissmiss();
            });
            //选择取消
            tv_cancle.setOnClickListener(view13 -> {
                mpopWindow.dissmiss();
            });


            // Dismisses when touched outside, dims the background, spans the full width and is
            // anchored to the bottom of the window through toolbarTitle.
            mpopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                    .setView(popView)
                    .enableOutsideTouchableDissmiss(true)//设置是否点击PopupWindow外退出PopupWindow
                    .enableBackgroundDark(true) //设置背景是否变黑
                    .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .create();
            mpopWindow.showAtLocation(toolbarTitle, Gravity.BOTTOM, 0, 0);
        });

    }

    @Override
    protected void initData() {

    }

    /**
     * The caller gets this screen's result in its own onActivityResult under requestCode.
     */
    public static void launcherActivity(Activity context, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, DeveloperActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns RESULT_OK with an empty Intent; neither the typed fields nor img_url are put into
     * it.
     */
    private void forResult() {
        setResult(Activity.RESULT_OK, new Intent());
        finish();
    }

    /**
     * Set by takeCamera or takePhoto before the permission request and read later in doYourThings,
     * once the asynchronous permission callbacks arrive.
     */
    private boolean isCamera;

    private void takeCamera() {
        isCamera = true;
        doPermissionCheck();
    }

    private void takePhoto() {
        isCamera = false;
        doPermissionCheck();
    }

    private void doPermissionCheck() {
        // The helper is stored so that onRequestPermissionsResult and onActivityResult can forward
        // results to it.
        permissionHelper = PermissionHelper.getInstance(this);
        permissionHelper.setForceAccepting(true)
                .request(permissionArrays);
    }

    // 权限申请回调
    @Override
    public void onPermissionGranted(@NonNull String[] permissionName) {
        // The granted array may hold only part of the request. For example, if only
        // WRITE_EXTERNAL_STORAGE is granted, the last name is not CAMERA, so the check is run
        // again until both are in.
        String lastPermission = permissionName[permissionName.length - 1];
        if (lastPermission.equals(permissionArrays[permissionSize - 1])) {
            doYourThings();
        } else {
            doPermissionCheck();
        }
    }

    /**
     * Nothing follows a plain decline; the user must tap the popup again.
     */
    @Override
    public void onPermissionDeclined(@NonNull String[] permissionName) {
    }

    @Override
    public void onPermissionPreGranted(@NonNull String permissionsName) {
        doYourThings();
    }

    @Override
    public void onPermissionNeedExplanation(@NonNull String permissionName) {
        // Asks again at once, without showing any explanation first.
        permissionHelper.requestAfterExplanation(permissionName);
    }

    @Override
    public void onPermissionReallyDeclined(@NonNull String permissionName) {
        //这里的作用是 获取不再询问的权限，并做出提醒
        StringBuilder sb = new StringBuilder();
        // Trace for WRITE_EXTERNAL_STORAGE: at i=0 it matches and the storage text is appended;
        // since i=0 is not the last index, "\n" follows. At i=1, admitAppend is true but 1 is not
        // below infoSize, so the toast shows the storage text. For CAMERA, nothing is appended and
        // no toast is shown.
        boolean admitAppend = false;
        for (int i = 0, size = permissionArrays.length; i < size; i++) {
            if (permissionArrays[i].equals(permissionName) || admitAppend) {
                if (i < infoSize) {
                    sb.append(getString(permissionInfo[i]));
                    admitAppend = true;
                }
            }
            if (i == size - 1) {
                if (!"".equals(sb.toString())) {
                    ToastHelper.toast(sb.toString());
                }
            } else {
                if (!"".equals(sb.toString())) {
                    sb.append("\n");
                }
            }
        }
        // The settings screen opens whichever permission was refused; its return arrives as
        // REQUEST_SETTING.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + this.getPackageName());
        intent.setData(uri);
        this.startActivityForResult(intent, REQUEST_SETTING);
    }

    @Override
    public void onNoPermissionNeeded() {
        doYourThings();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the system result to the helper, which then calls one of the OnPermissionCallback
        // methods above.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    // 权限获取成功 做操作  区分拍照和选择相册
    private void doYourThings() {
        // initFileAndUriSuccess runs for gallery picks as well, so cropFilesReady always reflects
        // the latest attempt, and onActivityResult branches on it.
        if (isCamera) {
            if (initFileAndUriSuccess()) {
                toCamera();
            } else {
                doCamera();
            }
        } else {
            if (initFileAndUriSuccess()) {
                toGallery();
            } else {
                doPicture();
            }
        }

    }

    /**
     * 从相机获取
     */
    private void doCamera() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {// 判断是否有SD卡
            // The output Uri goes into the static ImageUtils.imageUriFromCamera, because
            // onActivityResult rebuilds the photo's address from it when the result carries no
            // data Uri.
            ImageUtils.imageUriFromCamera = ImageUtils.createImagePathUri(this);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, ImageUtils.imageUriFromCamera);
            startActivityForResult(intent, 5001);
        } else {
            ToastHelper.toast("没有SD卡");
        }
    }

    /**
     * 从相册获取图片
     */
    private void doPicture() {
        // The picked photos come back through mOnHanlderResultCallback, not onActivityResult.
        FunctionConfig functionConfig = initConfig();
        PhotoFinal.openMuti(functionConfig, mOnHanlderResultCallback, strLists1.size());
    }

    private ArrayList<String> strLists1 = new ArrayList<>();
    private ArrayList<String> selectList = new ArrayList<>();

    private FunctionConfig initConfig() {
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setMaxSize(1) // 最多1张
                .setSelected(selectList) //已经选择过的照片。
                .setContext(this)
                .setTakePhotoFolder(null)// 拍照和裁剪后图片所在的文件夹
                .build();
        // PhotoFinal.init is given the same config before it is returned for openMuti.
        PhotoFinal.init(functionConfig);
        return functionConfig;
    }

    private PhotoFinal.OnHanlderResultCallback mOnHanlderResultCallback = new PhotoFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            // Only REQUEST_CODE_MUTI results are uploaded, one call per photo; each call replaces
            // the preview, and img_url ends with whichever upload completes last.
            if (requestCode == PhotoFinal.REQUEST_CODE_MUTI) {
                for (PhotoInfo photoInfo : resultList) {
                    uploadImageToQiniu(photoInfo.getPhotoPath(), 0);
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            ToastHelper.toast(errorMsg);
        }
    };

    /**
     * The crop route's files, created as a pair with the same timestamp by initFileAndUriSuccess
     * and used by toCamera, toCrop and onActivityResult.
     */
    private File mImageFile; // 原始图片
    private File mCropFile; // 裁剪后的图片
    private Uri mImageUri; // 原始图片的Uri
    private Uri mCropUri; // 裁剪后图片的Uri

    /**
     * 拍照获取图片
     */
    private void toCamera() {
        Intent in = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Lets the camera app read the target Uri, and "return-data" false asks for the photo to
        // be written to mImageUri instead of being returned as a bitmap.
        in.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        in.putExtra("return-data", false);
        in.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri); // 指定原始图片存放路径
        startActivityForResult(in, REQUEST_CAMERA); // 响应REQUEST_CAMERA
    }

    /**
     * 打开相册选择图片
     */
    private void toGallery() {
        Intent in = new Intent(Intent.ACTION_PICK);
        in.setType("image/*");
        // The chosen image's Uri comes back in data.getData() under REQUEST_GALLERY.
        startActivityForResult(in, REQUEST_GALLERY); // 响应REQUEST_GALLERY
    }

    // 裁剪图片
    private void toCrop(Uri uri) {
        Intent in = new Intent("com.android.camera.action.CROP");
        in.setDataAndType(uri, "image/*");
        // 设置裁剪
        in.putExtra("crop", "true");
        in.putExtra("return-data", false);//是否将数据返回
        // The crop app writes to mCropUri, a file Uri of mCropFile, which is uploaded under
        // REQUEST_CROP.
        in.putExtra(MediaStore.EXTRA_OUTPUT, mCropUri); // 指定裁剪后图片存放路径
        startActivityForResult(in, REQUEST_CROP); // 请求REQUEST_CROP
    }

    boolean cropFilesReady = false;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (!cropFilesReady) {
            // Forwarded first so the helper sees a return from the settings screen before this
            // result is handled as a picture.
            // A screen made anew (after the process was ended) has no helper yet.
            if (permissionHelper != null) permissionHelper.onActivityForResult(requestCode);
            if (requestCode == REQUEST_SETTING) {
                // When cropFilesReady is true, the results here belong to the crop flow and come
                // from the files set up by initFileAndUriSuccess; otherwise they come from doCamera
                // or the gallery picker.
                doPermissionCheck();
            }

            // Every request code except 101 is handled here as an image result, including 5001
            // from doCamera.
            if (requestCode != 101) {

                if (resultCode == Activity.RESULT_CANCELED) {
                    ToastHelper.toast(getResources().getString(R.string.cancle_upload));
                } else {
                    if (data == null || data.getData() == null) {
                        String myImageUrl = "content://media" + ImageUtils.imageUriFromCamera.getPath();
                        Uri uri = Uri.parse(myImageUrl);
                        picPath = getRealPathFromUri(getApplicationContext(), uri);

                    } else {
                        picPath = getRealPathFromUri(getApplicationContext(), data.getData());
                    }
                    // A null path means the media query found no row or column, which is reported
                    // like a cancel.
                    if (picPath != null) {
                        uploadImageToQiniu(picPath, 0);
                    } else {
                        ToastHelper.toast(getResources().getString(R.string.cancle_upload));
                    }

                }
            }
        } else {
            // A cancelled or failed camera, gallery or crop step deletes both prepared files and
            // stops the chain.
            if (resultCode != RESULT_OK) {
                mImageFile.delete();
                mCropFile.delete();
                return;
            }
            switch (requestCode) {
                case REQUEST_CAMERA: // 拍照后处理
                    // The camera wrote to mImageFile; it is turned into a content Uri for the crop
                    // app.
                    Uri uri_camera = FileUtil.getContentUriFromFile(this, mImageFile);
                    toCrop(uri_camera);

                    break;
                case REQUEST_GALLERY: // 相册后处理
                    Uri uri_gallery = data.getData();
                    toCrop(uri_gallery);
                    break;
                case REQUEST_CROP: // 裁剪后处理
                    // Only the original is deleted before upload; mCropFile stays on disk because
                    // it is the file being uploaded.
                    try {
                        //uploadImage前，删除原始图片
                        mImageFile.delete();
                        uploadImageToQiniu(mCropFile.getAbsolutePath(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // cropFilesReady用来标志创建图片文件是否创建成功
    private boolean initFileAndUriSuccess() {
        // Reset first so that a failure in any step leaves cropFilesReady false, and doYourThings
        // falls back to doCamera or doPicture.
        cropFilesReady = false;
        // A shared timestamp T names the pair Origin_T.jpg and Crop_T.jpg in the public Pictures
        // directory.
        Long time = System.currentTimeMillis();
        // 创建图片文件，并把图片的Uri指定给返回图片.
        mImageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Origin_" + time + ".jpg");
        mCropFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Crop_" + time + ".jpg");
        try {
            mImageFile.createNewFile();
            mCropFile.createNewFile();
            // 对文件进行 Uri转换
            mImageUri = FileUtil.getOriginalUriFromFile(this, mImageFile);
            mCropUri = Uri.fromFile(mCropFile);
            cropFilesReady = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Returning from finally means the caller always gets the current cropFilesReady, even
            // when createNewFile or the Uri conversion throws.
            return cropFilesReady;
        }
    }

    /**
     * Reads the DATA column of the first row for the given Uri; the cursor is closed in finally,
     * even on the early null return.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            // No cursor, no row or no DATA column: there is no path, and null says so.
            if (cursor == null || !cursor.moveToFirst() || cursor.getColumnIndex(MediaStore.Images.Media.DATA) < 0) {
                return null;
            }
            return cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Empty until an upload succeeds; after that it holds the image domain, a "/" and the upload
     * key.
     */
    private String img_url = "";

    private void uploadImageToQiniu(String filePath, int type) {
        // The preview is shown before the upload starts, so it stays visible even if the token
        // request or upload fails.
        GlideUtils.loadFileRoundCornerImg(this, iv_logo, new File(filePath));
        lin_img.setVisibility(View.VISIBLE);
        linLogo.setVisibility(View.GONE);
        // The token request runs on the io scheduler, and the result is delivered on the main
        // thread. It is bound to DESTROY so it ends with the screen, and null responses are
        // filtered out.
        mCSubscription.add(Factory.provideHttpService()
                .getFileToken()
                .subscribeOn(Schedulers.io())
                .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(it -> it != null)
                .subscribe(it -> {
                    // Only a response with code 100 goes on to upload; any other code ends without
                    // a message.
                    if (it.getCode() == 100) {
                        UploadManager uploadManager = new UploadManager();
                        // Compression runs inside the subscriber, and so on the main thread.
                        byte[] bytes = compressImage(filePath);
                        uploadManager.put(bytes, it.getData().getUrl_key(), it.getData().getUp_token(), new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                // Only status 200 sets img_url and shows it in a toast; other
                                // statuses pass silently.
                                if (info.statusCode == 200) {
                                    img_url = it.getData().getImg_domain() + "/" + key;
                                    ToastHelper.toast(img_url);
                                }
                            }
                        }, null);
                    }
                }, throwable -> ToastHelper.toast(getResources().getString(R.string.request_failed))));
    }

    public byte[] compressImage(String path) {
        // A thumbnail is created, then compressed, and the result is turned into the byte array
        // that UploadManager.put sends.
        Bitmap thumbnail = BitmapUtils.createThumbnail(path, 300);
        Bitmap image = BitmapUtils.compressImage(thumbnail);
        return BitmapUtils.convertIconToByte(image);

    }
}
