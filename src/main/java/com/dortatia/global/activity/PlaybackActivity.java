/*
 * start puts the path in the "path" extra. initData hands that path to the VideoView and starts
 * it, and the prepared listener turns on looping. onDestroy stops playback before the base class
 * releases the rest.
 */
package com.dortatia.global.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.VideoView;

import butterknife.BindView;

import com.dortatia.global.R;
import com.dortatia.global.base.BaseActivity;

/**
 * Plays a video file of the device (the short video just recorded), over and over.
 */
public class PlaybackActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.video_view)
    VideoView videoView;

    public static void start(Activity activity, String path) {
        Intent intent = new Intent(activity, PlaybackActivity.class);
        intent.putExtra("path", path);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_playback;
    }

    @Override
    protected void initTitle() {
        toolbar.setNavigationOnClickListener(v -> finish());
    }

    @Override
    protected void initView() {
        // Looping is set on the MediaPlayer, which the listener receives only once the file is
        // prepared.
        videoView.setOnPreparedListener(player -> player.setLooping(true));
    }

    @Override
    protected void initData() {
        videoView.setVideoPath(getIntent().getStringExtra("path"));
        videoView.start();
    }

    @Override
    protected void onDestroy() {
        videoView.stopPlayback();
        super.onDestroy();
    }
}
