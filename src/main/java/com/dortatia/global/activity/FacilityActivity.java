/*
 * Lets the user toggle facilities from the list in a BasicInfoBean and returns the selected ids as
 * one comma-joined string. launcherActivity passes the bean and any previous selection string.
 * initData marks the matching items as selected, each list tap flips one item's flag, and the
 * complete button builds the result and finishes with RESULT_OK.
 */
package com.dortatia.global.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dortatia.global.R;
import com.dortatia.global.adapter.FacilityAdapter;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.bean.BasicInfoBean;
import com.dortatia.global.bean.SelectBean;

import java.util.ArrayList;
import java.util.List;

public class FacilityActivity extends BaseActivity {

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

    private BasicInfoBean basicInfoBean;

    /**
     * Replaced in initData by the bean's own list, so the select flags are set on the bean's
     * SelectBean objects.
     */
    private List<SelectBean> mLists = new ArrayList<>();

    @Override
    protected void initTitle() {
        vwLine.setVisibility(View.GONE);
        toolbar.setNavigationOnClickListener(v -> finish());
        toolbarTitle.setText(getResources().getString(R.string.supporting_facilities));
        tvTitleRight.setText(getResources().getString(R.string.complete));
        tvTitleRight.setOnClickListener(v -> {
            forResult();
        });
    }

    private void forResult() {
        Intent intent = new Intent();
        StringBuilder stringBuilder = new StringBuilder();

        // Example: ids 3, 5 and 8 with 3 and 8 selected build 3,8, and the trailing comma is then
        // cut to give 3,8.
        for (int i = 0; i < mLists.size(); i++) {
            if (mLists.get(i).isSelect()) {
                stringBuilder.append(mLists.get(i).getId() + ",");
            }
        }
        // With nothing selected the builder is empty and is returned as is, because cutting one
        // character from length 0 would throw.
        if (!TextUtils.isEmpty(stringBuilder.toString())) {
            intent.putExtra("select", stringBuilder.toString().substring(0, stringBuilder.toString().length() - 1));
        } else {
            intent.putExtra("select", stringBuilder.toString());
        }

        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void initView() {
        basicInfoBean = (BasicInfoBean) getIntent().getSerializableExtra("basicInfoBean");

    }

    @Override
    protected void initData() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);
        mLists = basicInfoBean.getFacility();
        // The previous selection is split on commas and each part is checked against every item
        // id; matches are preselected, and unknown or repeated ids add nothing.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("facility"))) {
            for (int i = 0; i < getIntent().getStringExtra("facility").split(",").length; i++) {
                for (int j = 0; j < mLists.size(); j++) {
                    if (mLists.get(j).getId().equals(getIntent().getStringExtra("facility").split(",")[i])) {
                        mLists.get(j).setSelect(true);
                    }
                }
            }
        }
        FacilityAdapter mAdapter = new FacilityAdapter(mLists);
        recyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {

            // Tapping flips one item's flag, then the whole list is redrawn.
            if (mLists.get(position).isSelect()) {
                mLists.get(position).setSelect(false);
            } else {
                mLists.get(position).setSelect(true);
            }
            mAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_facility;
    }

    /**
     * facility may be null or empty, and then initData preselects nothing.
     */
    public static void launcherActivity(Activity context, BasicInfoBean basicInfoBean, String facility,int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, FacilityActivity.class);
        intent.putExtra("basicInfoBean", basicInfoBean);
        intent.putExtra("facility",facility);
        context.startActivityForResult(intent, requestCode);
    }
}
