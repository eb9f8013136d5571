/*
 * Lets the user tick any number of room facilities from the list in the BasicInfoBean extra, and
 * returns the ticked ids as one comma-separated string. Callers start it through launcherActivity
 * with the current selection and the bean. initView reads the bean, setAppliances marks
 * already-selected items and binds the list, clicks toggle items in place, and the complete action
 * in the title bar hands the result back. mLists is the state shared by the click handler and
 * forResult.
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

/**
 * Internal facilities时跳转到的页面
 */

public class InternalFacilitiesActivity extends BaseActivity {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.vw_line)
    View vwLine;

    /**
     * Must arrive as a Serializable extra under "basicInfoBean"; setAppliances reads its facility
     * list without a null check.
     */
    private BasicInfoBean basicInfoBean;

    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;


    private List<SelectBean> mLists = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_internal_facilities;
    }

    @Override
    protected void initTitle() {
        vwLine.setVisibility(View.GONE);
        toolbar.setNavigationOnClickListener(view -> finish());
        toolbarTitle.setText(getResources().getString(R.string.internal_facilities));
        tvTitleRight.setText(getResources().getString(R.string.complete));
        tvTitleRight.setOnClickListener(v -> {
            forResult();

        });

    }

    @Override
    protected void initView() {
        basicInfoBean = (BasicInfoBean) getIntent().getSerializableExtra("basicInfoBean");
    }

    @Override
    protected void initData() {
        setAppliances();

    }

    private void setAppliances() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(gridLayoutManager);//设置为一个1列的纵向网格布局
        recyclerView.setNestedScrollingEnabled(false);
        mLists = basicInfoBean.getRoom_facility();
        // The select extra is a comma-separated id list; for example "3,7" marks every item whose
        // id equals "3" or "7". Matching is exact string equality, so " 7" with a space matches
        // nothing, and unknown ids are ignored.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("select"))) {
            for (int i=0;i<getIntent().getStringExtra("select").split(",").length;i++){
                for (int j=0;j<mLists.size();j++){
                    if (mLists.get(j).getId().equals(getIntent().getStringExtra("select").split(",")[i])){
                        mLists.get(j).setSelect(true);
                    }
                }
            }
        }

        FacilityAdapter mAdapter = new FacilityAdapter(mLists);
        recyclerView.setAdapter(mAdapter);
        // Each click flips the tapped item's flag and redraws the whole list so its check state
        // updates.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (mLists.get(position).isSelect()) {
                mLists.get(position).setSelect(false);
            } else {
                mLists.get(position).setSelect(true);
            }
            mAdapter.notifyDataSetChanged();
        });
    }

    /**
     * The result comes back to the caller's onActivityResult with this requestCode and RESULT_OK.
     */
    public static void launcherActivity(Activity context, String select, BasicInfoBean basicInfoBean, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("select", select);
        intent.putExtra("basicInfoBean", basicInfoBean);
        intent.setClass(context, InternalFacilitiesActivity.class);
        context.startActivityForResult(intent, requestCode);
    }


    private void forResult() {
       //返回以逗号分隔的id字符串
        Intent intent = new Intent();
        StringBuilder stringBuilder = new StringBuilder();
        // Ids are appended in list order with a comma after each, e.g. ticked ids 3 and 7 give
        // "3,7,".
        for (int i=0;i<mLists.size();i++){
            if (mLists.get(i).isSelect()){
                stringBuilder.append(mLists.get(i).getId()+",");
            }
        }
        //可以通过看源码来了解：TextUtils.isEmpty（）方法等价于  return str == null || str.length() == 0;
        //需要注意的是：NULL的length()方法执行时，会crash掉，但是TextUtils.isEmpty(null)可以安全的调用。
        if (!TextUtils.isEmpty(stringBuilder.toString())){
            // The trailing comma is cut off, so "3,7," becomes "3,7"; with nothing ticked an empty
            // string is returned, which a caller can pass back as select.
            intent.putExtra("select", stringBuilder.toString().substring(0,stringBuilder.toString().length()-1));
        }else{
            intent.putExtra("select", stringBuilder.toString());
        }

        setResult(RESULT_OK, intent);
        finish();

    }
}
