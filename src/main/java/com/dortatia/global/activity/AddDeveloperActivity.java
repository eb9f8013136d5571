/*
 * Lets the user mark one entry in a fixed two-item list shown in a vertical RecyclerView, or open
 * DeveloperActivity to add a new one. Taps are handed to DeveloperAdapter.setSelect, so the
 * selection lives in the adapter rather than in this activity. The save text returns RESULT_OK
 * with an empty intent, so the caller learns that the screen was confirmed but receives no chosen
 * item in the extras.
 */
package com.dortatia.global.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dortatia.global.R;
import com.dortatia.global.adapter.DeveloperAdapter;
import com.dortatia.global.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class AddDeveloperActivity extends BaseActivity {

    public static final int REQUEST_CODE_DEVELOPER = 0xb5;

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
    @BindView(R.id.re_new)
    RelativeLayout reNew;
    @BindView(R.id.tv_save)
    TextView tvSave;

    @Override
    protected void initTitle() {
        toolbar.setNavigationOnClickListener(view -> finish());
        vwLine.setVisibility(View.GONE);
        // Opened for a result under REQUEST_CODE_DEVELOPER. onActivityResult below only forwards
        // to super, so nothing this screen shows changes when DeveloperActivity returns.
        reNew.setOnClickListener(view -> {
            DeveloperActivity.launcherActivity(this,REQUEST_CODE_DEVELOPER);
        });
        tvSave.setOnClickListener(view -> forResult());
    }

    @Override
    protected void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        List<String> mLists = new ArrayList<>();
        mLists.add("sansari");
        mLists.add("Origin");
        DeveloperAdapter mAdapter = new DeveloperAdapter(mLists);
        recyclerView.setAdapter(mAdapter);


        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // notifyDataSetChanged rebinds every row, not just the tapped one, so the previously
            // and newly selected rows are both redrawn.
            mAdapter.setSelect(position);
            mAdapter.notifyDataSetChanged();
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_developer;
    }

    public static void launcherActivity(Activity context,
                                        int requestCode){
        Intent intent = new Intent();
        intent.setClass(context,AddDeveloperActivity.class);
        context.startActivityForResult(intent,requestCode);
    }

    private void forResult(){
        Intent intent = new Intent();

        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
