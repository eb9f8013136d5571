/*
 * Shows one picture, given by the "img_url" extra, and lets the user make it the cover or delete
 * it, each after a confirmation dialog. launcherActivity starts this screen for a result with the
 * url and its index. Choosing an action ends the screen with result code 202 for cover or 203 for
 * delete. Both results echo the url and index back, so the caller knows which picture was meant.
 * Cancelling or going back sets no result.
 */
package com.dortatia.global.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dortatia.global.R;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.utils.GlideUtils;

public class SetCoverActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;

    @BindView(R.id.vw_line)
    View vwLine;

    @BindView(R.id.iv_cover)
    ImageView ivCover;

    @BindView(R.id.lin_cover)
    LinearLayout linCover;

    @BindView(R.id.lin_del)
    LinearLayout linDel;


    @Override
    protected void initTitle() {
        toolbarTitle.setText(R.string.house_picture);
        toolbar.setNavigationOnClickListener(v -> {
            finish();
        });
    }

    @Override
    protected void initView() {
        // The image is loaded in initView because it needs only the intent; initData has nothing
        // to do.
        GlideUtils.loadImg(this, ivCover, getIntent().getStringExtra("img_url"));
        linCover.setOnClickListener(v -> {
            //设置封面
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(getResources().getString(R.string.tips));
            dialog.setMessage(R.string.sure_to_cover)
                    .setNegativeButton(R.string.house_set_cover, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            forCoverResult();
                        }
                    })
                    .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
        });
        linDel.setOnClickListener(v -> {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(getResources().getString(R.string.tips));
            dialog.setMessage(R.string.sure_to_del)
                    .setNegativeButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                           forDelResult();
                        }
                    })
                    .setPositiveButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
        });

    }

    private void forCoverResult() {
        Intent intent = new Intent();
        intent.putExtra("img_url", getIntent().getStringExtra("img_url"));
        // If the extra is missing, the index defaults to 0, so the result then points at the first
        // picture.
        intent.putExtra("index", getIntent().getIntExtra("index", 0));
        // 202 marks the cover action. The caller tells the two actions apart only by this code,
        // because the extras are the same.
        setResult(202, intent);
        finish();
    }
    private void forDelResult() {
        Intent intent = new Intent();
        intent.putExtra("img_url", getIntent().getStringExtra("img_url"));
        intent.putExtra("index", getIntent().getIntExtra("index", 0));
        // 203 marks deletion, with the same url and index extras as the cover result.
        setResult(203, intent);
        finish();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_cover;
    }

    /**
     * context must be an Activity, because it is cast in order to start for a result. The caller
     * picks requestCode and receives it unchanged in its own onActivityResult.
     */
    public static void launcherActivity(Context context, String img_url, int index, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("index", index);
        intent.putExtra("img_url", img_url);
        intent.setClass(context, SetCoverActivity.class);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }
}
