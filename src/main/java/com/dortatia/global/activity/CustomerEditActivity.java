/*
 * Edits one customer passed in as the serialized "data" extra. initView fills the form, splitting
 * a stored mobile at "-" into a dialling code and a number, and the toolbar's save button
 * validates the form and posts every field, including img_url as "icon". The avatar is picked from
 * the gallery or taken with the camera once runtime permission is granted. If two temp files can
 * be made in the public Pictures directory, cropFilesReady turns true and the picture goes through
 * a system crop before upload; otherwise the fallback camera intent or PhotoFinal picker is used.
 * onActivityResult routes each result by resultCode 204, cropFilesReady and the request code.
 */
package com.dortatia.global.activity;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.zhouwei.library.CustomPopWindow;
import com.google.android.gms.analytics.HitBuilders;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dortatia.global.R;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.bean.CustomerDetailBean;
import com.dortatia.global.bean.FileTokenData;
import com.dortatia.global.bean.ModelBase;
import com.dortatia.global.bean.PhotoInfo;
import com.dortatia.global.core.FunctionConfig;
import com.dortatia.global.core.PhotoFinal;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.BitmapUtils;
import com.dortatia.global.utils.FileUtil;
import com.dortatia.global.utils.GlideUtils;
import com.dortatia.global.utils.ImageUtils;
import com.dortatia.global.utils.ProgressDialogUtil;
import com.dortatia.global.utils.ToastHelper;
import com.dortatia.global.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

//编辑客人
public class CustomerEditActivity extends BaseActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.re_code)
    RelativeLayout reCode;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_email)
    EditText etEmail;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.vw_line)
    View vwLine;
    //拍照
    private Uri mImageUri;
    //裁剪
    private Uri mCropUri;

    /**
     * Origin_ file the camera writes into in the crop flow; it is created by initFileAndUriSuccess
     * and deleted after the crop or on any non-OK result.
     */
    private File mImageFile;
    /**
     * Crop output file; its absolute path is what gets uploaded when REQUEST_CROP returns OK.
     */
    private File mCropFile;

    public static final int REQUEST_PERMISSION = 0; //权限请求
    /**
     * These three codes are matched only in the crop branch of onActivityResult; the fallback
     * camera uses 5001 instead.
     */
    public static final int REQUEST_CAMERA     = 1;//调取系统相机
    public static final int REQUEST_GALLERY    = 2;//从相册选择图片
    public static final int REQUEST_CROP       = 3;//裁切图片
    /**
     * Path looked up from the fallback result's content URI; null means there is nothing to
     * upload.
     */
    private String picPath;
    //选择图片相关
    private PhotoFinal.OnHanlderResultCallback mOnHanlderResultCallback = new PhotoFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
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
     * Its size is what doPicture passes to PhotoFinal.openMuti.
     */
    private ArrayList<String> strLists1 = new ArrayList<>();
    /**
     * Handed to FunctionConfig.setSelected as the preselected list.
     */
    private ArrayList<String> selectList = new ArrayList<>();
    /**
     * Rebuilt on every editImg call; each of the three popup buttons dismisses it.
     */
    private CustomPopWindow mpopWindow;
    /**
     * Set from the popup choice just before doYourThings, which reads it to pick camera or
     * gallery.
     */
    private boolean isCamera;
    private CustomerDetailBean detailBean;
    /**
     * True only after initFileAndUriSuccess has created both temp files; onActivityResult uses it
     * to choose the crop branch over the fallback branch.
     */
    boolean cropFilesReady = false;
    /**
     * Starts empty, takes the bean's icon in initView and is replaced after each successful
     * upload; doEdit sends whatever it holds at save time, so only uploads that finished by then
     * count.
     */
    private String img_url = "";
    /**
     * Dialling code without the plus sign, taken from the stored mobile, from GetCodeActivity's
     * result, or "86" when the stored number has no dash.
     */
    private String mCode = "";

    @Override
    protected void initTitle() {
        toolbarTitle.setText(getResources().getString(R.string.edit_customer_detail));
        toolbar.setNavigationOnClickListener(view -> finish());
        tvTitleRight.setText(getResources().getString(R.string.save));
        tvTitleRight.setOnClickListener(v -> {
            doEdit();
        });
    }

    /**
     * Checks name, phone and email in that order and toasts only the first empty one; only when
     * all three have text does it show the dialog and post the edit.
     */
    private void doEdit() {
        if (TextUtils.isEmpty(etName.getText().toString())) {
            ToastHelper.toast(getResources().getString(R.string.please_input_name));
        } else if (TextUtils.isEmpty(etPhone.getText().toString())) {
            ToastHelper.toast(getResources().getString(R.string.please_input_phone));
        } else if (TextUtils.isEmpty(etEmail.getText().toString())) {
            ToastHelper.toast(getResources().getString(R.string.please_input_email));
        } else {
            ProgressDialog dialog = ProgressDialogUtil.getInstance().progressDialog(CustomerEditActivity.this, getResources().getString(R.string.loading));
            dialog.show();
            // The phone number and its dialling code go as separate fields, so "mobile" carries no
            // prefix.
            HashMap<String, String> maps = new HashMap<>();
            maps.put("lang", Utils.getLocal());
            maps.put("crm_user_id", detailBean.getId());
            maps.put("user_type", "" + detailBean.getUser_type());
            maps.put("name", etName.getText().toString().trim());
            maps.put("icon", img_url);
            maps.put("email", etEmail.getText().toString().trim());
            maps.put("mobile", etPhone.getText().toString().trim());
            maps.put("code", mCode);
            // bindUntilEvent(DESTROY) ends the request if the activity is destroyed first; the
            // dialog is dismissed on both the success and the error path.
            mCSubscription.add(Factory.provideHttpService().editCustomer(maps)
                    .subscribeOn(Schedulers.io())
                    .compose(this.<ModelBase<List<CustomerDetailBean>>>bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(it -> it != null)
                    .subscribe(it -> {
                        dialog.dismiss();
                        // Success needs code 100 and non-null data; the caller then receives
                        // result code 203 with an empty intent.
                        if (it.getCode() == 100 && it.getData() != null) {
                            Intent intent = new Intent();
                            setResult(203, intent);
                            finish();
                        } else {
                            ToastHelper.toast(it.getMsg());
                        }
                    }, throwable -> {
                        dialog.dismiss();
                        ToastHelper.toast(getResources().getString(R.string.request_failed));
                    }));
        }
    }

    @Override
    protected void initView() {
        // Without the "data" extra the form stays blank.
        detailBean = (CustomerDetailBean) getIntent().getSerializableExtra("data");
        if(detailBean!=null){
            etName.setText(detailBean.getName());
            // A stored mobile "852-91234567" gives mCode "852", the label "+852" and the phone
            // field "91234567"; "13800000000" with no dash falls back to code 86. Only the first
            // two parts of the split are read.
            if(detailBean.getMobile().contains("-")){
                mCode = detailBean.getMobile().split("-")[0];
                tvCode.setText("+"+detailBean.getMobile().split("-")[0]);
                etPhone.setText(detailBean.getMobile().split("-")[1]);
            }else{
                mCode = "86";
                tvCode.setText("+86");
                etPhone.setText(detailBean.getMobile());
            }
            etEmail.setText(detailBean.getEmail());
            img_url = detailBean.getIcon();
            // The avatar is loaded only when the stored icon is non-empty.
            if(img_url!=null&& !TextUtils.isEmpty(img_url)){
                GlideUtils.loadImgRoundImg(CustomerEditActivity.this,iv_img,img_url);
            }
        }

        // GetCodeActivity is started with request 201; its answer comes back with resultCode 204,
        // which onActivityResult checks before anything else.
        reCode.setOnClickListener(v->{
            Intent intent = new Intent(CustomerEditActivity.this,GetCodeActivity.class);
            startActivityForResult(intent,201);
        });

        iv_img.setOnClickListener(v->{
            editImg();
        });

    }

    //图片编辑
    private void editImg() {
        // Builds a fresh bottom popup on each call. The gallery option asks only for
        // READ_EXTERNAL_STORAGE, the camera option for CAMERA and READ_EXTERNAL_STORAGE together,
        // and RxPermissions emits true only when every requested permission is granted. The popup
        // is dismissed at once, before the answer arrives, and a refusal does nothing.
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_select_photo, null);
        TextView tv_photo = popView.findViewById(R.id.tv_photo);
        TextView tv_camera = popView.findViewById(R.id.tv_camera);
        TextView tv_cancle = popView.findViewById(R.id.tv_cancle);
        tv_photo.setOnClickListener(view->{
            RxPermissions rxPermissions = new RxPermissions(CustomerEditActivity.this);
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {
                            isCamera = false;
                            doYourThings();
                        }
                    });
            mpopWindow.dissmiss();
        });

        tv_camera.setOnClickListener(view->{
            RxPermissions rxPermissions = new RxPermissions(CustomerEditActivity.this);
            rxPermissions.request(Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE)
                    .subscribe(granted -> {
                        if (granted) {
                            isCamera = true;
                            doYourThings();
                        }
                    });
            mpopWindow.dissmiss();
        });

        tv_cancle.setOnClickListener(view->{
            mpopWindow.dissmiss();
        });

        mpopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popView)
                .enableOutsideTouchableDissmiss(true)
                .enableBackgroundDark(true)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
        mpopWindow.showAtLocation(toolbarTitle, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_edit;
    }

    /**
     * 动态获取权限成功 do it
     */
    private void doYourThings() {
        // The crop flow is tried first. If the temp files cannot be created, cropFilesReady stays
        // false and the older camera or PhotoFinal path is used instead, which onActivityResult
        // routes separately.
        if (isCamera) {
            // Each choice logs an analytics event with this class's simple name as category and
            // "Camera" or "Picture" as action before launching.
            mTracker.send(new HitBuilders.EventBuilder().setCategory(this.getClass().getSimpleName()).setAction("Camera").build());
            if (initFileAndUriSuccess()){
                toCamera();
            }else{
                doCamera();
            }
        } else {
            mTracker.send(new HitBuilders.EventBuilder().setCategory(this.getClass().getSimpleName()).setAction("Picture").build());
            if (initFileAndUriSuccess()){
                toGallery();
            }else{
                doPicture();
            }
        }
    }

    /**
     * Fallback camera: the target URI is stored in the static ImageUtils.imageUriFromCamera so
     * onActivityResult can rebuild it when the camera returns no data URI. Request 5001 reaches
     * the fallback branch because cropFilesReady is false on this path.
     */
    private void doCamera() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            ImageUtils.imageUriFromCamera = ImageUtils.createImagePathUri(this);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, ImageUtils.imageUriFromCamera);
            startActivityForResult(intent, 5001);
        } else {
            ToastHelper.toast("没有SD卡");
        }
    }

    private void doPicture() {
        FunctionConfig functionConfig = initConfig();
        //选择功能
        PhotoFinal.openMuti(functionConfig, mOnHanlderResultCallback, strLists1.size());
    }

    /**
     * Each call builds a new config capped at one image and registers it with PhotoFinal.init
     * before the picker opens.
     */
    private FunctionConfig initConfig() {
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setMaxSize(1)//设置单次最多选择图片数量
                .setSelected(selectList)
                .setContext(this)
                .setTakePhotoFolder(null)//图片保存路径
                .build();
        PhotoFinal.init(functionConfig);
        return functionConfig;
    }

    /**
     * 前往相机
     */
    private void toCamera() {
        // The camera writes straight to mImageUri; with return-data false no image comes back in
        // the intent, so onActivityResult builds the crop input from mImageFile instead.
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cameraIntent.putExtra("return-data", false);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
        startActivityForResult(cameraIntent, REQUEST_CAMERA);
    }

    /**
     * 从相册获取图片
     */
    private void toGallery() {
        //在相册里面选择好相片之后调回到现在的这个activity中
        Intent galleryIntent = new Intent(Intent.ACTION_PICK);
        //设置文件类型
        galleryIntent.setType("image/*");
        // The picked image's URI returns in data.getData() under REQUEST_GALLERY and goes straight
        // to toCrop.
        startActivityForResult(galleryIntent, REQUEST_GALLERY);
    }

    /**
     * 裁切图片
     */
    private void toCrop(Uri uri) {
        // Starts the crop action on the given URI; the crop is written to mCropUri and returns
        // under REQUEST_CROP, where mCropFile is uploaded.
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(uri, "image/*");
        cropIntent.putExtra("crop", "true");
        cropIntent.putExtra("return-data", false);
        //图片裁切后保存在mCropUri中
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCropUri);
        startActivityForResult(cropIntent, REQUEST_CROP);
    }

    /**
     * Shows the local file as the avatar at once, then fetches an upload token. With code 100 it
     * compresses the file and puts the bytes under the server's key; only a 200 upload sets
     * img_url to domain + "/" + key, so domain "d" and key "k" give "d/k". Any other status leaves
     * img_url as it was, with no message.
     */
    private void uploadImageToQiniu(String filePath, final int type) {
        GlideUtils.loadimgFileRoundImg(CustomerEditActivity.this,iv_img,new File(filePath));
        mCSubscription.add(Factory.provideHttpService().getFileToken()
                .subscribeOn(Schedulers.io())
                .compose(this.<ModelBase<FileTokenData>>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(it -> it != null)
                .subscribe(it -> {
                    if (it.getCode() == 100) {
                        UploadManager uploadManager = new UploadManager();
                        // Compression runs inside the subscriber, which observeOn places on the
                        // main thread.
                        byte[] bytes = compressImage(filePath);
                        uploadManager.put(bytes, it.getData().getUrl_key(), it.getData().getUp_token(), new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                if (info.statusCode == 200) {
                                    img_url = it.getData().getImg_domain() + "/" + key;
                                }
                            }
                        }, null);
                    }
                }, throwable -> ToastHelper.toast(getResources().getString(R.string.request_failed))));
    }

    /**
     * Three steps: a thumbnail made from the path with 300 as its size argument, a further
     * compression of that bitmap, then conversion to a byte array for the upload.
     */
    public byte[] compressImage(String path) {
        Bitmap bitmap = BitmapUtils.createThumbnail(path, 300);
        Bitmap compressedBitmap = BitmapUtils.compressImage(bitmap);
        return BitmapUtils.convertIconToByte(compressedBitmap);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 204 is checked first, whatever the request code, and carries the dialling
        // code from GetCodeActivity. Every later branch ignores request 1113, and the fallback
        // branch also ignores 101.
        if(resultCode==204){
            mCode = data.getStringExtra("code");
            tvCode.setText("+"+data.getStringExtra("code"));
        } else if (!cropFilesReady && requestCode != 1113) {
            if(requestCode!=101){
                if (resultCode == Activity.RESULT_CANCELED) {
                    ToastHelper.toast(getResources().getString(R.string.cancle_upload));
                } else {
                    //判断是否是拍照
                    if (data == null || data.getData() == null) {
                        String myImageUrl = "content://media"+ ImageUtils.imageUriFromCamera.getPath();
                        Uri uri = Uri.parse(myImageUrl);
                        picPath = getRealPathFromUri(getApplicationContext(), uri);
                    } else {
                        picPath = getRealPathFromUri(getApplicationContext(), data.getData());
                    }
                    // A null path means the lookup found no file, so nothing is uploaded and the
                    // cancel message is shown.
                    if (picPath != null) {
                        uploadImageToQiniu(picPath,0);
                    } else {
                        ToastHelper.toast(getResources().getString(R.string.cancle_upload));
                    }
                }
            }
        } else if (requestCode != 1113) {
            // In the crop branch a non-OK result at any step deletes both temp files and ends the
            // flow.
            if (resultCode != Activity.RESULT_OK) {
                mImageFile.delete();
                mCropFile.delete();
            } else {
                switch (requestCode) {
                    case REQUEST_CAMERA: {
                        // The camera result carries no URI, so one is built from mImageFile for
                        // the crop app.
                        Uri uri_camera = FileUtil.getContentUriFromFile(this, mImageFile);
                        toCrop(uri_camera);
                        break;
                    }
                    case REQUEST_GALLERY: {
                        Uri uri_gallery = data.getData();
                        toCrop(uri_gallery);
                        break;
                    }
                    case REQUEST_CROP:
                        try {
                            // The original is deleted and only the cropped file is uploaded; the
                            // crop file itself is left in place, and any exception here is only
                            // printed.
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
    }

    /**
     * 初始化拍照和裁切所需要的URI和File
     */
    private boolean initFileAndUriSuccess() {
        // Resets cropFilesReady so a failed attempt routes later results to the fallback branch.
        cropFilesReady = false;
        // One timestamp names both files, so they share a suffix: Origin_<millis>.jpg and
        // Crop_<millis>.jpg.
        Long time = System.currentTimeMillis();
        mImageFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Origin_" + time + ".jpg");
        mCropFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Crop_" + time + ".jpg");
        try {
            mImageFile.createNewFile();
            mCropFile.createNewFile();
            // mImageUri comes from FileUtil for the camera app, while the crop output uses a plain
            // file URI.
            mImageUri = FileUtil.getOriginalUriFromFile(this, mImageFile);
            mCropUri = Uri.fromFile(mCropFile);
            cropFilesReady = true;
        } catch (Exception e) {
            e.printStackTrace();
            cropFilesReady = false;
        }
        return cropFilesReady;
    }

    /**
     * Reads the DATA column of the first row, or gives null when there is none. The cursor is
     * closed even when the query throws.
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
}
