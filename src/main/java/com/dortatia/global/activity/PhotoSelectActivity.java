/*
 * Reads image paths from the media store into a three-column grid whose taps add paths to or drop
 * them from selected, up to maxSize. Done wraps each chosen path in a PhotoInfo and passes the
 * list to PhotoFinal's callback with REQUEST_CODE_MUTI, then closes. initView runs before
 * initData, so maxSize is set before any tap can arrive. The adapter reads selected each time it
 * binds an item, so each tap re-binds its item to refresh the check box.
 */
package com.dortatia.global.activity;

import android.database.Cursor;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.bean.PhotoInfo;
import com.dortatia.global.core.PhotoFinal;
import com.dortatia.global.utils.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The in-app picker that PhotoFinal opens: the device's pictures in a grid. The caller already
 * holds "photosize" pictures, so at most the config's max size less those are chosen here; Done
 * hands them to PhotoFinal's callback.
 */
public class PhotoSelectActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Chosen paths in tap order, which is also the order done hands on.
     */
    private final List<String> selected = new ArrayList<>();
    private int maxSize;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_select;
    }

    @Override
    protected void initTitle() {
        toolbar.setNavigationOnClickListener(v -> finish());
        toolbarTitle.setText(R.string.photo_select);
        tvTitleRight.setText(R.string.done);
        tvTitleRight.setOnClickListener(v -> done());
    }

    @Override
    protected void initView() {
        // Example: a max size of 9 with photosize 3 leaves 6. When photosize is the max or more,
        // maxSize is 0 or less and every tap that would add shows the toast.
        maxSize = PhotoFinal.getFunctionConfig().getMaxSize() - getIntent().getIntExtra("photosize", 0);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
    }

    @Override
    protected void initData() {
        // queryImages runs on the main thread inside initData, so the whole list is read before
        // the grid appears.
        BaseQuickAdapter<String, BaseViewHolder> adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_photo_select, queryImages()) {
            @Override
            protected void convert(BaseViewHolder helper, String path) {
                Glide.with(mContext).load(new File(path)).into((ImageView) helper.getView(R.id.iv_photo));
                ((CheckBox) helper.getView(R.id.cb_select)).setChecked(selected.contains(path));
            }
        };
        adapter.setOnItemClickListener((a, view, position) -> {
            // A tap on a chosen path always removes it; a new path is added only while fewer than
            // maxSize are chosen.
            String path = (String) a.getData().get(position);
            if (selected.contains(path)) {
                selected.remove(path);
            } else if (selected.size() < maxSize) {
                selected.add(path);
            } else {
                // The toast text is formatted with the number still allowed on this screen, not
                // the config's total.
                ToastHelper.toast(getString(R.string.photo_max, maxSize));
            }
            // Re-binding the tapped item makes convert set its check box from selected again.
            a.notifyItemChanged(position);
        });
        recyclerView.setAdapter(adapter);
    }

    // The device's pictures, newest first.
    private List<String> queryImages() {
        List<String> paths = new ArrayList<>();
        // A null cursor is allowed: try-with-resources skips closing a null resource and the loop
        // test ends at once.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // Column 0 is DATA, the only column asked for, which holds the file path Glide
                // loads.
                paths.add(cursor.getString(0));
            }
        }
        return paths;
    }

    private void done() {
        List<PhotoInfo> result = new ArrayList<>();
        for (String path : selected) {
            PhotoInfo info = new PhotoInfo();
            info.setPhotoPath(path);
            result.add(info);
        }
        // With no callback set, the selection is dropped but the screen still closes.
        if (PhotoFinal.getCallback() != null) {
            PhotoFinal.getCallback().onHanlderSuccess(PhotoFinal.REQUEST_CODE_MUTI, result);
        }
        finish();
    }
}
