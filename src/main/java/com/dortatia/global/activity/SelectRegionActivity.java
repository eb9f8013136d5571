/*
 * Lets the user pick a country and, for a country with states, go on through SelectStateActivity,
 * then returns the whole address choice. initData loads the region list. renderData shows all
 * countries under a header of popular ones built by renderHead, and both lists use the same click
 * rule. A country without states is returned at once by forCountryResult. Otherwise the country's
 * name, id and coordinates are kept in fields until onActivityResult merges them with the state
 * and city from SelectStateActivity. Both paths finish with result code 1017.
 */
package com.dortatia.global.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dortatia.global.R;
import com.dortatia.global.adapter.RegionAdapter;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.bean.RegionBean;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class SelectRegionActivity extends BaseActivity {
	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.toolbar_title)
	TextView toolbarTitle;
	@BindView(R.id.tv_title_right)
	TextView tvTitleRight;
	@BindView(R.id.recycler_view)
	RecyclerView recycler_view;
	@BindView(R.id.net_error_panel)
	View net_error_panel;
	@BindView(R.id.loading_layout)
	View loading_layout;
	/**
	 * Created anew in renderData on each successful load.
	 */
	private RegionAdapter mAdapter;
	@BindView(R.id.vw_line)
	View vwLine;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_select_region;
	}

	@Override
	protected void initTitle() {
		toolbar.setNavigationOnClickListener(view -> finish());
		toolbarTitle.setText(getResources().getString(R.string.select_region));

	}

	@Override
	protected void initView() {
		net_error_panel.setOnClickListener(view -> initData());
	}

	@Override
	protected void initData() {
		loading_layout.setVisibility(View.VISIBLE);
		net_error_panel.setVisibility(View.GONE);
		HashMap<String, String> maps = new HashMap<>();
		maps.put("locale", Utils.getLocal());
		// Both keys carry the same Utils.getLocal() value; no level or parent id is sent here.
		maps.put("is", Utils.getLocal());
		mCSubscription.add(Factory.provideHttpService().getRegion(maps)
				.subscribeOn(Schedulers.io())
				.compose(bindUntilEvent(ActivityEvent.DESTROY))
				.observeOn(AndroidSchedulers.mainThread())
				.filter(it -> it != null)
				.subscribe(it -> {
					// A non-100 code, like an error, hides the loader and shows net_error_panel,
					// whose click handler from initView calls initData again.
					if (it.getCode() == 100) {
						renderData(it.getData());
						loading_layout.setVisibility(View.GONE);
						net_error_panel.setVisibility(View.GONE);
					} else {
						loading_layout.setVisibility(View.GONE);
						net_error_panel.setVisibility(View.VISIBLE);
					}
				}, throwable -> {
					loading_layout.setVisibility(View.GONE);
					net_error_panel.setVisibility(View.VISIBLE);
				})
		);
	}

	private void renderData(RegionBean data) {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recycler_view.setLayoutManager(linearLayoutManager);
		// The main rows come from data.getAll(), and the click handler below indexes that list
		// directly by position.
		mAdapter = new RegionAdapter(data.getAll());
		recycler_view.setAdapter(mAdapter);
		// The header reuses item_code_head: its two labels get the popular-countries and
		// all-countries titles, and its inner RecyclerView shows the hot list.
		View headView = View.inflate(this, R.layout.item_code_head, null);
		TextView tv_common = headView.findViewById(R.id.tv_common);
		tv_common.setText(getResources().getString(R.string.popular_contries));
		TextView tv_other = headView.findViewById(R.id.tv_other);
		tv_other.setText(getResources().getString(R.string.all_contries));
		RecyclerView recyclerView = headView.findViewById(R.id.recycler_view);
		renderHead(recyclerView, data.getHot());
		mAdapter.addHeaderView(headView);
		mAdapter.setOnItemClickListener((adapter, view, position) -> {
			// The choice is kept in fields as well as passed on, because a country with states is
			// completed later in onActivityResult, which needs this name, id and these
			// coordinates.
			country_name = data.getAll().get(position).getName();
			country_id = data.getAll().get(position).getId();
			mlat = data.getAll().get(position).getLat();
			mlng = data.getAll().get(position).getLng();
			// getState() must not be null; an empty state list ends the flow at country level.
			if (data.getAll().get(position).getState().isEmpty()) {
				forCountryResult(country_id, country_name);
			} else {
				Intent intent = new Intent(this, SelectStateActivity.class);
				// SelectStateActivity reads the chosen country under "data". The request code is
				// REQUEST_CODE, which onActivityResult checks before accepting the reply.
				intent.putExtra("data", data.getAll().get(position));
				startActivityForResult(intent, REQUEST_CODE);
			}
		});
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * Applies the same click rule to the hot countries. Both lists write the same fields, so the
	 * list tapped last decides what onActivityResult returns.
	 */
	private void renderHead(RecyclerView recyclerView, List<RegionBean.AllBean> hot) {
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(linearLayoutManager);
		RegionAdapter hotAdapter = new RegionAdapter(hot);
		recyclerView.setAdapter(hotAdapter);
		hotAdapter.setOnItemClickListener((adapter, view, position) -> {
			country_name = hot.get(position).getName();
			country_id = hot.get(position).getId();
			mlat = hot.get(position).getLat();
			mlng = hot.get(position).getLng();
			if (hot.get(position).getState().isEmpty()) {
				forCountryResult(country_id, country_name);
			} else {
				Intent intent = new Intent(this, SelectStateActivity.class);
				intent.putExtra("data", hot.get(position));
				startActivityForResult(intent, REQUEST_CODE);
			}
		});
	}


	/**
	 * Pending selection across the SelectStateActivity round trip, all starting as empty strings.
	 * country_* and mlat/mlng are set on a click; state_* and city_* are set only in
	 * onActivityResult.
	 */
	private String country_id = "";
	private String country_name = "";
	private String state_id = "";
	private String state_name = "";
	private String city_id = "";
	private String city_name = "";
	private String mlat = "";
	private String mlng = "";

	/**
	 * Returns a country-only choice. State and city are sent as empty strings so the reply has the
	 * same eight keys as the one built in onActivityResult, and lat and lng are the country's
	 * values from mlat and mlng.
	 */
	private void forCountryResult(String id, String name) {
		Intent intent = new Intent();
		intent.putExtra("country_id", id);
		intent.putExtra("country_name", name);
		intent.putExtra("state_name", "");
		intent.putExtra("state_id", "");
		intent.putExtra("city_name", "");
		intent.putExtra("city_id", "");
		intent.putExtra("lat", mlat);
		intent.putExtra("lng", mlng);
		setResult(1017, intent);
		finish();
	}

	/**
	 * These two return RESULT_OK with only their own keys, unlike the 1017 replies.
	 */
	private void forStateResult(String id, String name) {
		Intent intent = new Intent();
		intent.putExtra("state_id", id);
		intent.putExtra("state_name", name);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void forCityResult(String id, String name, String lat, String lng) {
		Intent intent = new Intent();
		intent.putExtra("city_id", id);
		intent.putExtra("city_name", name);
		intent.putExtra("lat", lat);
		intent.putExtra("lng", lng);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Store "type" and, in the longer overloads, country_id and state_id as extras; initData sends
	 * only the locale to getRegion.
	 */
	public static void launcherActivity(Activity context, int type, int requestCode) {
		Intent intent = new Intent();
		intent.putExtra("type", "" + type);
		intent.setClass(context, SelectRegionActivity.class);
		context.startActivityForResult(intent, requestCode);
	}

	public static void launcherActivity(Activity context, int type, String country_id, int requestCode) {
		Intent intent = new Intent();
		intent.putExtra("type", "" + type);
		intent.putExtra("country_id", country_id);
		intent.setClass(context, SelectRegionActivity.class);
		context.startActivityForResult(intent, requestCode);
	}

	public static void launcherActivity(Activity context, int type, String country_id, String state_id, int requestCode) {
		Intent intent = new Intent();
		intent.putExtra("type", "" + type);
		intent.putExtra("country_id", country_id);
		intent.putExtra("state_id", state_id);
		intent.setClass(context, SelectRegionActivity.class);
		context.startActivityForResult(intent, requestCode);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a reply to REQUEST_CODE that carries RESULT_CODE (1015) is accepted; any other
		// result, such as a cancel, leaves this screen open.
		if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
			// Despite naming AddAddressActivity, this intent is never started; it only carries the
			// result data for setResult.
			Intent intent = new Intent(this, AddAddressActivity.class);
			state_name = data.getStringExtra("state_name");
			state_id = data.getStringExtra("state_id");
			city_id = data.getStringExtra("city_id");
			city_name = data.getStringExtra("city_name");
			// The reply's lat and lng replace the coordinates stored from the country click.
			mlat = data.getStringExtra("lat");
			mlng = data.getStringExtra("lng");
			intent.putExtra("country_name", country_name);
			intent.putExtra("country_id", country_id);
			intent.putExtra("state_name", state_name);
			intent.putExtra("state_id", state_id);
			intent.putExtra("city_name", city_name);
			intent.putExtra("city_id", city_id);
			intent.putExtra("lat", mlat);
			intent.putExtra("lng", mlng);
			setResult(1017, intent);
			finish();
		}
	}

	/**
	 * Passed to startActivityForResult in the click handlers.
	 */
	public static final int REQUEST_CODE = 1010;
	public static final int RESULT_CODE = 1015;

}
