/*
 * Picks a country, state or city from a server list and returns the choice to the caller. The
 * "type" extra, set by one of the launcherActivity overloads, decides the level and parent id sent
 * to getPlace, and also which result method a click calls. The loading view is shown while the
 * request runs. A non-100 code or an error shows net_error_panel, and tapping it calls initData
 * again. Each result method fills its own extras, sets RESULT_OK and finishes.
 */
package com.dortatia.global.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.trello.rxlifecycle2.android.ActivityEvent;
import com.dortatia.global.R;
import com.dortatia.global.adapter.LocationAdapter;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class SelectLocationActivity extends BaseActivity {

	@BindView(R.id.toolbar)
	Toolbar toolbar;
	@BindView(R.id.toolbar_title)
	TextView toolbarTitle;
	@BindView(R.id.tv_title_right)
	TextView tvTitleRight;
	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;
	@BindView(R.id.net_error_panel)
	View net_error_panel;
	@BindView(R.id.loading_layout)
	View loading_layout;
	@BindView(R.id.vw_line)
	View vwLine;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_select_location;
	}

	@Override
	protected void initTitle() {
		toolbar.setNavigationOnClickListener(view -> finish());

	}

	@Override
	protected void initView() {
		// Retry: each tap starts a new request and adds another subscription to mCSubscription.
		net_error_panel.setOnClickListener(view -> initData());
	}

	@Override
	protected void initData() {
		loading_layout.setVisibility(View.VISIBLE);
		net_error_panel.setVisibility(View.GONE);
		HashMap<String, String> maps = new HashMap<>();
		// Both "locale" and "is" carry the same Utils.getLocal() value.
		maps.put("locale", Utils.getLocal());
		maps.put("is", Utils.getLocal());
		// Example: launcherActivity(this, 2, "7", req) stores type "2" and country_id "7", so the
		// query gets level 2 and upid 7. Type 1 sends an empty upid, and any other type adds
		// neither key.
		if ("1".equals(getIntent().getStringExtra("type"))) {
			maps.put("level", "1");
			maps.put("upid", "");
		} else if ("2".equals(getIntent().getStringExtra("type"))) {
			maps.put("level", "2");
			maps.put("upid", getIntent().getStringExtra("country_id"));
		} else if ("3".equals(getIntent().getStringExtra("type"))) {
			maps.put("level", "3");
			maps.put("upid", getIntent().getStringExtra("state_id"));
		}
		// Bound to DESTROY, so a reply that arrives after the screen is destroyed does not touch
		// the views.
		mCSubscription.add(Factory.provideHttpService().getPlace(maps)
				.subscribeOn(Schedulers.io())
				.compose(bindUntilEvent(ActivityEvent.DESTROY))
				.observeOn(AndroidSchedulers.mainThread())
				.filter(it -> it != null)
				.subscribe(it -> {
					if (it.getCode() == 100) {
						// A new adapter and layout manager are built on each successful reply,
						// replacing any list shown before.
						LocationAdapter adapter = new LocationAdapter(it.getData());
						LinearLayoutManager manager = new LinearLayoutManager(this);
						manager.setOrientation(LinearLayoutManager.VERTICAL);
						recyclerView.setLayoutManager(manager);
						recyclerView.setAdapter(adapter);
						adapter.setOnItemClickListener((adapter1, view, position) -> {
							// The type is read again at click time. Types 1 and 2 return a country
							// or a state, and every other value falls through to the city result,
							// which also carries lat and lng.
							if ("1".equals(getIntent().getStringExtra("type"))) {
								// The id is turned into a String by concatenating it with "",
								// which is the form the result extras use.
								forCountryResult("" + it.getData().get(position).getId(), it.getData().get(position).getName());
							} else if ("2".equals(getIntent().getStringExtra("type"))) {
								forStateResult("" + it.getData().get(position).getId(), it.getData().get(position).getName());
							} else {
								forCityResult("" + it.getData().get(position).getId(), it.getData().get(position).getName(),
										it.getData().get(position).getLat(), it.getData().get(position).getLng());
							}
						});
						loading_layout.setVisibility(View.GONE);
						net_error_panel.setVisibility(View.GONE);
					} else {
						loading_layout.setVisibility(View.GONE);
						net_error_panel.setVisibility(View.VISIBLE);
					}
				}, throwable -> {
					loading_layout.setVisibility(View.GONE);
					net_error_panel.setVisibility(View.VISIBLE);
				}));
	}

	private void forCountryResult(String id, String name) {
		Intent intent = new Intent();
		intent.putExtra("country_id", id);
		intent.putExtra("country_name", name);
		setResult(RESULT_OK, intent);
		finish();
	}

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
	 * The int type is stored as a String because initData compares it with "1", "2" and "3"; this
	 * overload passes no parent id, which fits type 1.
	 */
	public static void launcherActivity(Activity context, int type, int requestCode) {
		Intent intent = new Intent();
		intent.putExtra("type", "" + type);
		intent.setClass(context, SelectLocationActivity.class);
		context.startActivityForResult(intent, requestCode);
	}

	public static void launcherActivity(Activity context, int type, String country_id, int requestCode) {
		Intent intent = new Intent();
		intent.putExtra("type", "" + type);
		intent.putExtra("country_id", country_id);
		intent.setClass(context, SelectLocationActivity.class);
		context.startActivityForResult(intent, requestCode);
	}

	/**
	 * For type 3, initData uses only state_id as upid; country_id is stored as well.
	 */
	public static void launcherActivity(Activity context, int type, String country_id, String state_id, int requestCode) {
		Intent intent = new Intent();
		intent.putExtra("type", "" + type);
		intent.putExtra("country_id", country_id);
		intent.putExtra("state_id", state_id);
		intent.setClass(context, SelectLocationActivity.class);
		context.startActivityForResult(intent, requestCode);
	}
}
