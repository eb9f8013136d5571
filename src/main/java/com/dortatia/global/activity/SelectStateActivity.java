/*
 * Lets the user pick a state from a region passed in as the serialized "data" extra, and returns
 * the choice to the caller with RESULT_CODE. Tapping a state that has cities opens
 * SelectCityActivity for a result. Tapping a state with no cities returns that state at once, with
 * empty city fields. When the city screen answers with its own result code, onActivityResult joins
 * the state saved in mStateName and mStateId with the city fields from that answer. Both paths
 * hand back the same six extras.
 */
package com.dortatia.global.activity;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.dortatia.global.R;
import com.dortatia.global.adapter.StatesAdapter;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.bean.RegionBean;

public class SelectStateActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * This empty instance is replaced in initData by the "data" extra before the adapter or the
     * click handler reads it.
     */
    private RegionBean.AllBean mBeans = new RegionBean.AllBean();
    /**
     * Saved on every tap because onActivityResult needs the tapped state after the click callback
     * has already returned.
     */
    private String mStateName = "";
    private String mStateId = "";
    /**
     * Request code used to open SelectCityActivity. RESULT_CODE is what this screen returns on
     * both the direct path and the city path.
     */
    public static final int REQUEST_CODE = 1011;
    public static final int RESULT_CODE = 1015;

    @Override
    protected void initTitle() {
        toolbar.setNavigationOnClickListener(view -> finish());
        toolbarTitle.setText(getResources().getString(R.string.select_region));
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The adapter and the click handler both read the state list from this object, so it has
        // to be set before the adapter is built.
        mBeans = (RegionBean.AllBean) getIntent().getSerializableExtra("data");
        StatesAdapter adapter = new StatesAdapter(mBeans.getState());
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, position) -> {
            mStateName = mBeans.getState().get(position).getName();
            mStateId = mBeans.getState().get(position).getId();

            // A non-empty city list sends the user one level deeper. Only a state with no cities
            // is returned directly from here.
            if (!mBeans.getState().get(position).getCitys().isEmpty()) {
                Intent intent = new Intent(SelectStateActivity.this, SelectCityActivity.class);
                intent.putExtra("data", mBeans.getState().get(position));
                startActivityForResult(intent, REQUEST_CODE);
            } else {
                Intent intent = new Intent();
                intent.putExtra("state_name", mBeans.getState().get(position).getName());
                intent.putExtra("state_id", mBeans.getState().get(position).getId());
                // The city keys are set to empty strings rather than left out, so the caller can
                // read all six keys the same way on either path.
                intent.putExtra("city_name", "");
                intent.putExtra("city_id", "");
                intent.putExtra("lat", mBeans.getState().get(position).getLat());
                intent.putExtra("lng", mBeans.getState().get(position).getLng());
                setResult(RESULT_CODE, intent);
                SelectStateActivity.this.finish();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_state;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code leaves this screen open, so another state can be picked.
        if (resultCode == SelectCityActivity.RESULT_CODE) {
            Intent intent = new Intent(this, SelectRegionActivity.class);
            intent.putExtra("state_name", mStateName);
            intent.putExtra("state_id", mStateId);
            intent.putExtra("city_name", data.getStringExtra("city_name"));
            intent.putExtra("city_id", data.getStringExtra("city_id"));
            intent.putExtra("lat", data.getStringExtra("lat"));
            intent.putExtra("lng", data.getStringExtra("lng"));
            setResult(RESULT_CODE, intent);
            finish();
        }
    }
}
