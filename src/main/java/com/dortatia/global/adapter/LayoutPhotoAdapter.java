/*
 * Shows layout photos, each with a delete icon, and shows the upload control only on the last row.
 * Both the upload control and the delete icon report taps through the adapter's child-click
 * listener.
 */
package com.dortatia.global.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;
import com.dortatia.global.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class LayoutPhotoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    /**
     * Points to the list passed to the constructor. It is used only to find the last index.
     */
    private List<String> data = new ArrayList<>();

    public LayoutPhotoAdapter(@Nullable List<String> data) {
        super(R.layout.item_layout_photo_add, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RelativeLayout re_upload = helper.getView(R.id.re_upload);
        ImageView iv_img = helper.getView(R.id.iv_img);
        // With three photos, positions 0 and 1 hide the upload control and position 2 shows it.
        // Both branches set the visibility, so recycled rows stay correct.
        if (helper.getAdapterPosition() == data.size() - 1) {
            re_upload.setVisibility(View.VISIBLE);
        } else {
            re_upload.setVisibility(View.GONE);
        }
        GlideUtils.loadImg(mContext, iv_img, item);

        helper.addOnClickListener(R.id.re_upload);
        helper.addOnClickListener(R.id.iv_del);
    }

}
