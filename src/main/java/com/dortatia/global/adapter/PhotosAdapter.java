/*
 * Shows picked photos as square tiles, each one third of the screen width given to the
 * constructor. Each string is loaded with GlideUtils, and taps on the delete icon are forwarded to
 * the adapter's child-click listener.
 */
package com.dortatia.global.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;
import com.dortatia.global.utils.GlideUtils;

import java.util.List;

public class PhotosAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    private int mRowWidth;

    public PhotosAdapter(@Nullable List<String> data,int mScreenWidth) {
        super(R.layout.item_add_photo,data);
        // Integer division sets the tile side: a 1080-pixel screen gives 360, and a 1000-pixel
        // screen gives 333.
        mRowWidth = mScreenWidth / 3;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView view=helper.getView(R.id.iv_top);
        ImageView view1=helper.getView(R.id.iv_del);
        RelativeLayout re_bg=helper.getView(R.id.re_bg);
        // Both sides are overwritten on each bind, so every tile stays square at that size
        // whatever the layout declared.
        ViewGroup.LayoutParams layoutParams = re_bg.getLayoutParams();
        layoutParams.height = mRowWidth;
        layoutParams.width = mRowWidth;
        re_bg.setLayoutParams(layoutParams);

        ImageView iv_cover=helper.getView(R.id.iv_cover);
        GlideUtils.loadImg(mContext,iv_cover,item);
        helper.addOnClickListener(R.id.iv_del);
    }
}
