/*
 * Binds a mixed list of PublishMultipleData rows to four layouts, one per type constant registered
 * in the constructor; convert unwraps each row's PublishData and fills the views for whichever
 * layout the holder's view type selects. House rows show text fields and a cover image, plus a
 * tap-to-select toggle in edit mode whose state is written back to the item. Trend rows show an
 * optional three-column image grid whose taps open PhotoDetailActivity, and register the delete
 * icon for the adapter's child-click listener. Both article layouts show cover, title, view count,
 * date and a state label styled by whether the state equals 2.
 */
package com.dortatia.global.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;
import com.dortatia.global.activity.PhotoDetailActivity;
import com.dortatia.global.bean.PublishData;
import com.dortatia.global.bean.PublishMultipleData;
import com.dortatia.global.utils.DisplayUtil;
import com.dortatia.global.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

public class PublishMultipleAdapter extends BaseMultiItemQuickAdapter<PublishMultipleData,BaseViewHolder> {

    /**
     * Each addItemType pairs a type constant with its layout, so every row's item type must be one
     * of these four for a layout to be found.
     */
    public PublishMultipleAdapter(List data) {
        super(data);
        addItemType(PublishMultipleData.PUBLISH_HOUSE,R.layout.item_house);
        addItemType(PublishMultipleData.PUBLISH_TRENDS,R.layout.item_trends);
        addItemType(PublishMultipleData.PUBLISH_ARTICLE,R.layout.item_article);
        addItemType(PublishMultipleData.PUBLISH_ARTICLE_THREE, R.layout.item_article_three);
    }

    @Override
    protected void convert(BaseViewHolder helper, PublishMultipleData multipleItemData) {
        // The wrapper only picks the layout; every field shown below comes from this unwrapped
        // item.
        PublishData item = multipleItemData.getData();
        switch (helper.getItemViewType()){
            case PublishMultipleData.PUBLISH_HOUSE:
                helper.setText(R.id.tv_title,item.getTitle())
                      .setText(R.id.tv_house,item.getCity_name()+" | "+item.getTenement())
                      .setText(R.id.tv_status,item.getBeds())
                      .setText(R.id.tv_time,item.getStatus())
                      .setText(R.id.tv_value,item.getPrice());
                ImageView iv_cover = helper.getView(R.id.iv_cover);
                TextView tv_show = helper.getView(R.id.tv_show);
                // The 2dp corner radius is converted to pixels for the current screen density
                // before it reaches Glide.
                GlideUtils.loadRoundCornerImg(mContext,iv_cover,item.getImg(), DisplayUtil.dip2px(2f));
                RelativeLayout re_select = helper.getView(R.id.re_select);
                ImageView iv_check = helper.getView(R.id.iv_check);
                // The selector is shown only in edit mode; outside it the whole block is GONE, so
                // its listener cannot be reached.
                if (item.isEdit()){
                    re_select.setVisibility(View.VISIBLE);
                    // Only items with is_check equal to 1 get a working toggle; tv_show's text
                    // serves as its state, with "yes" meaning not selected and "no" meaning
                    // selected.
                    if (item.getIs_check()==1){
                        tv_show.setText("yes");
                        iv_check.setBackgroundResource(R.drawable.ic_edit_grey);
                        // The item's select flag restores the toggle when a recycled row is
                        // rebound, so a selection survives scrolling.
                        if (item.isSelect()){
                             tv_show.setText("no");
                             iv_check.setBackgroundResource(R.drawable.ic_edit_right);
                         }else {
                            tv_show.setText("yes");
                             iv_check.setBackgroundResource(R.drawable.ic_edit_grey);
                         }
                       // The listener decides from tv_show's text, then updates the item, the text
                       // and the icon together. For example, an unselected row reads "yes" with
                       // the grey icon; one tap sets select true, "no" and the right icon, and a
                       // second tap reverses all three.
                       re_select.setOnClickListener(v -> {
                            if (tv_show.getText().toString().equals("yes")){
                               item.setSelect(true);
                                tv_show.setText("no");
                                iv_check.setBackgroundResource(R.drawable.ic_edit_right);
                            }else {
                                tv_show.setText("yes");
                                item.setSelect(false);
                                iv_check.setBackgroundResource(R.drawable.ic_edit_grey);
                            }
                        });

                   }else {
                       // Non-checkable rows in edit mode keep the select area visible but show a
                       // transparent icon.
                       iv_check.setBackgroundResource(R.drawable.bg_shape_transparent);
                       // A reused row may still carry the listener of a checkable row.
                       re_select.setOnClickListener(null);
                   }
                }else {
                    re_select.setVisibility(View.GONE);
                }
                break;
            case PublishMultipleData.PUBLISH_TRENDS:
                helper.setText(R.id.tv_title,item.getDate())
                      .setText(R.id.tv_tag,item.getType())
                      .setText(R.id.tv_sub,item.getTitle())
                      .setText(R.id.tv_detail,item.getContent());
                LinearLayout lin_zk = helper.getView(R.id.lin_zk);
                LinearLayout lin_sq = helper.getView(R.id.lin_sq);
                View v_line = helper.getView(R.id.v_line);
                View v_lines = helper.getView(R.id.v_lines);
                RecyclerView recycler_view =helper.getView(R.id.recycler_view);
                // getImgs() must not return null, since isEmpty is called on it directly.
                if (!item.getImgs().isEmpty()){
                    // A new three-column grid manager and a new TrendsImgAdapter are built on
                    // every bind, so a recycled row never keeps another entry's grid.
                    StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
                    recycler_view.setLayoutManager(manager);
                    // Without an item animator the grid does not animate when it is rebound;
                    // turning off nested scrolling leaves scrolling to the outer list.
                    recycler_view.setItemAnimator(null);
                    recycler_view.setNestedScrollingEnabled(false);
                    TrendsImgAdapter mAdapter = new TrendsImgAdapter(item.getImgs());
                    recycler_view.setAdapter(mAdapter);
                    // The tap passes the whole image list, the tapped index and a weituo flag of
                    // true; the cast requires getImgs() to actually hold an ArrayList, or it
                    // throws ClassCastException.
                    mAdapter.setOnItemClickListener((adapter, view, position) ->{
                        Intent intent = new Intent(mContext, PhotoDetailActivity.class);
                        intent.putStringArrayListExtra("pics",(ArrayList)item.getImgs());
                        intent.putExtra("index",position);
                        intent.putExtra("weituo",true);
                        mContext.startActivity(intent);
                    });
                    recycler_view.setVisibility(View.VISIBLE);
                    v_line.setVisibility(View.GONE);
                    v_lines.setVisibility(View.VISIBLE);
                    lin_zk.setVisibility(View.GONE);
                    lin_sq.setVisibility(View.VISIBLE);
                }else {
                    // Without images the two separator views and the two lin_ panels swap
                    // visibility relative to the image case.
                    v_line.setVisibility(View.VISIBLE);
                    v_lines.setVisibility(View.GONE);
                    lin_zk.setVisibility(View.VISIBLE);
                    lin_sq.setVisibility(View.GONE);
                    lin_sq.setVisibility(View.GONE);
                    // A reused row may still show another entry's thumbnails.
                    recycler_view.setVisibility(View.GONE);
                }
                lin_zk.setVisibility(View.GONE);
                // Taps on iv_del go to the adapter's item-child click listener rather than being
                // handled here.
                helper.addOnClickListener(R.id.iv_del);
                break;
            case PublishMultipleData.PUBLISH_ARTICLE:
                 ImageView image = helper.getView(R.id.image);
                 GlideUtils.loadRoundCornerImg(mContext,image,item.getCover(), DisplayUtil.dip2px(2f));
                helper.setText(R.id.title,item.getTitle());
                helper.setText(R.id.pv,item.getPv());
                helper.setText(R.id.time,item.getDate());
                TextView tv_status = helper.getView(R.id.tv_status);
                tv_status.setText(item.getState_str());
                // State 2 gets the color_275ee7 text on the e9effd background; any other state
                // falls back to the color_666 text on the f6f6f6 background.
                if (item.getState()==2){
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.color_275ee7));
                    tv_status.setBackgroundResource(R.drawable.bg_shape_e9effd_corner2);
                }else {
                    tv_status.setTextColor(mContext.getResources().getColor(R.color.color_666));
                    tv_status.setBackgroundResource(R.drawable.bg_shape_f6f6f6_corner2);
                }
                break;
            case PublishMultipleData.PUBLISH_ARTICLE_THREE:
                ImageView iv1 = helper.getView(R.id.iv_img1);
                ImageView iv2 = helper.getView(R.id.iv_img2);
                ImageView iv3 = helper.getView(R.id.iv_img3);

                // Each of the three thumbnails is loaded from the same cover URL with the same 2dp
                // rounding.
                GlideUtils.loadRoundCornerImg(mContext,iv1,item.getCover(), DisplayUtil.dip2px(2f));
                GlideUtils.loadRoundCornerImg(mContext,iv2,item.getCover(), DisplayUtil.dip2px(2f));
                GlideUtils.loadRoundCornerImg(mContext,iv3,item.getCover(), DisplayUtil.dip2px(2f));

                helper.setText(R.id.tv_title,item.getTitle());
                helper.setText(R.id.pv,item.getPv());
                helper.setText(R.id.time,item.getDate());
                TextView t_status = helper.getView(R.id.tv_status);
                t_status.setText(item.getState_str());
                // The same state-2 styling rule as the single-cover article layout applies here.
                if (item.getState()==2){
                    t_status.setTextColor(mContext.getResources().getColor(R.color.color_275ee7));
                    t_status.setBackgroundResource(R.drawable.bg_shape_e9effd_corner2);
                }else {
                    t_status.setTextColor(mContext.getResources().getColor(R.color.color_666));
                    t_status.setBackgroundResource(R.drawable.bg_shape_f6f6f6_corner2);
                }
                break;
        }
    }
}
