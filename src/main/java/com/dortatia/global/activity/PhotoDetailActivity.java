/*
 * Shows image URLs from the "pics" extra in a swipeable pager, starting at the "index" extra, with
 * a "position/total" counter. initData builds ViewPagerAdapters over picsList, registers the page
 * listener and then selects the starting page. The adapter inflates a PhotoView per page and loads
 * its URL with Glide. picsList is shared by the adapter and the counter listener.
 */
package com.dortatia.global.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.dortatia.global.R;
import com.dortatia.global.base.BaseActivity;

import java.util.ArrayList;

import uk.co.senab.photoview.PhotoView;

public class PhotoDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)        Toolbar tb;
    @BindView(R.id.picpager)       ViewPager picpager;
    @BindView(R.id.txt_num)        TextView txt_num;


    private ArrayList<String> picsList;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_detail;
    }

    @Override
    protected void initTitle() {
        tb.setNavigationOnClickListener(v -> finish());
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        getIntent().getStringExtra("house_id");
            picsList=getIntent().getStringArrayListExtra("pics");

        // With one picture the counter is never set here, so it keeps the layout's text. With
        // several, "1/N" covers a start at index 0.
        if(picsList!=null&&picsList.size()>1){
            txt_num.setText("1" + "/" + picsList.size());
        }
        ViewPagerAdapters adapter = new ViewPagerAdapters(picsList);
        picpager.setAdapter(adapter);

        // The listener is registered before setCurrentItem so that a start index other than 0
        // fires onPageSelected. For example, index 3 of 5 shows "4/5".
        picpager.setOnPageChangeListener(onPageChangeListener);
        picpager.setCurrentItem(getIntent().getIntExtra("index",0));
    }
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            // i is 0-based. Example: i = 2 with 5 pictures gives "3/5".
            txt_num.setText((i + 1) + "/" + picsList.size());
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    };
    /**
     * Each page is a freshly inflated layout holding one PhotoView, and no views are recycled
     * between pages.
     */
    class ViewPagerAdapters extends PagerAdapter {
        private ArrayList<String> viewPagerList;
        public ViewPagerAdapters(ArrayList <String> viewList) {
            super();
            viewPagerList = viewList;
        }
        @Override
        public int getCount() {
            return viewPagerList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so identity
            // comparison is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View home_view = View.inflate(getApplicationContext(), R.layout.layout_photo_item, null);
            PhotoView img = home_view.findViewById(R.id.img);
            // The default drawable shows at once; Glide then center-crops the image and falls back
            // to the same drawable on error.
            img.setImageResource(R.drawable.default_pic);
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.drawable.default_pic)
                    .error(R.drawable.default_pic);
            if(getIntent().getBooleanExtra("weituo",false)){
                Glide.with(PhotoDetailActivity.this)
                        .load(viewPagerList.get(position))
                        .apply(options)
                        .into(img);
            }else{
                Glide.with(PhotoDetailActivity.this)
                        .load(viewPagerList.get(position))
                        .apply(options)
                        .into(img);
            }


            // The view is added to the container and returned as its own key, so isViewFromObject
            // matches it and destroyItem can remove it.
            container.addView(home_view);
            return home_view;

        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);

        }

    }
}
