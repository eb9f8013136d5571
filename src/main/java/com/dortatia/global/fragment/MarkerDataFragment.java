/*
 * Shows market insight for a chosen country and period: a line chart of daily counts plus
 * developer, city and house lists. initView reads the cached common_data JSON to fill the country
 * picker and the period buttons and to set the defaults for mCountry_id and mday. Picking a
 * country or a period button changes one of those fields and calls initData. initData shows the
 * loading panel and calls getData, which requests the insight on an IO thread and hands a success
 * to renderData on the main thread. renderData sets the tip text and fills the chart and the three
 * lists again on every load.
 */
package com.dortatia.global.fragment;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dortatia.global.R;
import com.dortatia.global.adapter.DataCityAdapter;
import com.dortatia.global.adapter.DataDeveloperAdapter;
import com.dortatia.global.adapter.DataHouseAdapter;
import com.dortatia.global.base.BaseFragment;
import com.dortatia.global.bean.DataCommon;
import com.dortatia.global.bean.InsightBean;
import com.dortatia.global.bean.SelectBean;
import com.dortatia.global.dialog.SelectDialog;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.SharedPreferencesUtil;
import com.dortatia.global.utils.ToastHelper;
import com.dortatia.global.utils.DortatiaAxisValueFormatter;
import com.dortatia.global.utils.Utils;
import com.dortatia.global.view.LineMarkerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//市场数据（英文是数据洞察）
public class MarkerDataFragment extends BaseFragment {

    /**
     * Period selector. Its four buttons take their labels and day values from radioList by
     * position.
     */
    @BindView(R.id.rg_group)
    RadioGroup rg_group;
    @BindView(R.id.rb_7)
    RadioButton rb_7;
    @BindView(R.id.rb_30)
    RadioButton rb_30;
    @BindView(R.id.rb_90)
    RadioButton rb_90;
    @BindView(R.id.rb_180)
    RadioButton rb_180;
    /**
     * After each request ends, loading_layout is hidden and net_error_panel shows only on failure.
     */
    @BindView(R.id.loading_layout)
    View loading_layout;
    @BindView(R.id.net_error_panel)
    View net_error_panel;
    @BindView(R.id.tv_trends)
    TextView tv_trends;
    @BindView(R.id.tv_chart_tips)
    TextView tvChartTips;
    @BindView(R.id.lin_chart)
    LineChart linChart;
    @BindView(R.id.recycler_view_develop)
    RecyclerView recyclerViewDevelop;
    @BindView(R.id.recycler_view_city)
    RecyclerView recyclerViewCity;
    @BindView(R.id.recycler_view_house)
    RecyclerView recyclerViewHouse;

    @BindView(R.id.tv_tip_develop)
    TextView tv_tip_develop;
    @BindView(R.id.tv_tip_city)
    TextView tv_tip_city;
    @BindView(R.id.tv_tip_house)
    TextView tv_tip_house;
    @BindView(R.id.tv_type_select)
    TextView tv_type_select;
    /**
     * Period and country sent with each insight request. The defaults "7" and "" stay only when no
     * common_data is cached; otherwise initView replaces both with the first entries of the cached
     * lists.
     */
    private String mday = "7";
    private String mCountry_id = "";
    private ArrayList<SelectBean> typeList = new ArrayList<>();
    /**
     * countryList feeds the country dialog and radioList the period buttons. Both are replaced as
     * whole lists from the cached DataCommon, so they stay empty when nothing is cached.
     */
    private ArrayList<SelectBean> countryList = new ArrayList<>();
    private ArrayList<SelectBean> radioList = new ArrayList<>();

    public static MarkerDataFragment newInstance() {
        return new MarkerDataFragment();
    }

    @Override
    protected void initTitle() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_market_data;
    }

    @Override
    protected void initView(View view) {
        // The cached JSON is parsed with Gson into DataCommon. With no cache the country label
        // gets no click handler and the period buttons keep their layout labels.
        String data = (String) SharedPreferencesUtil.getData("common_data", "");
        if (!TextUtils.isEmpty(data)) {
            DataCommon dataCommon = new Gson().fromJson(data, DataCommon.class);
            countryList = (ArrayList<SelectBean>) dataCommon.getCountry();
            radioList = (ArrayList<SelectBean>) dataCommon.getData_type();
            // The first country and the first data type become the defaults, so the first request
            // uses index 0, the same index rb_7 reads.
            tv_type_select.setText(countryList.get(0).getName());
            mCountry_id = countryList.get(0).getId();
            mday = dataCommon.getData_type().get(0).getDay();
            // Choosing a country in the dialog updates the label and mCountry_id, then reloads
            // with the current mday.
            tv_type_select.setOnClickListener((v) -> {
                SelectDialog selectCountryDialog = SelectDialog.newInstance(countryList);
                selectCountryDialog.show(getFragmentManager(), "SelectCountryDialog");
                selectCountryDialog.setOnSelectedListener((beanData) -> {
                    tv_type_select.setText(beanData.getName());
                    mCountry_id = beanData.getId();
                    initData();
                });
            });
        }
        // Labels go to the buttons in order, one per radioList entry, up to four. With 0 or more
        // than 4 entries no case matches and all four buttons keep their layout text. Example: 2
        // entries label rb_7 and rb_30 only.
        switch (radioList.size()) {
            case 1:
                rb_7.setText(radioList.get(0).getName());
                break;

            case 2:
                rb_7.setText(radioList.get(0).getName());
                rb_30.setText(radioList.get(1).getName());
                break;
            case 3:
                rb_7.setText(radioList.get(0).getName());
                rb_30.setText(radioList.get(1).getName());
                rb_90.setText(radioList.get(2).getName());

                break;

            case 4:
                rb_7.setText(radioList.get(0).getName());
                rb_30.setText(radioList.get(1).getName());
                rb_90.setText(radioList.get(2).getName());
                rb_180.setText(radioList.get(3).getName());
                break;
        }


        // Every change of the checked button reloads, even when its index is out of range and mday
        // did not change.
        rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button reads a fixed index: rb_7 reads 0 and rb_180 reads 3. A button past
                // the end of radioList keeps the previous mday.
                switch (checkedId) {
                    case R.id.rb_7:
                        if (radioList.size() > 0) mday = radioList.get(0).getDay();
                        break;
                    case R.id.rb_30:
                        if (radioList.size() > 1) mday = radioList.get(1).getDay();

                        break;
                    case R.id.rb_90:
                        if (radioList.size() > 2) mday = radioList.get(2).getDay();

                        break;
                    case R.id.rb_180:
                        if (radioList.size() > 3) mday = radioList.get(3).getDay();

                        break;
                }

                initData();
            }
        });

    }

    @Override
    protected void initData() {
        // Show the spinner and hide any earlier error before the new request starts.
        loading_layout.setVisibility(View.VISIBLE);
        net_error_panel.setVisibility(View.GONE);
        getData();
    }

    private void getData() {
        // The request runs on an IO thread, is disposed when the fragment reaches DESTROY, and
        // delivers on the main thread because the handlers touch views.
        mCSubscription.add(Factory.provideHttpService()
                .getInsight(mCountry_id, mday, Utils.getLocal())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .filter((it) -> {
                    if (it != null) {
                        return true;
                    }
                    return false;
                })
                .subscribe((it) -> {
                    // Only code 100 with a data body counts as success. Any other code shows the
                    // server message and the error panel.
                    if (it.getCode() == 100 && it.getData() != null) {
                        loading_layout.setVisibility(View.GONE);
                        net_error_panel.setVisibility(View.GONE);
                        renderData(it.getData());
                    } else {
                        ToastHelper.toast(it.getMsg());
                        loading_layout.setVisibility(View.GONE);
                        net_error_panel.setVisibility(View.VISIBLE);
                    }
                }, (Throwable throwable) -> {
                    // A failed request shows no toast, only the error panel.
                    loading_layout.setVisibility(View.GONE);
                    net_error_panel.setVisibility(View.VISIBLE);
                })
        );
    }

    private void renderData(InsightBean data) {
        // The describe date fills the placeholder in the dortatia_insight format string.
        tvChartTips.setText(String.format(getResources().getString(R.string.dortatia_insight), data.getDescribe_date()));
        renderChart(data.getReturn_date_arr());
        renderDevelop(data.getDeveloper_data());
        renderCity(data.getCity_data());
        renderHouse(data.getFour_data());
    }

    private void renderDevelop(List<InsightBean.DeveloperDataBean> developer_data) {
        // With an empty list the tip is hidden and the rows of an earlier load go; a list shows
        // the tip again.
        if (developer_data.isEmpty()) {
            tv_tip_develop.setVisibility(View.GONE);
            recyclerViewDevelop.setAdapter(null);
        } else {
            tv_tip_develop.setVisibility(View.VISIBLE);
            // A new adapter and layout manager are installed on each load instead of updating the
            // old adapter. The header row is added after the adapter is set.
            DataDeveloperAdapter adapter = new DataDeveloperAdapter(developer_data);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            // Nested scrolling is off so the list moves with its scrolling parent instead of
            // scrolling on its own.
            recyclerViewDevelop.setNestedScrollingEnabled(false);
            recyclerViewDevelop.setLayoutManager(manager);
            recyclerViewDevelop.setAdapter(adapter);
            if (!developer_data.isEmpty()) {
                View head_view = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_data_head, null);
                adapter.addHeaderView(head_view);
            }
        }
    }

    /**
     * Same steps as renderDevelop, with the city header layout.
     */
    private void renderCity(List<InsightBean.CityDataBean> city_data) {
        if (city_data.isEmpty()) {
            tv_tip_city.setVisibility(View.GONE);
            recyclerViewCity.setAdapter(null);
        } else {
            tv_tip_city.setVisibility(View.VISIBLE);
            DataCityAdapter adapter = new DataCityAdapter(city_data);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerViewCity.setNestedScrollingEnabled(false);
            recyclerViewCity.setLayoutManager(manager);
            recyclerViewCity.setAdapter(adapter);
            if (!city_data.isEmpty()) {
                View head_view = LayoutInflater.from(getContext()).inflate(R.layout.layout_item_city_head, null);
                adapter.addHeaderView(head_view);
            }
        }
    }

    /**
     * Same steps as renderDevelop, but no header row is added to the adapter.
     */
    private void renderHouse(List<InsightBean.FourDataBean> house_data) {
        if (house_data.isEmpty()) {
            tv_tip_house.setVisibility(View.GONE);
            recyclerViewHouse.setAdapter(null);
        } else {
            tv_tip_house.setVisibility(View.VISIBLE);
            DataHouseAdapter adapter = new DataHouseAdapter(house_data);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerViewHouse.setNestedScrollingEnabled(false);
            recyclerViewHouse.setLayoutManager(manager);
            recyclerViewHouse.setAdapter(adapter);

        }
    }

    private void renderChart(List<InsightBean.ReturnDateArrBean> echart) {
        // Description and legend are turned off even for empty data. A null or empty list clears
        // the chart, so no earlier line stays.
        linChart.setVisibility(View.VISIBLE);
        linChart.getDescription().setEnabled(false);
        linChart.getLegend().setEnabled(false);
        // xValues maps each x position to its date so the axis formatter can label ticks. yVals1
        // holds the plotted points.
        Map<Float, String> xValues = new HashMap<>();
        ArrayList<Entry> yVals1 = new ArrayList<>();
        if (echart != null && !echart.isEmpty()) {
            int index = 0;
            for (InsightBean.ReturnDateArrBean lineData : echart) {
                // Points use the list position as x and the count as y, so the dates are evenly
                // spaced whatever their values. Example: counts 5 and 8 give entries (0, 5) and
                // (1, 8), and xValues maps 0.0 to the first date and 1.0 to the second. The count
                // is turned into a string before parseInt, so it must print as a plain integer.
                yVals1.add(new Entry(index, Integer.parseInt("" + lineData.getCount())));
                xValues.put((float) index, lineData.getDate());
                index++;
            }
            LineDataSet set1 = new LineDataSet(yVals1, "");
            // Smoothed cubic line. The line and its points share one RGB colour, and the circles
            // are drawn without a hole.
            set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
            set1.setColor(Color.rgb(50, 104, 238));
            set1.setCircleColor(Color.rgb(50, 104, 238));
            set1.setDrawCircleHole(false);
            // Zoom gestures are off, so the chart stays at its full range.
            linChart.setScaleEnabled(false);
            //设置右侧刻度显示
            linChart.getAxisRight().setDrawLabels(true);

            //强制最小间隔1.0F
            linChart.getXAxis().setGranularity(1.0F);
            //强制个数
            linChart.getXAxis().setLabelCount(echart.size(), true);

            // The formatter is given the chart and the index-to-date map built above.
            IAxisValueFormatter xAxisFormatter = new DortatiaAxisValueFormatter(linChart, xValues);

            XAxis xAxis = linChart.getXAxis();
            xAxis.setDrawGridLines(false);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            // This label count is applied after the forced count set above, so it is the count the
            // axis keeps.
            xAxis.setLabelCount(4);
            xAxis.setTextSize(8f);//设置文字大小
            xAxis.setValueFormatter(xAxisFormatter);//设置x轴的数据
            LineData datas = new LineData(set1);
            // The data must be set before the getLineData call below, which reads it back to turn
            // off value labels.
            linChart.setData(datas);
            //左侧不显示网格线
            linChart.getAxisLeft().setDrawGridLines(false);
            linChart.getAxisRight().setDrawGridLines(false);
            linChart.getAxisRight().setEnabled(false);
            // Tapping a point shows a LineMarkerView inflated from data_marker_view.
            LineMarkerView myMarkerView = new LineMarkerView(getContext(), R.layout.data_marker_view);
            linChart.setMarker(myMarkerView);

            // Value labels are hidden for more than nine points. With 10 points none are drawn;
            // with 9 they all are.
            if (datas.getEntryCount() > 9) {
                linChart.getLineData().setDrawValues(false);
            }
            linChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
                @Override
                public void onValueSelected(Entry e, Highlight h) {
                    // Entry x is a float such as 3.0. Its string "3.0" loses ".0" and becomes "3",
                    // the index into echart, and that point's count is stored under data_content.
                    int position = Integer.parseInt(String.valueOf(e.getX()).replace(".0", ""));
                    SharedPreferencesUtil.putData("data_content", echart.get(position).getCount());
                }

                @Override
                public void onNothingSelected() {

                }

            });
            // The left axis starts at zero rather than at the smallest count.
            linChart.getAxisLeft().setAxisMinimum(0f);

            linChart.invalidate();
            // invalidate redraws with the new data, and animateX then plays the line in from left
            // to right over 1000 ms.
            linChart.animateX(1000);

        } else {
            linChart.clear();
        }
    }
}
