/*
 * Shows the cities of one state, passed in under the intent extra "data", and returns the tapped
 * city to the caller. initData builds the list from that state's getCitys(). A click puts the
 * city's name, id, latitude and longitude into the result intent, sets RESULT_CODE and finishes.
 */
package com.dortatia.global.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.dortatia.global.R;
import com.dortatia.global.adapter.CitysAdapter;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.bean.RegionBean;

public class SelectCityActivity extends BaseActivity {
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.toolbar_title)
	TextView toolbarTitle;
	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;
	private RegionBean.AllBean.StateBean mBeans = new RegionBean.AllBean.StateBean();

	@Override
	protected int getLayoutId() {
		return R.layout.activity_select_city;
	}

	@Override
	protected void initTitle() {
		toolbar.setNavigationOnClickListener(view -> {
			finish();
		});
		toolbarTitle.setText(getResources().getString(R.string.select_region));
	}

	@Override
	protected void initView() {

	}

	@Override
	protected void initData() {
		// The extra must be present and hold a StateBean; the default instance from the field
		// declaration is replaced here.
		mBeans = (RegionBean.AllBean.StateBean) getIntent().getSerializableExtra("data");
		CitysAdapter adapter = new CitysAdapter(mBeans.getCitys());
		LinearLayoutManager manager = new LinearLayoutManager(this);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(manager);
		recyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener((adapter1, view, position) -> {
			Intent intent = new Intent();
			intent.putExtra("city_name", mBeans.getCitys().get(position).getName());
			intent.putExtra("city_id", mBeans.getCitys().get(position).getId());
			intent.putExtra("lat", mBeans.getCitys().get(position).getLat());
			intent.putExtra("lng", mBeans.getCitys().get(position).getLng());
			setResult(SelectCityActivity.RESULT_CODE, intent);
			finish();
		});
	}

	/**
	 * Sent as the result code of every reply from this screen, so a caller must compare against
	 * 1016, not RESULT_OK.
	 */
	public static final int RESULT_CODE = 1016;

}
