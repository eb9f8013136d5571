/*
 * Lets the user toggle six amenities and returns the choice as a comma-joined list of numeric ids.
 * Each list position has a fixed id: 2, 8, 9, 10, 11 and 12 in order. setAppliances uses that
 * mapping to preselect entries from the "appStr" extra, and forResult uses it to build the
 * "select" result. appliancesList holds the selection state shared between the adapter's click
 * listener and forResult.
 */
package com.dortatia.global.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.android.gms.analytics.HitBuilders;
import com.dortatia.global.R;
import com.dortatia.global.adapter.AppliancesAdapter;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.bean.SalesBean;

import java.util.ArrayList;
import java.util.List;

//常用设备
public class AppliancesActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.vw_line)
    View vwLine;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Six entries whose index fixes the amenity id, so the order of the adds in setAppliances must
     * match the cases of the switch in forResult.
     */
    List<SalesBean> appliancesList = new ArrayList<>();


    @Override
    protected void initTitle() {
        vwLine.setVisibility(View.GONE);
        // Back navigation finishes without setResult, so the caller sees RESULT_CANCELED and keeps
        // its previous selection.
        toolbar.setNavigationOnClickListener(view -> finish());
    }

    @Override
    protected void initView() {
        tvSave.setOnClickListener(view -> forResult());
    }

    @Override
    protected void initData() {
        setAppliances();
    }

    private void setAppliances() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setNestedScrollingEnabled(false);

        final SalesBean bean1 = new SalesBean();
        bean1.setTag(getResources().getString(R.string.swimming_pool));
        SalesBean bean2 = new SalesBean();
        bean2.setTag(getResources().getString(R.string.gym));
        SalesBean bean3 = new SalesBean();
        bean3.setTag(getResources().getString(R.string.business_center));
        SalesBean bean4 = new SalesBean();
        bean4.setTag(getResources().getString(R.string.roof_garden));
        SalesBean bean5 = new SalesBean();
        bean5.setTag(getResources().getString(R.string.movie_room));
        SalesBean bean6 = new SalesBean();
        bean6.setTag(getResources().getString(R.string.spa));
        // Preselection tests the id string as text. For example, "2,10" selects the first entry,
        // because ",2,10," contains ",2,", and the fourth entry through "10"; a null extra leaves
        // everything unselected.
        if (getIntent().getStringExtra("appStr") != null) {
            // match the whole id so that "12" does not also select "2"
            if (("," + getIntent().getStringExtra("appStr") + ",").contains(",2,")) {
                bean1.setSelect(true);
            }
            if (getIntent().getStringExtra("appStr").contains("8")) {
                bean2.setSelect(true);
            }
            if (getIntent().getStringExtra("appStr").contains("9")) {
                bean3.setSelect(true);
            }
            if (getIntent().getStringExtra("appStr").contains("10")) {
                bean4.setSelect(true);
            }
            if (getIntent().getStringExtra("appStr").contains("11")) {
                bean5.setSelect(true);
            }
            if (getIntent().getStringExtra("appStr").contains("12")) {
                bean6.setSelect(true);
            }
        }

        appliancesList.add(bean1);
        appliancesList.add(bean2);
        appliancesList.add(bean3);
        appliancesList.add(bean4);
        appliancesList.add(bean5);
        appliancesList.add(bean6);

        final AppliancesAdapter mAdapter = new AppliancesAdapter(appliancesList);
        recyclerView.setAdapter(mAdapter);
        // Tapping flips that entry's flag, and redrawing the whole list shows the change.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if(appliancesList.get(position).isSelect()){
                appliancesList.get(position).setSelect(false);
            }else{
                appliancesList.get(position).setSelect(true);
            }

            mAdapter.notifyDataSetChanged();
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_appliances;
    }

    /**
     * appStr is passed through only for preselection; null or empty leaves every entry unselected.
     */
    public static void launcherActivity(Activity context, String appStr, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("appStr", appStr);
        intent.setClass(context, AppliancesActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    private void forResult() {
        // Logs an analytics event, with the class's simple name as category and "Select
        // Appliances" as action, before the result is built.
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(getClass().getSimpleName())
                .setAction("Select Appliances")
                .build());
        StringBuilder sb = new StringBuilder();
        // For example, selecting the first and fourth entries gives "2,10,", which is trimmed
        // below to "2,10"; with no selection the result is "", which AddSaleActivity stores and
        // later rejects as incomplete.
        for (int i = 0; i < appliancesList.size(); i++) {
            if(appliancesList.get(i).isSelect()){
                switch (i) {
                case 0:
                    sb.append("2,");
                    break;
                case 1:
                    sb.append("8,");
                    break;
                case 2:
                    sb.append("9,");
                    break;
                case 3:
                    sb.append("10,");
                    break;
                case 4:
                    sb.append("11,");
                    break;
                case 5:
                    sb.append("12,");
            }
            }
        }
        Intent intent = new Intent();
        // drop the trailing comma, if anything was selected
        intent.putExtra("select", sb.length() > 0 ? sb.toString().substring(0, sb.toString().length() - 1) : "");
        setResult(RESULT_OK, intent);
        finish();
    }

}
