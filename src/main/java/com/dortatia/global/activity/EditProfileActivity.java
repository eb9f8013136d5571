/*
 * Lets the user view their profile and replace the avatar. The AccountData passed in the launch
 * intent fills the labels, and a bottom popup offers gallery or camera. Once the runtime
 * permission is granted, the code runs either a capture-or-pick-then-crop chain of activity
 * results, or a direct capture or PhotoFinal picker when the temp files can't be created. The
 * resulting image is shown locally, compressed and uploaded with a token from getFileToken. A 200
 * upload status stores the public URL in img_url, and doEdit sends it to updateInfo, which posts a
 * refresh event on EventBus when it gets code 100.
 */
package com.dortatia.global.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.zhouwei.library.CustomPopWindow;
import com.google.android.gms.analytics.HitBuilders;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dortatia.global.R;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.bean.AccountData;
import com.dortatia.global.bean.MessageEvent;
import com.dortatia.global.bean.PhotoInfo;
import com.dortatia.global.constant.EventCodeConstant;
import com.dortatia.global.core.FunctionConfig;
import com.dortatia.global.core.PhotoFinal;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.permission.PermissionHelper;
import com.dortatia.global.utils.BitmapUtils;
import com.dortatia.global.utils.FileUtil;
import com.dortatia.global.utils.GlideUtils;
import com.dortatia.global.utils.ImageUtils;
import com.dortatia.global.utils.ProgressDialogUtil;
import com.dortatia.global.utils.ToastHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class EditProfileActivity extends BaseActivity {
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.re_name)
    RelativeLayout reName;
    @BindView(R.id.tv_company)
    TextView tvCompany;
    @BindView(R.id.re_edit)
    RelativeLayout reEdit;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;

    /**
     * Rebuilt on every tap of re_edit; the popup's listeners dismiss whichever instance is stored
     * here when they run, which is the one just shown.
     */
    private CustomPopWindow mpopWindow;

    // 请求相机权限code
    public static final int REQUEST_PERMISSION = 0;

    /**
     * 拍照的请求标志
     */
    public static final int REQUEST_CAMERA = 1;
    /**
     * 从相册中选择
     */
    public static final int REQUEST_GALLERY = 2;

    /**
     * 裁剪的请求标志
     */
    public static final int REQUEST_CROP = 3;
    private final int REQUEST_SETTING = 10;
    /**
     * 是否使用相机（否则从相册选择）
     */
    private boolean isCamera;

    /**
     * 原图的文件
     */
    private File mImageFile;
    /**
     * Destination for the cropped image; it is created empty beside mImageFile with the same
     * timestamp, and its absolute path is what gets uploaded after REQUEST_CROP.
     */
    private File mCropFile;

    /**
     * 原图的Uri
     */
    private Uri mImageUri;

    /**
     * 裁剪后的Uri
     */
    private Uri mCropUri;
    private PermissionHelper permissionHelper;
    /**
     * Filesystem path read from the media store on the direct capture or picker path, just before
     * upload.
     */
    private String picPath;
    final String[] permissionArrays = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    final int permissionSize = permissionArrays.length;
    final int[] permissionInfo = new int[]{R.string.open_storage_permit};
    final int infoSize = permissionInfo.length;
    /**
     * Its size is passed as the third argument to PhotoFinal.openMuti; this class adds no entries,
     * so that size is 0.
     */
    private ArrayList<String> strLists1 = new ArrayList<>();
    /**
     * Handed to the picker config as the preselected list.
     */
    private ArrayList<String> selectList = new ArrayList<>();

    @Override
    protected void initTitle() {
        toolbar.setNavigationOnClickListener(v -> finish());
        toolbarTitle.setText(R.string.user_information);
    }

    /**
     * Sends the avatar URL held in img_url as the icon field, so it must run only after an upload
     * has set that URL.
     */
    private void doEdit() {
        // The dialog is dismissed in both the success and error callbacks below.
        ProgressDialog pd = ProgressDialogUtil.getInstance().progressDialog(this, getResources().getString(R.string.loading));
        HashMap<String, String> maps = new HashMap<>();
        maps.put("icon", img_url);
        pd.show();
        mCSubscription.add(
                Factory.provideHttpService().updateInfo(maps)
                        .subscribeOn(Schedulers.io())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(it -> it != null)
                        .subscribe(it -> {
                            pd.dismiss();
                            // Code 100 counts as success and only posts EVENT_REFERSH_ME on
                            // EventBus; any other code shows the server's message.
                            if (it.getCode() == 100) {
                                EventBus.getDefault().post(new MessageEvent(EventCodeConstant.EVENT_REFERSH_ME, ""));
                            } else {
                                ToastHelper.toast(it.getMsg());
                            }
                        }, throwable -> {
                            pd.dismiss();
                            ToastHelper.toast(getResources().getString(R.string.request_failed));
                        })
        );
    }

    @Override
    protected void initView() {
        setEvents();
    }

    private void setEvents() {
        reName.setOnClickListener(v -> {
            Intent intent = new Intent(this, ChangeUserNameActivity.class);
            // Request 1113 is matched with result code 1114 in onActivityResult, which reads the
            // new name from the user_name extra.
            startActivityForResult(intent, 1113);
        });
    }

    @Override
    protected void initData() {
        // Requires the data extra that openActivity puts; without it userInfoBean is null and the
        // next line throws.
        AccountData userInfoBean = (AccountData) getIntent().getSerializableExtra("data");
        GlideUtils.loadRoundImg(this, ivAvatar, userInfoBean.getIcon());
        tvName.setText(userInfoBean.getName());
        tvAccount.setText(userInfoBean.getEmail());
        tvCompany.setText(userInfoBean.getDevelop_name());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_edit_profile;
    }

    @OnClick(R.id.re_edit)
    public void onButterKnifeBtnClick(View view) {
        switch (view.getId()) {
            case R.id.re_edit:
                // The popup view is inflated afresh on each tap, and the listeners below capture
                // this instance's views.
                View popView = LayoutInflater.from(this).inflate(R.layout.pop_select_photo, null);
                TextView tv_photo = popView.findViewById(R.id.tv_photo);
                TextView tv_camera = popView.findViewById(R.id.tv_camera);
                TextView tv_cancle = popView.findViewById(R.id.tv_cancle);
                tv_photo.setOnClickListener(v -> {
                    RxPermissions rxPermissions = new RxPermissions(this);
                    rxPermissions
                            .request(Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) {
                                    takePhoto();
                                    doYourThings();
                                }
                            });
                    // Dismissed at once, before the permission result arrives, so the popup closes
                    // whether or not access is granted.
                    mpopWindow.dissmiss();
                });
                tv_camera.setOnClickListener(v -> {
                    RxPermissions rxPermissions = new RxPermissions(this);
                    rxPermissions
                            .request(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                            .subscribe(granted -> {
                                if (granted) {
                                    takeCamera();
                                    doYourThings();
                                }
                            });
                    mpopWindow.dissmiss();
                });
                tv_cancle.setOnClickListener(v -> mpopWindow.dissmiss());

                // Built after the listeners are attached; they read mpopWindow only when clicked,
                // by which time this assignment has run.
                mpopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                        .setView(popView)
                        .enableOutsideTouchableDissmiss(true)
                        .enableBackgroundDark(true)         //弹出PopWindow时，背景是否变暗
                        .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .create();

                mpopWindow.showAtLocation(reEdit, Gravity.BOTTOM, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * Only records the chosen source; doYourThings must be called after it to act on the choice.
     */
    private void takeCamera() {
        isCamera = true;
    }

    private void takePhoto() {
        isCamera = false;
    }

    /**
     * The preferred path creates temp files, then captures or picks, then crops. If the files
     * cannot be created, it falls back to doCamera or the PhotoFinal picker, which upload without
     * cropping. cropFilesReady, set by initFileAndUriSuccess, is how onActivityResult tells the
     * two paths apart.
     */
    private void doYourThings() {

        // Both branches log an analytics event, then call initFileAndUriSuccess, which also sets
        // cropFilesReady for onActivityResult.
        if (isCamera) {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(getClass().getSimpleName())
                    // 2. Action
                    .setAction("Camera")
                    .build());
            if (initFileAndUriSuccess()) {
                toCamera();
            } else {
                doCamera();
            }
        } else {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(getClass().getSimpleName())
                    // 2. Action
                    .setAction("Picture")
                    .build());
            if (initFileAndUriSuccess()) {
                toGallery();
            } else {
                doPicture();
            }
        }
    }

    private void doCamera() {
        // The capture output needs mounted external storage; otherwise a toast is shown and no
        // camera starts.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // Kept in a static field so that onActivityResult can rebuild a media URI from its
            // path when the camera returns no data.
            ImageUtils.imageUriFromCamera = ImageUtils.createImagePathUri(this);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, ImageUtils.imageUriFromCamera);
            // 5001 is not matched by name; it is handled by the !cropFilesReady branch of
            // onActivityResult.
            startActivityForResult(intent, 5001);
        } else {
            ToastHelper.toast("没有SD卡");
        }
    }

    /**
     * Builds and registers the picker config, then opens PhotoFinal with a one-image limit;
     * results arrive in mOnHanlderResultCallback, not in onActivityResult.
     */
    private void doPicture() {
        FunctionConfig functionConfig = initConfig();
        PhotoFinal.openMuti(functionConfig, mOnHanlderResultCallback, strLists1.size());
    }

    private PhotoFinal.OnHanlderResultCallback mOnHanlderResultCallback = new PhotoFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            // Only PhotoFinal.REQUEST_CODE_MUTI is handled. initConfig sets the max size to 1.
            if (requestCode == PhotoFinal.REQUEST_CODE_MUTI) {
                // Each chosen photo path is uploaded directly, without cropping.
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
     * 初始化图片选择的配置
     */
    private FunctionConfig initConfig() {
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setMaxSize(1)
                .setSelected(selectList)
                .setContext(this)
                .setTakePhotoFolder(null)
                .build();
        // Registers the config with PhotoFinal before it is returned for openMuti, so doPicture
        // depends on this call order.
        PhotoFinal.init(functionConfig);
        return functionConfig;
    }

    /**
     * 打开相机
     * <p>
     * 要接收拍照完成后的回调结果，重写方法onActivityResult()中使用REQUEST_CAMERA接收
     */
    private void toCamera() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);     // 设置读取的权限
        // With return-data false the full image is written to EXTRA_OUTPUT rather than returned as
        // a thumbnail in the result intent.
        cameraIntent.putExtra("return-data", false);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);        // 设置拍照后图片保存的路径

        startActivityForResult(cameraIntent, REQUEST_CAMERA);
    }

    /**
     * 选择相册
     * <p>
     * 要接收选择完成后的回调结果，重写方法onActivityResult()中使用REQUEST_GALLERY接收
     */
    private void toGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        galleryIntent.setType("image/*");
        // The chosen image URI comes back in data.getData() under REQUEST_GALLERY.
        startActivityForResult(galleryIntent, REQUEST_GALLERY);
    }

    /**
     * 裁剪相片
     * <p>
     * 要接收裁剪完成后的回调结果，重写方法onActivityResult()中使用REQUEST_CROP接收
     *
     * @param uri 要裁剪的照片（由相机或相册传来）
     */
    private void toCrop(Uri uri) {
        Intent cropIntent = new Intent("com.android.camera.action.CROP");

        cropIntent.setDataAndType(uri, "image/*");
        // These extras follow the common crop-intent convention; the cropper reads the source from
        // the data URI set above.
        cropIntent.putExtra("crop", "true");

        cropIntent.putExtra("return-data", false);

        // mCropUri is a plain file URI, while the camera image is first converted to a content URI
        // before it reaches this method.
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCropUri);         // 设置裁剪后图片保存的路径

        startActivityForResult(cropIntent, REQUEST_CROP);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branch order matters. 1113 is the name editor; every other request is routed by
        // cropFilesReady. cropFilesReady false means the last pick used doCamera or the PhotoFinal
        // picker. cropFilesReady true means the toCamera/toGallery/toCrop chain.
        if (requestCode == 1113 && resultCode == 1114) {
            // A missing extra leaves the current name unchanged.
            if (data.getStringExtra("user_name") != null) {
                tvName.setText(data.getStringExtra("user_name"));
            }
        } else if (!cropFilesReady && requestCode != 1113) {
            // Request 101 is left out of this upload path.
            if (requestCode != 101) {
                if (resultCode == RESULT_CANCELED) {
                    //取消图片的上传
                    ToastHelper.toast(getResources().getString(R.string.cancle_upload));
                } else {

                    if (data == null || data.getData() == null) {
                        String myImageUrl = "content://media" + ImageUtils.imageUriFromCamera.getPath();
                        Uri uri = Uri.parse(myImageUrl);
                        picPath = getRealPathFromUri(getApplicationContext(), uri);
                    } else {
                        picPath = getRealPathFromUri(getApplicationContext(), data.getData());
                    }
                    // picPath comes from getRealPathFromUri and is uploaded without cropping.
                    uploadImageToQiniu(picPath, 0);

                }
            }
        } else if (requestCode != 1113) {
            // A cancel or failure at any step deletes both timestamped files, so the empty
            // placeholders don't stay in Pictures.
            if (resultCode != RESULT_OK) {
                mImageFile.delete();
                mCropFile.delete();
                return;
            }
            // Camera and gallery results both go on to toCrop, and only the REQUEST_CROP result
            // leads to an upload.
            switch (requestCode) {
                case REQUEST_CAMERA:
                    // The camera wrote into mImageFile; it is turned into a content URI for the
                    // cropper.
                    Uri uri_camera = FileUtil.getContentUriFromFile(this, mImageFile);
                    toCrop(uri_camera);
                    break;
                case REQUEST_GALLERY:
                    // The gallery returns the picked image's URI, which is cropped into mCropUri.
                    Uri uri_gallery = data.getData();
                    toCrop(uri_gallery);
                    break;
                case REQUEST_CROP:
                    try {
                        // The original is deleted once cropping returns OK; only the cropped file
                        // is uploaded, and that file is kept.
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

    boolean cropFilesReady = false;

    /**
     * 清空或生成记录照片的文件记录
     */
    private boolean initFileAndUriSuccess() {
        // Reset first so that a failed attempt leaves the flag false even after an earlier
        // success.
        cropFilesReady = false;
        // Both names share one millisecond timestamp; for time 12345 they are Origin_12345.jpg and
        // Crop_12345.jpg.
        Long time = System.currentTimeMillis();
        mImageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Origin_" + time + ".jpg");
        mCropFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Crop_" + time + ".jpg");

        try {
            // Only an exception, such as an IOException when Pictures can't be written, makes this
            // method return false; the boolean from createNewFile does not change the outcome.
            mImageFile.createNewFile();
            mCropFile.createNewFile();

            mImageUri = FileUtil.getOriginalUriFromFile(this, mImageFile);
            mCropUri = Uri.fromFile(mCropFile);

            cropFilesReady = true;

        } catch (Exception e) {
            e.printStackTrace();
            cropFilesReady = false;
        } finally {
            // Returning from finally yields cropFilesReady on both the success and the exception
            // path.
            return cropFilesReady;
        }
    }

    /**
     * Queries the media store for the DATA column of contentUri and returns the value in the first
     * row; the cursor is closed in finally whether the read succeeds or throws.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Shows the local file in the avatar view at once, then fetches an upload token before sending
     * anything.
     */
    private void uploadImageToQiniu(String filePath, int type) {
        GlideUtils.loadimgFileRoundImg(this, ivAvatar, new File(filePath));

        mCSubscription.add(
                Factory.provideHttpService().getFileToken()
                        .subscribeOn(Schedulers.io())
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(it -> it != null)
                        .subscribe(it -> {
                            if (it.getCode() == 100) {
                                // Compression and the upload call start in this callback, which
                                // observeOn places on the main thread.
                                UploadManager uploadManager = new UploadManager();
                                byte[] bytes = compressImage(filePath);
                                uploadManager.put(bytes, it.getData().getUrl_key(), it.getData().getUp_token(), new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject res) {
                                        // Only status 200 builds the URL and calls doEdit; any
                                        // other status does nothing more.
                                        if (info.statusCode == 200) {
                                            // The URL is the token's image domain, a slash, then
                                            // the returned key; domain d and key a.jpg give
                                            // d/a.jpg.
                                            img_url = it.getData().getImg_domain() + "/" + key;
                                            doEdit();
                                        }
                                    }
                                }, null);
                            }
                        }, throwable -> ToastHelper.toast(getResources().getString(R.string.request_failed)))
        );
    }

    /**
     * Makes a thumbnail with BitmapUtils.createThumbnail(path, 300), applies quality compression
     * to it and returns the encoded bytes for upload.
     */
    public byte[] compressImage(String path) {
        Bitmap bitmap = BitmapUtils.createThumbnail(path, 300);
        Bitmap image = BitmapUtils.compressImage(bitmap);//压缩好比例大小后再进行质量压缩
        return BitmapUtils.convertIconToByte(image);
    }

    /**
     * Set by the upload callback just before doEdit reads it; empty until an upload succeeds.
     */
    private String img_url = "";


    /**
     * Puts the account under the data extra that initData reads.
     */
    public static void openActivity(Context context, AccountData userInfoBean) {
        Intent intent = new Intent(context, EditProfileActivity.class);
        intent.putExtra("data", userInfoBean);
        context.startActivity(intent);
    }
}
