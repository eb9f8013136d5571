/*
 * Shows an upload grid of image strings in which the last position acts as the add button and
 * every other position shows its image with rounded corners. A tile is tagged as the cover when
 * its string equals the one saved under the cover_img preference key.
 */
package com.dortatia.global.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;
import com.dortatia.global.utils.GlideUtils;
import com.dortatia.global.utils.SharedPreferencesUtil;

import java.util.List;

public class PicAdapter extends BaseQuickAdapter<String,BaseViewHolder> {

    /**
     * Same list the superclass holds; used only to find the last position.
     */
    private List<String> data;

    public PicAdapter(@Nullable List<String> data) {
        super(R.layout.item_upload_pic,data);
        this.data=data;
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView=helper.getView(R.id.image);
        ImageView iv_upload=helper.getView(R.id.iv_upload);
        TextView tv_cover=helper.getView(R.id.tv_cover);
        RelativeLayout re_img=helper.getView(R.id.re_img);

        // At adapter position 99 the whole image block is hidden, and nothing else in the row is
        // updated.
        if (helper.getAdapterPosition()==99){
            re_img.setVisibility(View.GONE);
        } else {
            re_img.setVisibility(View.VISIBLE);
            // With four strings, position 3 shows the plus icon and passes upload taps to the
            // child-click listener, while positions 0 to 2 show their image.
            if (helper.getAdapterPosition()==data.size()-1) {
                iv_upload.setImageResource(R.drawable.list_plus);
                iv_upload.setVisibility(View.VISIBLE);
                helper.addOnClickListener(R.id.iv_upload);
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
                iv_upload.setVisibility(View.GONE);
            }
            // Null items skip loading and, below, hide the cover tag. The cover check reads the
            // preference on every bind, so a changed cover appears after the next refresh.
            if (item!=null) {
                GlideUtils.loadRoundCornerImg(mContext, imageView, item,3);
            }
            // 设置封面
            if (item==null) {
                tv_cover.setVisibility(View.GONE);
            } else if (item.equals(SharedPreferencesUtil.getData("cover_img",""))) {
                tv_cover.setVisibility(View.VISIBLE);
            } else {
                tv_cover.setVisibility(View.GONE);
            }
        }
    }
}
