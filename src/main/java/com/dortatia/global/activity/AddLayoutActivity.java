/*
 * Lets the user build a list of layout plans, passed in by the caller, and hand the edited list
 * back. The caller starts it through launcherActivity with a BasicInfoBean and the current list,
 * and the list is shown in a RecyclerView or replaced by an empty placeholder. Adding or tapping a
 * plan opens LayoutActivity under REQUEST_CODE_LAYOUT, and onActivityResult either appends the
 * returned plan or swaps it in at the returned position. A long press asks before deleting. Save
 * returns the whole list with RESULT_OK, and the back arrow asks for confirmation and then closes
 * without a result.
 */
package com.dortatia.global.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.zhouwei.library.CustomPopWindow;
import com.google.android.gms.analytics.HitBuilders;
import com.dortatia.global.R;
import com.dortatia.global.adapter.LayoutAdapter;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.bean.BasicInfoBean;
import com.dortatia.global.bean.LayoutBean;
import com.dortatia.global.utils.ToastHelper;

import java.util.ArrayList;

/**
 * The list shown, the list edited and the list returned on save are all the object held in
 * layoutLists, so any change must go through that field.
 */
public class AddLayoutActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.vw_line)
    View vwLine;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.re_init)
    RelativeLayout reInit;
    @BindView(R.id.lin_layout)
    LinearLayout linLayout;
    @BindView(R.id.re_add)
    RelativeLayout re_add;
    @BindView(R.id.add_photos)
    TextView addLayout;
    public static final int REQUEST_CODE_LAYOUT = 0xA5;            //layout请求码
    private ArrayList<LayoutBean> layoutLists = new ArrayList<>();     //户型列表
    private BasicInfoBean basicInfoBean;         //将基础信息数据传至下级页面
    private LayoutAdapter mAdapter;               //适配器

    /**
     * The save button starts hidden and only appears once the list holds at least one plan, either
     * from the intent or from a returned result.
     */
    @Override
    protected void initTitle() {
        // Back goes through a confirmation popup instead of closing at once, because leaving drops
        // any unsaved changes to the list.
        toolbar.setNavigationOnClickListener(view -> {
            doFinish();
        });
        vwLine.setVisibility(View.GONE);
        toolbarTitle.setText(getResources().getString(R.string.add_layout));
        tvTitleRight.setText(getResources().getString(R.string.save));
        tvTitleRight.setVisibility(View.GONE);
        tvTitleRight.setOnClickListener(view -> {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(getClass().getSimpleName())
                    .setAction("Add Layout")
                    .build());
            // forResult refuses to return an empty list, so this tap may only show a toast.
            forResult();
        });
    }

    @Override
    protected void initView() {
        // The same BasicInfoBean is forwarded unchanged to every LayoutActivity launch, for both
        // adding and editing.
        basicInfoBean = (BasicInfoBean) getIntent().getSerializableExtra("basicInfoBean");
        // Both add controls launch LayoutActivity without a position, so its result carries no
        // "position" extra and is appended in onActivityResult.
        addLayout.setOnClickListener(view1 -> LayoutActivity.launcherActivity(AddLayoutActivity.this, basicInfoBean, REQUEST_CODE_LAYOUT));
        re_add.setOnClickListener(view1 -> LayoutActivity.launcherActivity(AddLayoutActivity.this, basicInfoBean, REQUEST_CODE_LAYOUT));
    }

    @Override
    protected void initData() {
        initLayout();
    }

    /**
     * 初始化入口
     */
    private void initLayout() {
        LinearLayoutManager recentLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(recentLayoutManager);
        // Nested scrolling is turned off so the list scrolls together with its parent layout
        // rather than on its own.
        recyclerView.setNestedScrollingEnabled(false);
        // This replaces the empty list created at the field, so the caller's list becomes the one
        // edited and later returned.
        layoutLists = getIntent().getParcelableArrayListExtra("layout");
        // With no plans the placeholder stays visible and save stays hidden; otherwise the list
        // and the save button are shown.
        if (layoutLists.isEmpty()) {
            reInit.setVisibility(View.VISIBLE);
            linLayout.setVisibility(View.GONE);
        } else {
            tvTitleRight.setVisibility(View.VISIBLE);
            reInit.setVisibility(View.GONE);
            linLayout.setVisibility(View.VISIBLE);
        }
        setLayoutAdapter();
    }

    /**
     * Builds a new adapter over the current layoutLists and registers both listeners again; it
     * runs once at start and again whenever layoutLists is swapped for a new list object.
     */
    private void setLayoutAdapter() {
        mAdapter = new LayoutAdapter(layoutLists);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {
                View popView = LayoutInflater.from(AddLayoutActivity.this).inflate(R.layout.pop_tips, null);
                TextView tv_yes = popView.findViewById(R.id.tv_yes);
                TextView tv_no = popView.findViewById(R.id.tv_no);
                final CustomPopWindow mpopWindow = new CustomPopWindow.PopupWindowBuilder(AddLayoutActivity.this)
                        .setView(popView)
                        .enableOutsideTouchableDissmiss(true)
                        .enableBackgroundDark(true)
                        .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .create();
                mpopWindow.showAtLocation(toolbarTitle, Gravity.CENTER, 0, 0);
                tv_yes.setOnClickListener(view1 -> {
                    mTracker.send(new HitBuilders.EventBuilder()
                            .setCategory(getClass().getSimpleName())
                            .setAction("Add Layout Del")
                            .build());
                    mpopWindow.dissmiss();
                    // Removes the entry at the position captured when the long press happened,
                    // then refreshes the whole list.
                    layoutLists.remove(position);
                    mAdapter.notifyDataSetChanged();
                });
                tv_no.setOnClickListener(view1 -> mpopWindow.dissmiss());
                // The long press is consumed, so it does not also open the plan as a tap.
                return true;
            }
        });
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory(getClass().getSimpleName())
                    .setAction("Add Layout Edit")
                    .build());
            // Passing the position makes LayoutActivity return it as the "position" extra, which
            // onActivityResult uses to replace this entry instead of appending a new one.
            LayoutActivity.launcherActivity(AddLayoutActivity.this, basicInfoBean, layoutLists.get(position), position, REQUEST_CODE_LAYOUT);
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_layout;
    }

    /**
     * The caller receives the edited list under the "layout" key with RESULT_OK, and must match
     * its own requestCode in onActivityResult.
     */
    public static void launcherActivity(Activity context, BasicInfoBean basicInfoBean, ArrayList<LayoutBean> layoutBeanLists, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, AddLayoutActivity.class);
        intent.putExtra("basicInfoBean", basicInfoBean);
        intent.putParcelableArrayListExtra("layout", layoutBeanLists);
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * 传回参数
     */
    private void forResult() {
        // An empty list only shows a toast and keeps the screen open, so the caller never receives
        // an empty result.
        if (layoutLists.isEmpty()) {
            ToastHelper.toast(getResources().getString(R.string.information_incomplete));
        } else {
            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("layout", layoutLists);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored, which leaves the list as it was.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_LAYOUT: {
                    LayoutBean layoutBean = data.getParcelableExtra("layout");
                    // After either an add or an edit the list holds at least one plan, so the
                    // placeholder is hidden and save is shown.
                    reInit.setVisibility(View.GONE);
                    linLayout.setVisibility(View.VISIBLE);
                    tvTitleRight.setVisibility(View.VISIBLE);
                    // The position comes back as a string and is parsed for each index; for
                    // example, with three plans and "1", the new list is the old first plan, the
                    // returned plan, then the old third plan.
                    if (data.getStringExtra("position") != null) {
                        ArrayList<LayoutBean> tempLists = new ArrayList<>();
                        for (int i = 0; i < layoutLists.size(); i++) {
                            if (i == Integer.parseInt(data.getStringExtra("position"))) {
                                tempLists.add(layoutBean);
                            } else {
                                tempLists.add(layoutLists.get(i));
                            }
                        }
                        // Because layoutLists now points to a new list, the adapter is rebuilt
                        // over it rather than just refreshed.
                        layoutLists = tempLists;
                        setLayoutAdapter();
                    } else {
                        // With no position the returned plan is a new one, so it is added at the
                        // end and the existing adapter is refreshed.
                        layoutLists.add(layoutBean);
                        mAdapter.notifyDataSetChanged();
                    }
                    break;
                }
            }
        }
    }

    /**
     * Confirming calls finish without setResult, so the caller gets RESULT_CANCELED and every
     * change made on this screen is dropped; cancel and the close icon only dismiss the popup.
     */
    private void doFinish() {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_review, null);
        TextView tv_title = popView.findViewById(R.id.tv_title);
        TextView tv_yes = popView.findViewById(R.id.tv_confirm);
        TextView tv_no = popView.findViewById(R.id.tv_cancle);
        ImageView iv_close = popView.findViewById(R.id.iv_close);
        tv_yes.setText(getResources().getString(R.string.yes));
        tv_no.setText(getResources().getString(R.string.no));
        tv_title.setText(getResources().getString(R.string.item_back));
        final CustomPopWindow mpopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popView)
                .enableOutsideTouchableDissmiss(true)
                .enableBackgroundDark(true)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
        mpopWindow.showAtLocation(toolbar, Gravity.CENTER, 0, 0);
        tv_yes.setOnClickListener(view1 -> {
            mpopWindow.dissmiss();
            finish();
        });
        tv_no.setOnClickListener(view1 -> mpopWindow.dissmiss());
        iv_close.setOnClickListener(view -> mpopWindow.dissmiss());
    }
}
