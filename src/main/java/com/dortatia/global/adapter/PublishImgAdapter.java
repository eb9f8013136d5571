/*
 * Pages through a listing's images in a ViewPager, inflating one item_publish_img view per
 * position and loading the imgLists entry at that index with GlideUtils. Tapping any page opens
 * AddPicActivity with the total image count, the six per-category lists and the upload request
 * code, so the full set can be edited. Each page object is the inflated view itself, which is what
 * isViewFromObject and destroyItem rely on.
 */
package com.dortatia.global.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dortatia.global.R;
import com.dortatia.global.activity.AddPicActivity;
import com.dortatia.global.activity.SetUpListingActivity;
import com.dortatia.global.utils.GlideUtils;

import java.util.ArrayList;

public class PublishImgAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * All seven list fields start empty but are replaced by the constructor's arguments, so they
     * refer to the same lists the caller passes.
     */
    private ArrayList<String> imgLists = new ArrayList<>();// 图片总资源
    private ArrayList<String> imgDesiginLists = new ArrayList<>();
    private ArrayList<String> imgRealLists = new ArrayList<>();
    private ArrayList<String> imgTrafficLists = new ArrayList<>();
    private ArrayList<String> imgTemplateLists = new ArrayList<>();
    private ArrayList<String> imgEngineerLists = new ArrayList<>();
    private ArrayList<String> imgPeripheralLists = new ArrayList<>();

    public PublishImgAdapter(Context context, ArrayList<String> imgList, ArrayList<String> imgDesiginLists,
                             ArrayList<String> imgRealLists, ArrayList<String> imgTrafficLists,
                             ArrayList<String> imgTemplateLists, ArrayList<String> imgEngineerLists,
                             ArrayList<String> imgPeripheralLists) {
        mContext=context;
        imgLists=imgList;
        this.imgDesiginLists=imgDesiginLists;
        this.imgRealLists=imgRealLists;
        this.imgTrafficLists=imgTrafficLists;
        this.imgTemplateLists=imgTemplateLists;
        this.imgEngineerLists=imgEngineerLists;
        this.imgPeripheralLists=imgPeripheralLists;
    }

    @Override
    public int getCount() {
        // Only imgLists sets the page count; the six category lists are just passed on when a page
        // is tapped.
        return imgLists.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Identity works because instantiateItem returns the same view it adds to the container.
        return view==o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_publish_img,container,false);
        ImageView ivImg=view.findViewById(R.id.iv_img);
        GlideUtils.loadImg(mContext,ivImg,imgLists.get(position));
        // The listener reads the lists' contents and size when the tap happens, not when the page
        // is inflated.
        ivImg.setOnClickListener(v -> AddPicActivity.launcherActivity(mContext,imgLists.size(),imgDesiginLists,
                imgRealLists,imgTrafficLists,imgTemplateLists,imgEngineerLists,imgPeripheralLists,SetUpListingActivity.REQUEST_CODE_UPLOAD_PICS));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }
}
