/*
 * Runs the publish hub. Four top buttons open the creation screens, and a three-page ViewPager
 * with a MagicIndicator title strip shows two PublishFragment lists and a VideoFragment. A bottom
 * bar of up, down and refresh buttons acts on the first page through publishFragment, which the
 * pager adapter keeps pointed at the live fragment. EventBus events received by onEvent show or
 * hide that bar or jump to the first page. A result from the trends screen switches to the second
 * page and posts a refresh event. The field select holds the chosen page and decides which title
 * is drawn bold.
 */
package com.dortatia.global.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dortatia.global.R;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.bean.MessageEvent;
import com.dortatia.global.constant.EventCodeConstant;
import com.dortatia.global.fragment.PublishFragment;
import com.dortatia.global.fragment.VideoFragment;
import com.dortatia.global.utils.SharedPreferencesUtil;
import com.dortatia.global.utils.ToastHelper;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PublishActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.toolbar)
    Toolbar mtoolbar;
    @BindView(R.id.tv_listings)
    TextView tvListings;
    @BindView(R.id.tv_trends)
    TextView tvTrends;
    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.tv_article)
    TextView tvArticle;
    @BindView(R.id.magic_indicator)
    MagicIndicator magic_indicator;
    @BindView(R.id.vp_company)
    ViewPager vp_pin;
    @BindView(R.id.lin_bottom)
    LinearLayout lin_bottom;
    @BindView(R.id.tv_up)
    TextView tv_up;
    @BindView(R.id.tv_down)
    TextView tv_down;
    @BindView(R.id.tv_refersh)
    TextView tv_refersh;

    private String ids="";
    private PublishFragment publishFragment;


    @Override
    protected void initTitle() {
    }

    @Override
    protected void initView() {
        mtoolbar.setNavigationOnClickListener(v -> finish());
        toolbar_title.setText(getResources().getString(R.string.publish));
        // Each of the three publish keys is overwritten with an empty string every time initView
        // runs, so values stored under them by an earlier visit are cleared before the pager is
        // built.
        SharedPreferencesUtil.putData("publish_house","");
        SharedPreferencesUtil.putData("publish_dynamic","");

        SharedPreferencesUtil.putData("publish_video","");
        intMagic();
        setEvents();
        setShelf();
    }

    /**
     * Each bottom-bar button forwards to the matching action on publishFragment; a click while the
     * field is null does nothing instead of throwing.
     */
    private void setShelf() {
        tv_up.setOnClickListener(v->{
            if(publishFragment!=null){
                publishFragment.onUp();
            }
        });
        tv_down.setOnClickListener(v->{
            if(publishFragment!=null){
                publishFragment.onDown();
            }
        });
        tv_refersh.setOnClickListener(v->{
            if(publishFragment!=null){
                publishFragment.onRefersh();
            }
        });
    }

    private void setEvents() {
        tvListings.setOnClickListener(v->{
            startActivity(SetUpListingActivity.class);
        });

        tvTrends.setOnClickListener(v->{
            // Request code 101 is the one onActivityResult checks; when the trends screen answers
            // with result code 102, the pager moves to the trends page and a refresh event is
            // posted.
            Intent intent = new Intent(PublishActivity.this,PublishTrendsActivity.class);
            startActivityForResult(intent,101);
        });


        // A new RxPermissions is built on each click and asks for camera, storage read and write,
        // and audio together. Its request emits one Boolean that is true only when all four are
        // granted, so denying any one shows the toast instead of opening the video screen.
        tvVideo.setOnClickListener(v->{
            //权限
            RxPermissions rxPermission = new RxPermissions(PublishActivity.this);
            rxPermission.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE
                    , Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO).subscribe(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean aBoolean) throws Exception {
                    if (aBoolean== true) {
                        //用户允许了权限
                        startActivity(PublishVideoActivity.class);
                    } else {
                        ToastHelper.toast(getResources().getString(R.string.grant_permission));
                    }
                }
            });


        });

        tvArticle.setOnClickListener(v->{
            // No article screen is opened; the button only shows the publish_article string as a
            // toast.
            ToastHelper.toast(getResources().getString(R.string.publish_article));

        });
    }

    /**
     * Builds the title strip and the pager together. titleDatas, the fragment list and the adapter
     * positions share one order: index 0 is the house list, 1 the dynamic list and 2 the video
     * page.
     */
    private void intMagic() {
        //初始化
        titleDatas = new String[]{getResources().getString(R.string.listings),
                getResources().getString(R.string.trends),
                getResources().getString(R.string.short_video)};

        magic_indicator.setBackgroundColor(getResources().getColor(R.color.white));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.65f);
        // Adjust mode makes the titles share the strip's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleDatas.length;
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titleDatas[index]);
                // Titles fade from grey to black as the pager scrolls between them, while bold
                // text marks the page stored in select. select starts at 0, so the first title is
                // bold before any page change.
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#000000"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        vp_pin.setCurrentItem(index);
                    }
                });
                if (select == index) {
                    simplePagerTitleView.getPaint().setFakeBoldText(true);
                } else {
                    simplePagerTitleView.getPaint().setFakeBoldText(false);
                }
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // The indicator is a fixed 24dp by 4dp blue bar with 3dp rounded corners.
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 4));
                indicator.setLineWidth(UIUtil.dip2px(context, 24));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setColors(Color.parseColor("#225ae5"));
                return indicator;
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        ArrayList<Fragment> fragmentList = new ArrayList<>();

        // The reference is kept because the bottom bar's buttons call this fragment directly; the
        // pager's adapter points it at the page that is shown.
        publishFragment =PublishFragment.newInstance("house");
        fragmentList.add(publishFragment);
        fragmentList.add(PublishFragment.newInstance("dynamic"));
        fragmentList.add(VideoFragment.newInstance());
        MyViewPageAdapter myViewPageAdapter = new MyViewPageAdapter(getSupportFragmentManager(), titleDatas, fragmentList);
        vp_pin.setAdapter(myViewPageAdapter);
        magic_indicator.setNavigator(commonNavigator);
        // bind forwards the pager's scroll and selection events to the indicator, so the line and
        // the color fade follow swipes.
        ViewPagerHelper.bind(magic_indicator, vp_pin);

        vp_pin.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // select must be written before the new adapter is set, because that adapter reads
                // it while building each title. Selecting page 2, for example, makes only the
                // short video title bold.
                select = position;
                // rebuild the titles so the selected one is drawn bold
                CommonNavigatorAdapter commonNavigatorAdapter = new CommonNavigatorAdapter() {
                    @Override
                    public int getCount() {
                        return titleDatas.length;
                    }

                    @Override
                    public IPagerTitleView getTitleView(final Context context, final int index) {
                        SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                        simplePagerTitleView.setText(titleDatas[index]);
                        // Unlike the first adapter, both colors here are the same grey. After any
                        // page change the titles no longer change color, and only bold marks the
                        // selection.
                        simplePagerTitleView.setNormalColor(Color.parseColor("#4d4d4d"));
                        simplePagerTitleView.setSelectedColor(Color.parseColor("#4d4d4d"));
                        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                vp_pin.setCurrentItem(index);
                            }
                        });
                        if (select == index) {
                            simplePagerTitleView.getPaint().setFakeBoldText(true);
                        } else {
                            simplePagerTitleView.getPaint().setFakeBoldText(false);
                        }
                        return simplePagerTitleView;
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        LinePagerIndicator indicator = new LinePagerIndicator(context);
                        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                        indicator.setLineHeight(UIUtil.dip2px(context, 4));
                        indicator.setLineWidth(UIUtil.dip2px(context, 24));
                        indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                        indicator.setColors(Color.parseColor("#225ae5"));
                        return indicator;
                    }
                };
                // Setting a fresh adapter makes the navigator build its title and indicator views
                // again, which is how the bold change takes effect.
                commonNavigator.setAdapter(commonNavigatorAdapter);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Opens the page passed by launcherActivity, defaulting to 0. The page listener is already
        // attached, so any other index also runs onPageSelected and moves the bold title.
        // ViewPager clamps out-of-range values to the first or last page, so 5 would show the
        // video page.
        vp_pin.setCurrentItem(getIntent().getIntExtra("index",0));

    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish;
    }

    /**
     * Page titles in pager order, filled in intMagic and read by every title adapter.
     */
    private String[] titleDatas;
    /**
     * Index of the selected page; it starts at 0 and is written only by onPageSelected.
     */
    private int select;

    /**
     * Serves the prebuilt fragments by position and their titles from the parallel titleList.
     * getCount uses the fragment list while getPageTitle indexes the title array, so both must
     * have the same length and order.
     */
    public class MyViewPageAdapter extends FragmentPagerAdapter {
        private String[] titleList;
        private ArrayList<Fragment> fragmentList;

        public MyViewPageAdapter(FragmentManager fm, String[] titleList, ArrayList<Fragment> fragmentList) {
            super(fm);
            this.titleList = titleList;
            this.fragmentList = fragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when its FragmentManager holds no fragment for
            // the position yet; otherwise super.instantiateItem reuses the existing one.
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        // After a recreation the pager shows the restored "house" page, not the new one in
        // fragmentList, so the bottom bar keeps the page that is shown.
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object page = super.instantiateItem(container, position);
            if (position == 0) {
                // The cast relies on position 0 holding a PublishFragment, as the fragment list is
                // built in intMagic.
                publishFragment = (PublishFragment) page;
            }
            return page;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titleList[position];
        }

    }
    /**
     * Runs on the main thread because every branch changes views. EVENT_PUBLISH_EDIT shows the
     * bottom bar, EVENT_PUBLISH_CLOSE hides it, and any code not listed is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageEvent event) {
        switch (event.getCode()) {
            case EventCodeConstant.EVENT_PUBLISH_EDIT:
                lin_bottom.setVisibility(View.VISIBLE);
                break;
            case EventCodeConstant.EVENT_PUBLISH_CLOSE:
                lin_bottom.setVisibility(View.GONE);
                break;
            case EventCodeConstant.EVENT_REFERSH_HOUSE:  //显示第一页
                vp_pin.setCurrentItem(0);
                break;
        }
    }

    /**
     * Starts this screen on the given page index, which intMagic reads back from the index extra.
     */
    public static void launcherActivity(Context context,int currentItem){
        Intent intent = new Intent();
        intent.putExtra("index",currentItem);
        intent.setClass(context,PublishActivity.class);
        context.startActivity(intent);
    }





    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match: 101 is the trends request and 102 the result it must send. Any
        // other pair, including a cancel, is ignored.
        if(requestCode == 101 && resultCode ==102){
            vp_pin.setCurrentItem(1);
            // The pager first switches to page 1 to show the trends list, then the event with an
            // empty payload is posted for subscribers of EVENT_PUBLISH_REFERSH.
            EventBus.getDefault().post(new MessageEvent(EventCodeConstant.EVENT_PUBLISH_REFERSH,""));
        }
    }
}
