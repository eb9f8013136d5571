/*
 * Shows a feedback form in which the user picks a category, types a message and a contact, and
 * attaches pictures from the camera or a multi-picker. Each picture's local path goes into
 * strLists1, which also backs the grid adapter, and is then uploaded with a per-upload token
 * fetched from the server. A successful upload adds the image URL to imgLists and the path to
 * imgPaths at the same index. The submit button sends the form only when every path on the grid
 * has its URL. Both camera and picker first go through a storage-permission check, and isCamera
 * carries the user's choice across it.
 */
package com.dortatia.global.activity;

import android.Manifest;
import android.app.Activity;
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
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dortatia.global.R;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.bean.FileTokenData;
import com.dortatia.global.bean.ModelBase;
import com.dortatia.global.bean.PhotoInfo;
import com.dortatia.global.core.FunctionConfig;
import com.dortatia.global.core.PhotoFinal;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.permission.PermissionHelper;
import com.dortatia.global.permission.callback.OnPermissionCallback;
import com.dortatia.global.utils.BitmapUtils;
import com.dortatia.global.utils.GlideUtils;
import com.dortatia.global.utils.ImageUtils;
import com.dortatia.global.utils.KeyboardUtils;
import com.dortatia.global.utils.ProgressDialogUtil;
import com.dortatia.global.utils.ScrollGridLayoutManager;
import com.dortatia.global.utils.ToastHelper;
import com.dortatia.global.view.BottomSheet6;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FeedbackActivity extends BaseActivity implements BottomSheet6.onClickBottomListener, OnPermissionCallback{

    @BindView(R.id.recycler_view1)
    RecyclerView recycler_view;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.feedback_contact)
    EditText feedback_contact;
    @BindView(R.id.feedback_context)
    EditText feedback_context;
    @BindView(R.id.pic_load)
    ImageView pic_load;
    @BindView(R.id.re_upimg)
    RelativeLayout re_upimg;
    @BindView(R.id.rg_suggested)
    RadioGroup rg_suggested;
    @BindView(R.id.rb_complain)
    RadioButton rb_complain;

    // 图片相关
    private ImgAdapter imgAdapter1;
    /**
     * Set by onSlectClick and read by doYourThings once permission is settled, so it holds the
     * choice across the asynchronous permission flow.
     */
    private boolean isCamera;
    private PermissionHelper permissionHelper;
    private String picPath;
    private Bitmap decodedBitmap;
    /**
     * Request code matched against the picker result in onHanlderSuccess and onActivityResult.
     */
    private static final int IMAGE = 1001;

    private String imgStr ="";  //一张
    /**
     * Passed to the picker as its preselection; onHanlderSuccess empties it, so each picker
     * session starts with nothing selected.
     */
    private ArrayList<String> selectList = new ArrayList<>();

    /**
     * Local paths of the pictures on the grid, in order; ImgAdapter holds this same list object,
     * so changing it and calling notifyDataSetChanged redraws the grid.
     */
    private ArrayList<String> strLists1 = new ArrayList<>();
    /**
     * Index into the current batch, read by every doDiGui step and callback in place of the index
     * parameter.
     */
    private  int  photoindex = 0 ;
    private List<String> imgLists = new ArrayList<>();
    // the local path of each URL in imgLists, at the same index
    private List<String> imgPaths = new ArrayList<>();
    /**
     * Request code for the app settings screen; its result makes onActivityResult run the
     * permission check again.
     */
    private  final int REQUEST_SETTING = 10;

    /**
     * Kept parallel to permissionInfo: entry i there is the explanation text for entry i here.
     */
    final String[] permissionArrays = new String[]
            {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
    final int permissionSize = permissionArrays.length;

    final int[] permissionInfo = new int[]
            {
                    R.string.open_storage_permit
            };
    final int infoSize = permissionInfo.length;

    private String mtype ="";
    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {
        initToolbar();
        setEvents();
        initPicture() ;
    }

    @Override
    protected void initData() {

    }

    private void initPicture() {
        ScrollGridLayoutManager gridLayoutManager = new ScrollGridLayoutManager(this.getApplicationContext(), 3);
        gridLayoutManager.setScrollEnabled(false);
        gridLayoutManager.setSmoothScrollbarEnabled(false);
        recycler_view.setLayoutManager(gridLayoutManager);
        imgAdapter1 = new ImgAdapter(strLists1);
        recycler_view.setAdapter(imgAdapter1);
    }

    private void setEvents() {
        rg_suggested.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Stores the checked button's position among the group's children as a string,
                // e.g. "1" for the second child; it stays "" until a button is checked.
                mtype = radioGroup.indexOfChild((radioGroup.findViewById(i)))+"";
            }
        });
        // Runs after the listener is set, so checking the button also sets mtype through it; a
        // missing extra reads as 0 and leaves nothing checked.
        if (getIntent().getIntExtra("position",0)!=0){
            rb_complain.setChecked(true);
        }
        tv_submit.setOnClickListener(v->getFeedback());
    }

    /**
     * PhotoFinal.init must run before openMuti, so doPicture builds the config each time instead
     * of reusing one.
     */
    private FunctionConfig initConfig() { // 图片选择配置
        FunctionConfig functionConfig = new FunctionConfig.Builder()
                .setMaxSize(5)
                .setSelected(selectList)
                .setContext(this)
                .setTakePhotoFolder(null)
                .build();
        PhotoFinal.init(functionConfig); // 初始化核心类
        return functionConfig;
    }

    private void doPicture() { // 图片多选配置入口
        KeyboardUtils.hideSoftInput(this);
        FunctionConfig functionConfig = initConfig();
        // Also passes the number of pictures already on the grid.
        PhotoFinal.openMuti(functionConfig, mOnHanlderResultCallback, strLists1.size());
    }
    private void getFeedback() {
        // The message is checked before the contact, so only the first empty field is reported.
        if (TextUtils.isEmpty(feedback_context.getText().toString())){
            ToastHelper.toast(getResources().getString(R.string.input_feedback));
        }else if (TextUtils.isEmpty(feedback_contact.getText().toString())){
            ToastHelper.toast(getResources().getString(R.string.leave_contact));
        }else{
            KeyboardUtils.hideSoftInput(this);
            ProgressDialog dialog = ProgressDialogUtil.getInstance().progressDialog(this ,getResources().getString(R.string.input_feedbacking));
            dialog.show();
            StringBuilder imgsb =new StringBuilder();
            // Submits only when every picture in the grid has an uploaded URL; while an upload is
            // still pending, no request is sent and the user is told so.
            if(strLists1.size()==imgLists.size()){
                for(int i=0;i<imgLists.size();i++){
                    // Joins the URLs with commas and no trailing comma, e.g. [u1, u2, u3] gives
                    // "u1,u2,u3".
                    if(imgLists.size()==1||imgLists.size()-1==i){
                        imgsb.append(imgLists.get(i));
                    }else{
                        imgsb.append(imgLists.get(i)+",");
                    }
                }
                // Sends the category index, message, contact and joined URLs; the dialog is
                // dismissed on every outcome.
                mCSubscription.add(Factory.provideHttpService().getFeedback(mtype,feedback_context.getText().toString(),feedback_contact.getText().toString(),imgsb.toString())
                        .subscribeOn(Schedulers.io())
                        .compose(this.<ModelBase>bindUntilEvent(ActivityEvent.DESTROY))
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(it -> it != null)
                        .subscribe(it -> {
                            dialog.dismiss();
                            // A code of 100 means success here; the screen then closes, and any
                            // other code shows the server's message.
                            if (it.getCode() == 100) {
                                ToastHelper.toast(getResources().getString(R.string.submit_ok));
                                finish();
                            } else {
                                ToastHelper.toast(it.getMsg());
                            }
                        }, throwable -> {
                            dialog.dismiss();
                            ToastHelper.toast(getResources().getString(R.string.request_failed));
                        }));

            }else{
                dialog.dismiss();
                ToastHelper.toast(getResources().getString(R.string.upload_imging));
            }




        }
    }
    private void initToolbar() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardUtils.hideSoftInput(FeedbackActivity.this);
                FeedbackActivity.this.finish();
            }
        });
        toolbar_title.setText(getResources().getString(R.string.feedbacck));
    }
    /**
     * 上传到七牛
     */
    private void uploadImageToQiniu(String filePath , final int type) {
        ProgressDialog dialog = ProgressDialogUtil.getInstance().progressDialog(this ,getResources().getString(R.string.upload_imging));
        dialog.show();
        mCSubscription.add(Factory.provideHttpService().getFileToken().subscribeOn(Schedulers.io())
                .compose(this.<ModelBase<FileTokenData>>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(it -> it != null)
                .subscribe(it -> {
                    // Any code other than 100 ends the attempt with the server's message and no
                    // upload.
                    if (it.getCode() == 100) {
                        UploadManager uploadManager = new UploadManager();
                        byte[] bytes = compressImage(filePath);
                        uploadManager.put(bytes, it.getData().getUrl_key(), it.getData().getUp_token(), new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                dialog.dismiss();
                                // Only type 0 records the URL in imgLists, and only while the
                                // picture is still on the grid. The dialog is dismissed whatever
                                // the upload status.
                                if (info.statusCode == 200 && type == 0 && strLists1.contains(filePath)) {
                                    //即为上传成功
                                    imgLists.add(it.getData().getImg_domain() + "/" + key);
                                    imgPaths.add(filePath);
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
     * 上传到七牛
     */
    private void uploadImageToQiniu(List<PhotoInfo> filePath, final int type) {
        re_upimg.setVisibility(View.VISIBLE);
            photoindex = 0;
            doDiGui(photoindex,filePath,type);


    }

    /**
     * Uploads filePath one picture at a time, fetching a fresh token for each and calling itself
     * from the upload callback for the next. Each step reads photoindex, not index. For a batch of
     * 3 the steps run at photoindex 0, 1 and 2, and the indicator is hidden after the third, when
     * size equals photoindex + 1.
     */
    private void doDiGui(int index,List<PhotoInfo> filePath, final int type) {
        mCSubscription.add(Factory.provideHttpService().getFileToken().subscribeOn(Schedulers.io())
                .compose(this.<ModelBase<FileTokenData>>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(it -> it != null)
                .subscribe(it -> {
                    if (it.getCode() == 100) {
                        UploadManager uploadManager = new UploadManager();
                        // Compression runs in the subscriber, on the main thread.
                        byte[] bytes = compressImage(filePath.get(photoindex).getPhotoPath());
                        uploadManager.put(bytes, it.getData().getUrl_key(), it.getData().getUp_token(), new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                // A picture whose upload fails (a non-200 status) leaves the grid;
                                // a picture deleted while uploading gets no URL.
                                if (info.statusCode == 200 && strLists1.contains(filePath.get(photoindex).getPhotoPath())) {
                                    //即为上传成功
                                    imgLists.add(it.getData().getImg_domain() + "/" + key);
                                    imgPaths.add(filePath.get(photoindex).getPhotoPath());
                                } else {
                                    strLists1.remove(filePath.get(photoindex).getPhotoPath());
                                    imgAdapter1.notifyDataSetChanged();
                                }
                                // The next picture starts only after this one's callback, so
                                // uploads never overlap and URLs are added in batch order.
                                if(filePath.size()==photoindex+1){
                                    re_upimg.setVisibility(View.GONE);
                                }else{
                                    photoindex++;
                                    doDiGui(photoindex,filePath,type);
                                }
                            }
                        }, null);

                    }
                }, throwable -> {
                    // The pictures of the batch not uploaded yet leave the grid.
                    for (int i = photoindex; i < filePath.size(); i++) {
                        strLists1.remove(filePath.get(i).getPhotoPath());
                    }
                    imgAdapter1.notifyDataSetChanged();
                    re_upimg.setVisibility(View.GONE);
                    ToastHelper.toast(getResources().getString(R.string.request_failed));
                }));

    }
    /**
     * 上传到七牛
     */
    private void doDiGui(List<PhotoInfo> filePath) {
        re_upimg.setVisibility(View.VISIBLE);
        mCSubscription.add(Factory.provideHttpService().getFileToken().subscribeOn(Schedulers.io())
                .compose(this.<ModelBase<FileTokenData>>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(it -> it != null)
                .subscribe(it -> {
                    if (it.getCode() == 100  && it.getData() !=null) {
                        // The indicator is hidden once the token arrives, before the upload itself
                        // ends.
                        re_upimg.setVisibility(View.GONE);
                        UploadManager uploadManager = new UploadManager();
                        byte[] bytes = compressImage(filePath.get(photoindex).getPhotoPath());
                        uploadManager.put(bytes, it.getData().getUrl_key(), it.getData().getUp_token(), new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject res) {
                                if (info.statusCode == 200) {
                                    imgStr = it.getData().getImg_domain() + "/" + key;
                                    GlideUtils.loadImg(FeedbackActivity.this,pic_load,imgStr);
                                }
                                else {
                                    pic_load.setImageResource(R.drawable.pic_upload);
                                }
                            }
                        }, null);
                    }else{
                        re_upimg.setVisibility(View.GONE);
                    }

                }));

    }
    /**
     * Makes upload bytes by passing 300 to createThumbnail, compressing that bitmap and converting
     * it to a byte array, all in BitmapUtils.
     */
    public byte[] compressImage(String path) {
        Bitmap bitmap = BitmapUtils.createThumbnail(path, 300);
        Bitmap image = BitmapUtils.compressImage(bitmap);
        return BitmapUtils.convertIconToByte(image);
    }


    @OnClick({R.id.back, R.id.layout_camera, R.id.layout_phone, R.id.layout_vip})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.back:

                break;
            case R.id.layout_camera:

                break;
            case R.id.layout_phone:

                break;
            case R.id.layout_vip:

                break;
        }
    }
    @Override
    public void onSlectClick(int position, int type) {
        if(position==0){
            isCamera = true;
        }
        else{
            isCamera =false;
        }
        doPermissionCheck();
    }
    /**
     * Decodes at a quarter of the width and height, e.g. a 4000x3000 file gives a 1000x750 bitmap.
     * Returns null when the file cannot be decoded, and overwrites decodedBitmap on each call.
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
    private void doPermissionCheck() {
        permissionHelper = PermissionHelper.getInstance(this);
        // Forced accepting makes the helper keep asking; its answers arrive in the
        // OnPermissionCallback methods below.
        permissionHelper.setForceAccepting(true).request(permissionArrays);
    }

    @Override
    public void onPermissionGranted(@NonNull String[] permissionName) {
        // A grant is complete only when the last granted name matches the last requested
        // permission; otherwise the request is made again.
        final String lastPermission = permissionName[permissionName.length - 1];

        if (lastPermission.equals(permissionArrays[permissionSize - 1]))//完成所有请求
        {
            doYourThings();
        } else //继续请求
        {
            doPermissionCheck();
        }
    }

    @Override
    public void onPermissionDeclined(@NonNull String[] permissionName) {
        return;
    }

    @Override
    public void onPermissionPreGranted(@NonNull String permissionsName) {

        doYourThings();
    }

    @Override
    public void onPermissionNeedExplanation(@NonNull String permissionName) {
        //首次请求时永久拒绝后，开始显示对话框
        permissionHelper.requestAfterExplanation(permissionName);
    }

    @Override
    public void onPermissionReallyDeclined(@NonNull String permissionName) {
        //只有点了永久拒绝后
        boolean admitAppend = false;
        StringBuilder sb = new StringBuilder();
        int length = permissionArrays.length;
        for (int i = 0; i < length; i++) {
            if (permissionArrays[i].equals(permissionName) || admitAppend) {
                if (i < infoSize) {
                    sb.append(getString(permissionInfo[i]));
                    admitAppend = true;
                }
            }
            if (i == (length - 1)) {
                if ("".equals(sb.toString())) {
                    ToastHelper.toast("请打开权限");
                }else{
                    ToastHelper.toast(sb.toString());
                }
            } else {
                // A newline goes in only once some text has been added, so no line begins the
                // message.
                if (!"".equals(sb.toString()))
                    sb.append("\n");
            }
        }
        //跳转到此APP的详细设置界面
        Intent intent = new Intent();
        intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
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
        // Hands the system result to the helper, which then calls one of the callbacks above.
        permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
    private void doYourThings() {
        if(isCamera)
            doCamera();
        else
            doPicture();
    }

    private void doCamera() {
        // The camera path needs mounted external storage to hold the output file.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // The output URI lives in a static field on ImageUtils, so onActivityResult can find
            // the photo even when the camera returns no data.
            ImageUtils.imageUriFromCamera = ImageUtils.createImagePathUri(this);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, ImageUtils.imageUriFromCamera);
            // Request 5001 is the camera shot; its result goes to the else branch of
            // onActivityResult.
            startActivityForResult(intent, 5001);
        } else {
            ToastHelper.toast("没有SD卡");
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_CANCELED) { //当取消操作时返回码也为0
            // A screen made anew (after the process was ended) has no helper yet.
            if (permissionHelper != null) permissionHelper.onActivityForResult(requestCode);
            if (requestCode == REQUEST_SETTING) {
                doPermissionCheck();
            }
            if (requestCode == IMAGE && resultCode == Activity.RESULT_OK && data != null) { //选择图片
                Uri selectedImage = data.getData();
                String[] filePathColumns = {MediaStore.Images.Media.DATA};
                // A null cursor means the URI could not be queried, so the raw URI path is used if
                // it names a .jpg, .png, .JPEG or .PNG file.
                Cursor c = getContentResolver().query(selectedImage, filePathColumns, null, null, null);
                if (c == null) {
                    if (selectedImage.getPath().contains(".jpg") || selectedImage.getPath().contains(".png") || selectedImage.getPath().contains(".JPEG") || selectedImage.getPath().contains(".PNG")) {

                        showImage(selectedImage.getPath());

                    }
                } else {
                    c.moveToFirst();
                    int columnIndex = c.getColumnIndex(filePathColumns[0]);
                    String imagePath = c.getString(columnIndex);

                    showImage(imagePath);

                    c.close();
                }
            } else { //拍照
                if (data == null || data.getData() == null) {
                    String myImageUrl = "content://media" + ImageUtils.imageUriFromCamera.getPath();
                    Uri uri = Uri.parse(myImageUrl);
                    picPath = getRealPathFromUri(this.getApplicationContext(), uri);
                } else {
                    picPath = getRealPathFromUri(this.getApplicationContext(), data.getData());
                }
                //图片就单独上传
                uploadImageToQiniu(picPath, 0);
                strLists1.add( picPath);
                imgAdapter1.notifyDataSetChanged();
            }
        }
    }
    private void showImage(String imagePath) {
        strLists1.add(imagePath);
        imgAdapter1.notifyDataSetChanged();
    }
    /**
     * Looks up the file path in the DATA column of the media store for the URI. The cursor is
     * closed in finally, including when getColumnIndexOrThrow throws because the column is absent.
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
     * Draws one cell per picture plus an add cell after them, until five pictures are shown.
     */
    public class ImgAdapter extends RecyclerView.Adapter {
        private List<String> houseDatas;

        public ImgAdapter(List<String> houseDatas) {
            this.houseDatas = houseDatas;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_select_img, parent, false);
            return new HouseItem(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final HouseItem houseItem = (HouseItem) holder;
            // The cell at position 5 is always hidden.
            if (position == 5) {
                houseItem.re_img.setVisibility(View.GONE);
            }else {
                houseItem.re_img.setVisibility(View.VISIBLE);
                // The cell just past the last picture is the add cell: placeholder image and no
                // delete button.
                if (houseDatas.size() == 0 || position == houseDatas.size()) {
                    houseItem.image_del.setVisibility(View.GONE);
                    houseItem.imageView.setImageResource(R.drawable.pic_upload);
                } else {
                    houseItem.image_del.setVisibility(View.VISIBLE);
                }
                // Picture cells show their file decoded at reduced size by getImage.
                if (!strLists1.isEmpty()&&strLists1.size()>position)
                    houseItem.imageView.setImageBitmap(getImage(strLists1.get(position)));
                houseItem.image_del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes the picture's URL, found by its path, with the picture, which
                        // the size check in getFeedback relies on. A picture still uploading, or
                        // whose upload failed, has no URL.
                        int uploaded = imgPaths.indexOf(strLists1.get(position));
                        // The URL must be removed with its path so that the two lists stay
                        // index-aligned.
                        if (uploaded >= 0) {
                            imgLists.remove(uploaded);
                            imgPaths.remove(uploaded);
                        }
                        // Removes the first path equal to this cell's path, then redraws the whole
                        // grid so the positions bound into the listeners are renewed.
                        strLists1.remove(strLists1.get(position));
                        notifyDataSetChanged();
                    }
                });


                houseItem.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the add cell opens the camera/gallery bottom sheet, whose choice
                        // comes back through onSlectClick; tapping a picture opens the viewer at
                        // that index.
                        if (position == strLists1.size()) {
                            BottomSheet6 bottomSheet6 = new BottomSheet6();
                            Bundle bundle = new Bundle();
                            bundle.putInt("type", 0);
                            bottomSheet6.setArguments(bundle);
                            getSupportFragmentManager().beginTransaction()
                                    .add(bottomSheet6, "bottomSheet")
                                    .commit();
                        } else {
                            Intent intent = new Intent(FeedbackActivity.this, PhotoDetailActivity.class);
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
            // Five pictures give exactly five cells with no add cell; fewer give one extra cell,
            // e.g. 2 pictures give 3 cells with the add cell at position 2.
            return houseDatas.size()!=5 ? (houseDatas != null ? houseDatas.size() + 1 : 0):5;
        }

        public class HouseItem extends RecyclerView.ViewHolder {
            ImageView imageView, image_del;
            RelativeLayout re_img;
            public HouseItem(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.image);
                image_del = itemView.findViewById(R.id.image_del);
                re_img = itemView.findViewById(R.id.re_img);
            }
        }
    }
    /**
     * Receives the picker's result: for the IMAGE request it adds each chosen path to the grid,
     * redraws it and starts the sequential batch upload, whose callbacks check that each path is
     * still on the grid.
     */
    private PhotoFinal.OnHanlderResultCallback mOnHanlderResultCallback = new PhotoFinal.OnHanlderResultCallback() { // 读取用户选择的图片信息用以显示
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            if (requestCode == IMAGE) {
                selectList.clear();
                for (PhotoInfo photoInfo : resultList) {
                    strLists1.add( photoInfo.getPhotoPath());
                }
                imgAdapter1.notifyDataSetChanged();

                uploadImageToQiniu(resultList, 0);

            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
            // Picker failures show the picker's own message.
            Toast.makeText(FeedbackActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
        }
    };





    /**
     * A nonzero position preselects the complain category in setEvents.
     */
    public static void openFeedbackActivity(Context context,int position) {
        Intent intent = new Intent(context,FeedbackActivity.class);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCurrentFocus() != null) {
            /***
             * 点击空白区域 隐藏软键盘
             */
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Returns whether the keyboard was hidden and skips the default handling; the default
            // runs only when no view has focus.
            return mInputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }
}
