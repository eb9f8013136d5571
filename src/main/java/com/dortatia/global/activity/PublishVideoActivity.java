package com.dortatia.global.activity;

import android.content.Intent;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.dortatia.global.R;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.bean.EventMessage;
import com.dortatia.global.constant.EventCodeConstant;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Records a short video with the device's camera app and hands its file to PublishShortActivity.
 * It stays below that screen (Record again after going back) and closes once the video is
 * published (EventMessage 40).
 */
public class PublishVideoActivity extends BaseActivity {

    private static final int REQUEST_VIDEO = 5002;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.tv_record)
    TextView tv_record;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_video;
    }

    @Override
    protected void initTitle() {
        toolbar.setNavigationOnClickListener(v -> finish());
        toolbar_title.setText(getResources().getString(R.string.publish_short_video));
    }

    @Override
    protected void initView() {
        tv_record.setOnClickListener(v -> record());
    }

    @Override
    protected void initData() {
        record();
    }

    private void record() {
        startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_VIDEO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // the camera app stores the video in the media store and returns its address there
        if (requestCode == REQUEST_VIDEO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = PublishTrendsActivity.getRealPathFromUri(getApplicationContext(), data.getData());
            if (!TextUtils.isEmpty(path)) {
                PublishShortActivity.openActivity(this, path, "");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventMessage event) {
        if (event.getCode() == EventCodeConstant.EVENT_FINISH_VIDEO) {
            finish();
        }
    }
}
