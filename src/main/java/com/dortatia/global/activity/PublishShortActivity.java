/*
 * Lets the user publish a recorded short video with a caption, a project and a column, uploading
 * the video file and a cover thumbnail to Qiniu storage first. initData starts a chain of steps,
 * each launched only from the success branch of the one before: fetch a video token, build and
 * upload the cover, load the picker options, then start the video upload. The publish button only
 * sends a request once the cover URL (imgUrl) and the video URL (mp4Path) have been filled in by
 * those uploads. Any failure along the way hides the loading view and shows net_error_panel, and
 * tapping that panel restarts the chain from initData.
 */
package com.dortatia.global.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.example.zhouwei.library.CustomPopWindow;
import com.google.gson.Gson;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.pili.droid.shortvideo.PLShortVideoUploader;
import com.qiniu.pili.droid.shortvideo.PLUploadProgressListener;
import com.qiniu.pili.droid.shortvideo.PLUploadResultListener;
import com.qiniu.pili.droid.shortvideo.PLUploadSetting;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dortatia.global.R;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.bean.EventMessage;
import com.dortatia.global.bean.FileTokenData;
import com.dortatia.global.bean.ModelBase;
import com.dortatia.global.bean.SelectBean;
import com.dortatia.global.bean.VideoSelectBean;
import com.dortatia.global.constant.EventCodeConstant;
import com.dortatia.global.dialog.SelectDialog;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.BitmapUtils;
import com.dortatia.global.utils.SharedPreferencesUtil;
import com.dortatia.global.utils.ToastHelper;
import com.dortatia.global.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the Qiniu short-video uploader's progress and result listener, so upload
 * callbacks arrive on onUploadProgress, onUploadVideoSuccess and onUploadVideoFailed.
 */
public class PublishShortActivity extends BaseActivity implements PLUploadProgressListener,PLUploadResultListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.tv_title_right)
    TextView tvRight;

    @BindView(R.id.iv_img)
    ImageView iv_img;//封面
    @BindView(R.id.et_content)
    EditText et_content;//输入
    @BindView(R.id.tv_num)
    TextView tv_num;//输入数字

    @BindView(R.id.tv_column)
    TextView tv_column;//栏目
    @BindView(R.id.tv_project)
    TextView tv_project;//项目


    @BindView(R.id.loading_layout)
    View loading_layout;
    @BindView(R.id.net_error_panel)
    View net_error_panel;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBarDeterminate;
    @BindView(R.id.tv_uplo)
    TextView tv_uplo;

    /**
     * Created in uploadVideo and used by upVideo, so uploadVideo has to run before the chain
     * reaches renderSelect.
     */
    private PLShortVideoUploader mVideoUploadManager;//视频上传

    /**
     * Empty means no project was chosen, and doPublish then leaves house_id out of the request.
     */
    private String mhouse_id = "";
    /**
     * Empty makes doPublish send type "1".
     */
    private String mtype = "";
    private CustomPopWindow mpublishingWindow;

    /**
     * Sent as the string "0" or "1"; the publish button resets it to 0 before every publish.
     */
    private int is_draft = 0;//0--未保存草稿  1--保存到草稿


    /**
     * Used twice: as the domain argument of the video-token request and as the prefix of mp4Path
     * once the video upload succeeds.
     */
    private String domainStr = "https://media.example";//域名
    /**
     * Stays empty until onUploadVideoSuccess, and doPublish sends nothing while it is empty.
     */
    private String mp4Path = "";//上传七牛成功地址
    /**
     * Built in upLoadtoQiniu as image domain + "/" + key; it must be non-empty before doPublish
     * sends anything.
     */
    private String imgUrl = "";//封面地址
    /**
     * Filled by initData and passed to startUpload in upVideo.
     */
    private String mVideo_token="";//视频token

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_short;
    }

    @Override
    protected void initTitle() {

    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Only configures the uploader and resets the label to 0%; the upload itself starts in
     * upVideo. The chunk size is 100,000 and the put threshold is 2,000,000,000, which still fits
     * in an int.
     */
    private void uploadVideo(){
        PLUploadSetting uploadSetting = new PLUploadSetting();
        uploadSetting.setChunkSize(100 * 1000)
                .setPutThreshhold(2000 * 1000 * 1000)
                .setConnectTimeout(120)
                .setResponseTimeout(120);
        mVideoUploadManager = new PLShortVideoUploader(this, uploadSetting);// 初始化
        mVideoUploadManager.setUploadProgressListener(this);
        mVideoUploadManager.setUploadResultListener(this);

        tv_uplo.setText(getResources().getString(R.string.video_upload)+" 0%");
    }
    private void upVideo(){
        // The 14-digit timestamp resolves to the second, so two uploads started within the same
        // second get the same object key.
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");//设置日期格式
        String date = df.format(new java.util.Date());
        mVideoUploadManager.startUpload(getIntent().getStringExtra("filepath"),"shortvideo_"+date+".mp4",mVideo_token);// 带 token 上传
    }


    @Override
    protected void initView() {
        uploadVideo();

        initToolbar();

        addListener();//输入监听
        setSelectEvents();//选择事件

        setPublish();//发布
        setVideoEvents();//视频事件

        initDraft();

    }

    //我的草稿传过来的视频信息
    private void initDraft(){
        // The draft fields are read only when a "content" extra exists, which only the
        // nine-argument openActivity provides.
        if(getIntent().getStringExtra("content")!= null){
            et_content.setText(getIntent().getStringExtra("content"));
            // Moves the cursor to the end of the restored caption.
            et_content.setSelection(et_content.getText().toString().length());

            if(getIntent().getStringExtra("house_id")!= null){
                mhouse_id = getIntent().getStringExtra("house_id");
                tv_project.setText(getIntent().getStringExtra("house_name"));
            }if(getIntent().getStringExtra("type")!= null){
                mtype = getIntent().getStringExtra("type");
                tv_column.setText(getIntent().getStringExtra("type_name"));
            }
        }
    }


    /**
     * Asks the server for an image upload token and key, then uploads the compressed cover bytes
     * to Qiniu. Code 100 means success. bindUntilEvent drops the response if the activity is
     * destroyed first.
     */
    private void upLoadtoQiniu(final Bitmap bitmapDes) {
        Factory.provideHttpService().getFileToken()
                .subscribeOn(Schedulers.io())
                .compose(this.<ModelBase<FileTokenData>>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(it -> it != null)
                .subscribe(it -> {
                    if (it.getCode() == 100) {
                        UploadManager uploadManager = new UploadManager();
                        byte[] bytes = compressImage(bitmapDes);

                        uploadManager.put(bytes, it.getData().getUrl_key(), it.getData().getUp_token(),
                                new UpCompletionHandler() {
                                    @Override
                                    public void complete(String key, ResponseInfo info, JSONObject res) {
                                        // Only a 200 continues the chain. Any other status shows
                                        // the error panel.
                                        if (info.statusCode == 200) {

                                            // With img_domain D and returned key K, the cover URL
                                            // becomes "D/K".
                                            imgUrl = it.getData().getImg_domain()+"/"+key;
                                            Log.e("cover--url",imgUrl);

                                            // Only a successful cover upload moves the chain on to
                                            // loading the picker options.
                                            getSelecType();
                                        } else {
                                            loading_layout.setVisibility(View.GONE);
                                            net_error_panel.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }, null);
                    } else {
                        loading_layout.setVisibility(View.GONE);
                        net_error_panel.setVisibility(View.VISIBLE);
                    }
                }, t -> {
                    loading_layout.setVisibility(View.GONE);
                    net_error_panel.setVisibility(View.VISIBLE);
                }

                );

    }

    //获取默认选择了谁
    private void getSelecType(){
        // Options cached as JSON under "video_select" are used directly and skip the network
        // request. If nothing is cached, they are fetched for the current locale.
        if(!TextUtils.isEmpty((String) SharedPreferencesUtil.getData("video_select",""))){
            Gson gson = new Gson();
            VideoSelectBean selectData= gson.fromJson((String)SharedPreferencesUtil.getData("video_select",""), VideoSelectBean.class);

            loading_layout.setVisibility(View.GONE);
            net_error_panel.setVisibility(View.GONE);

            renderSelect(selectData);
        }else {
            mCSubscription.add(Factory.provideHttpService().getVideoSelect(Utils.getLocal())
                    .subscribeOn(Schedulers.io())
                    .compose(this.<ModelBase<VideoSelectBean>>bindUntilEvent(ActivityEvent.DESTROY))
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(it -> it != null)
                    .subscribe(it -> {
                        if (it.getCode() == 100) {
                            loading_layout.setVisibility(View.GONE);
                            net_error_panel.setVisibility(View.GONE);

                            // With code 100 but no data, renderSelect is never called, so the
                            // picker handlers stay unset and the video upload does not start.
                            if(it.getData()!= null){
                                renderSelect(it.getData());
                            }
                        } else {
                            loading_layout.setVisibility(View.GONE);
                            net_error_panel.setVisibility(View.VISIBLE);
                        }

                    }, t -> {
                        loading_layout.setVisibility(View.GONE);
                        net_error_panel.setVisibility(View.VISIBLE);
                    }

                    ));
        }
    }
    private void setVideoEvents(){
        // Tapping the cover plays the local video file passed in "filepath".
        iv_img.setOnClickListener(view -> {
            PlaybackActivity.start(PublishShortActivity.this,getIntent().getStringExtra("filepath"));
        });

    }

    private void setPublish(){

    }

    //发布
    private void doPublish(){
        // Checks run in order: the caption must be non-empty, then it must have at least 5
        // characters after trimming. If mp4Path or imgUrl is still empty, no request is made and
        // no message is shown.
        if(TextUtils.isEmpty(et_content.getText().toString())){
            ToastHelper.toast(getResources().getString(R.string.video_story));
        }
        else {
            Map<String, String> params = new HashMap<>();

            if(et_content.getText().toString().trim().length() < 5) {
                ToastHelper.toast(getResources().getString(R.string.least_five_words));
            }else {
                params.put("lang", Utils.getLocal());//lang、title、img、url、house_id、type、is_draft
                params.put("title",et_content.getText().toString());

                if(mp4Path!= null){
                    if(!TextUtils.isEmpty(mp4Path)){
                        params.put("url",mp4Path);
                        if(!TextUtils.isEmpty(imgUrl)){
                            params.put("img",imgUrl);
                            if(!TextUtils.isEmpty(mhouse_id)){
                                params.put("house_id",mhouse_id);
                            }
                            // The column falls back to "1" when none was picked or restored.
                            if(!TextUtils.isEmpty(mtype)){
                                params.put("type",mtype);
                            }else {
                                params.put("type","1");
                            }
                            params.put("is_draft",is_draft+"");

                            //草稿箱传过来的id
                            if(getIntent().getStringExtra("id")!= null){
                                if(!TextUtils.isEmpty(getIntent().getStringExtra("id"))){
                                    params.put("id",getIntent().getStringExtra("id"));
                                }
                            }

                            // Shows the blocking progress popup before the request; both result
                            // branches dismiss it.
                            popPublishing();

                            mCSubscription.add(Factory.provideHttpService().publishVideo(params)
                                    .subscribeOn(Schedulers.io())
                                    .compose(this.<ModelBase>bindUntilEvent(ActivityEvent.DESTROY))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .filter(it -> it != null)
                                    .subscribe(it -> {
                                        // The popup is dismissed before the outcome is shown,
                                        // whether the server code is 100 or not.
                                        if(mpublishingWindow != null){
                                            mpublishingWindow.dissmiss();
                                        }
                                        if(it.getCode() == 100) {
                                            popSuccess();
                                        }else {
                                            ToastHelper.toast(it.getMsg());
                                        }
                                    }, t -> {
                                        if(mpublishingWindow != null){
                                            mpublishingWindow.dissmiss();
                                        }
                                        ToastHelper.toast(getResources().getString(R.string.request_failed));
                                    }
                                    ));
                        }

                    }
                }
            }
        }
    }

    //成功 弹窗
    private void popSuccess() {
        View v = LayoutInflater.from(this).inflate(R.layout.item_publish_success, null);
        TextView tv_got = v.findViewById(R.id.tv_got);

        // The popup closes only through tv_got, whose click runs jumpMyPublish.
        CustomPopWindow mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(v)
                .setFocusable(false)
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)
                .create()
                .showAtLocation(toolbar, Gravity.CENTER, 0, 0);//显示窗口

        tv_got.setOnClickListener(v1 -> {
            mPopWindow.dissmiss();
            jumpMyPublish();
        });
    }

    //跳转到我的发布
    private void jumpMyPublish(){
        // The value read here is not assigned to anything.
        SharedPreferencesUtil.getData("publish_video","");

        // Broadcasts EVENT_FINISH_VIDEO on EventBus, opens PublishActivity with argument 2, then
        // closes this screen.
        EventBus.getDefault().post(new EventMessage(EventCodeConstant.EVENT_FINISH_VIDEO,""));

        PublishActivity.launcherActivity(this, 2);

        finish();

    }

    //草稿 弹窗
    private void popDraft() {
        View v = LayoutInflater.from(this).inflate(R.layout.item_publish_draft, null);
        TextView tv_got = v.findViewById(R.id.tv_got);

        CustomPopWindow mPopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(v)
                .setFocusable(false)
                .enableBackgroundDark(true)
                .setOutsideTouchable(true)
                .create()
                .showAtLocation(toolbar, Gravity.CENTER, 0, 0);//显示窗口

        tv_got.setOnClickListener(v1 -> {
            mPopWindow.dissmiss();

            jumpMyPublish();

        });
    }
    //发布中 弹窗
    private void popPublishing() {
        View v = LayoutInflater.from(this).inflate(R.layout.pop_publishing, null);

        // Kept in a field so the publish callbacks in doPublish can dismiss it; touches outside
        // the popup do not close it.
        mpublishingWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(v)
                .enableOutsideTouchableDissmiss(false)
                .enableBackgroundDark(true)
                .create();
        mpublishingWindow.showAtLocation(toolbar, Gravity.CENTER, 0, 0);//显示窗口

    }


    private void setSelectEvents() {
        // Retrying restarts the whole chain, beginning with the video token.
        net_error_panel.setOnClickListener(v -> {
            initData();
        });
    }

    private void addListener(){
        et_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Pasting 60 characters shows the toast, keeps the first 50 and puts the cursor at
                // the end. The setText call runs this watcher again with 50 characters, and that
                // pass takes the else branch, which also shows "50/50".
                if (s.toString().length() > 50){
                    ToastHelper.toast(getResources().getString(R.string.enter_upto_50));

                    et_content.setText(s.toString().substring(0, 50));
                    et_content.setSelection(50);
                    tv_num.setText(50+"/50");
                }else {
                    tv_num.setText(s.toString().length()+"/50");
                }
            }
        });
    }

    private void initToolbar(){
        toolbar_title.setText(getResources().getString(R.string.publish_short_video));
        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });

        tvRight.setText(getResources().getString(R.string.publish));
        tvRight.setOnClickListener(v -> {
            is_draft = 0;

            doPublish();
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        loading_layout.setVisibility(View.VISIBLE);
        net_error_panel.setVisibility(View.GONE);
        // The first step of the chain. On code 100 it stores the video upload token and goes on to
        // the cover upload.
        Factory.provideHttpService().getFiletoken("lupai",domainStr)
                .subscribeOn(Schedulers.io())
                .compose(this.<ModelBase<FileTokenData>>bindUntilEvent(ActivityEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(it -> it != null)
                .subscribe(it -> {
                    if(it.getCode() == 100){
                        mVideo_token = it.getData().getUp_token();
                        getPictureToken();
                    } else {
                        loading_layout.setVisibility(View.GONE);
                        net_error_panel.setVisibility(View.VISIBLE);
                    }
                }, t -> {
                    loading_layout.setVisibility(View.GONE);
                    net_error_panel.setVisibility(View.VISIBLE);
                }
                );
    }

    private void getPictureToken(){
        uploadImg();
    }

    /**
     * Sets up the project and column pickers from the loaded options; each choice overwrites
     * mhouse_id or mtype. After the listeners are set, the video upload begins.
     */
    private void renderSelect(final VideoSelectBean data) {
        tv_project.setOnClickListener(v -> {
            // The casts assume getHouse_select and getType return ArrayList instances.
            SelectDialog selectCountryDialog = SelectDialog.newInstance((ArrayList<SelectBean>) data.getHouse_select());
            selectCountryDialog.show(getSupportFragmentManager(), "SelectCountryDialog");
            selectCountryDialog.setOnSelectedListener((SelectBean beanData) -> {

                tv_project.setText(beanData.getName());
                mhouse_id =  beanData.getHouse_id();

            });

        });
        tv_column.setOnClickListener(v -> {
            SelectDialog selectCountryDialog = SelectDialog.newInstance((ArrayList<SelectBean>) data.getType());
            selectCountryDialog.show(getSupportFragmentManager(), "SelectCountryDialog");
            selectCountryDialog.setOnSelectedListener((SelectBean beanData) -> {

                tv_column.setText(beanData.getName());
                mtype = beanData.getId();

            });
        });

        upVideo();
    }

    //上传图片
    private void uploadImg(){
        // Without a non-empty "filepath" extra (as with the house_id-only openActivity), nothing
        // is uploaded and the chain stops here.
        if(getIntent().getStringExtra("filepath")!= null){
            if(!TextUtils.isEmpty(getIntent().getStringExtra("filepath"))){
                // Builds the thumbnail twice: one copy is displayed and the other is compressed
                // and uploaded.
                iv_img.setImageBitmap(ThumbnailUtils.createVideoThumbnail(getIntent().getStringExtra("filepath"),MediaStore.Video.Thumbnails.MINI_KIND));
                upLoadtoQiniu(ThumbnailUtils.createVideoThumbnail(getIntent().getStringExtra("filepath"),MediaStore.Video.Thumbnails.MINI_KIND));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 201 returns a chosen project and 202 a chosen column, each with "name" and "id" extras;
        // the label also gains a matching dark icon. Other result codes are ignored.
        if (resultCode == 201) {
            Drawable drawable= getResources().getDrawable(R.drawable.ic_property_dark);
            // setCompoundDrawables needs explicit bounds, otherwise the icon is not drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_project.setCompoundDrawables(drawable,null,null,null);

            tv_project.setText(data.getStringExtra("name"));
            mhouse_id = data.getStringExtra("id");

        }else if(resultCode == 202){
            Drawable drawable= getResources().getDrawable(R.drawable.ic_tag_dark);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_column.setCompoundDrawables(drawable,null,null,null);

            tv_column.setText(data.getStringExtra("name"));
            mtype = data.getStringExtra("id");


        }
    }

    /**
     * Passes only house_id. With no "filepath" extra the upload chain stops at uploadImg, and with
     * no "content" extra initDraft restores nothing.
     */
    public static void openActivity(Context context, String house_id){
        Intent intent = new Intent(context, PublishShortActivity.class);
        intent.putExtra("house_id",house_id);
        context.startActivity(intent);
    }

    public static void openActivity(Context context, String filepath,String imgpath){
        Intent intent = new Intent(context, PublishShortActivity.class);
        intent.putExtra("filepath",filepath);
        intent.putExtra("imgpath",imgpath);
        context.startActivity(intent);
    }

    /**
     * Reopens a saved draft: "id" is sent with the publish request, and content, house and type
     * repopulate the form through initDraft.
     */
    public static void openActivity(Context context, String filepath,String imgpath,String id,String content,
                                    String house_id,String house_name,String type,String type_name){
        Intent intent = new Intent(context, PublishShortActivity.class);
        intent.putExtra("filepath",filepath);
        intent.putExtra("imgpath",imgpath);

        intent.putExtra("id",id);
        intent.putExtra("content",content);
        intent.putExtra("house_id",house_id);
        intent.putExtra("house_name",house_name);
        intent.putExtra("type",type);
        intent.putExtra("type_name",type_name);
        context.startActivity(intent);
    }


    @Override
    public void onUploadProgress(String s, double v) {
        // For v = 0.42 the bar is set to 42 and the label reads 42%. Any v outside the open range
        // 0 to 100, including 0, shows 100%.
        if(v>0 && v<100){
            mProgressBarDeterminate.setProgress((int) (v*100));

            tv_uplo.setText(getResources().getString(R.string.video_upload)+" "+(int)(v*100)+"%");
        }else {//最大100
            tv_uplo.setText(getResources().getString(R.string.video_upload)+" 100%");
        }
    }

    @Override
    public void onUploadVideoSuccess(JSONObject jsonObject) {
        try {
            // For returned key K the video URL becomes domainStr + "/" + K. If the key is missing,
            // the exception is printed and mp4Path keeps its previous value.
            mp4Path = domainStr+"/"+jsonObject.getString("key");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUploadVideoFailed(int i, String s) {

    }


    //封面上传压缩

    public byte[] compressImage(Bitmap bitmap) {
        // Compresses the bitmap first, then converts the compressed result into the bytes that get
        // uploaded.
        bitmap = BitmapUtils.compressVideoImage(bitmap);
        return BitmapUtils.convertVideoIconToByte(bitmap);
    }

}
