/*
 * Shows a four-page image pager chosen by system language, with a skip action that marks the pages
 * as seen and moves on to the login screen. initView wires the skip button and stores "en" under
 * the "local" preference key, and initData builds the pager. Skipping can come from the activity's
 * own tv_skip view or from a tv_skip child view inside a page. Both paths do the same steps, so a
 * change to one should be made in the other.
 */
package com.dortatia.global.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortatia.global.R;
import com.dortatia.global.adapter.IndexAdapter;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.utils.SharedPreferencesUtil;
import com.dortatia.global.view.CustomLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class IndexActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recycler_view;

    @BindView(R.id.tv_skip)
    TextView tvSkip;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_index;
    }

    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {
        setEvents();

        // This write runs every time the screen is created, overwriting any earlier value of
        // "local".
        SharedPreferencesUtil.putData("local","en");
    }

    @Override
    protected void initData() {
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        linearLayoutManager.setScrollEnabled(false);
        recycler_view.setLayoutManager(linearLayoutManager);
        List<Integer> imgList = new ArrayList<>();
        Locale locale = getResources().getConfiguration().locale;
        // Only the language code is tested, so any Chinese locale such as zh_CN or zh_TW gets the
        // cn images, and every other language falls back to the en set.
        if (locale.getLanguage().endsWith("zh")){
            imgList.add(R.drawable.firtst_cn_one);
            imgList.add(R.drawable.firtst_cn_two);
            imgList.add(R.drawable.firtst_cn_three);
            imgList.add(R.drawable.firtst_cn_four);
        }else {
            imgList.add(R.drawable.first_en_one);
            imgList.add(R.drawable.first_en_two);
            imgList.add(R.drawable.first_en_three);
            imgList.add(R.drawable.first_en_four);
        }

        IndexAdapter adapter = new IndexAdapter(imgList);

        recycler_view.setAdapter(adapter);
        // PagerSnapHelper makes the horizontal list settle on one full image at a time, like a
        // pager.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recycler_view);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId()==R.id.tv_skip){
                    // Setting first_showed to true records that the pages were seen, and finish()
                    // removes this screen so Back from login does not return to it.
                    SharedPreferencesUtil.putData("first_showed",true);
                    Intent intent = new Intent(IndexActivity.this,LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }


    private void setEvents() {
        tvSkip.setOnClickListener(view -> {
            SharedPreferencesUtil.putData("first_showed",true);
            Intent intent = new Intent(this,LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        });
    }


}
