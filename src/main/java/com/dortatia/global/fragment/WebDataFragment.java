/*
 * Shows traffic figures for the house id stored under "mhouse_id": a line chart of one series over
 * time, a caption naming the period, and a table of PC, mobile and total counts. initView reads
 * the "common_data" preference cache for the series choices (typeList) and the period choices
 * (radioList), starts from the first entry of each, and wires up the selector and the radio
 * buttons. initData fetches the figures for mday. A successful response is kept in echartBeanList
 * and drawn by renderTrends, renderChart and renderExcel. Changing the period starts a new
 * request, while changing the series only redraws the chart from echartBeanList.
 */
package com.dortatia.global.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import com.dortatia.global.base.BaseFragment;
import com.dortatia.global.bean.DataCommon;
import com.dortatia.global.bean.FlowDataBean;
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

public class WebDataFragment extends BaseFragment {
    @BindView(R.id.loading_layout)
    View loading_layout;
    @BindView(R.id.net_error_panel)
    View net_error_panel;
    @BindView(R.id.lin_excel)
    LinearLayout lin_excel;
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
    @BindView(R.id.tv_trends)
    TextView tv_trends;
    @BindView(R.id.tv_type_select)
    TextView tv_type_select;
    @BindView(R.id.lin_chart)
    LineChart linChart;

    /**
     * Period value sent with each request; set from radioList by initView and by the radio
     * buttons.
     */
    private String mday = "";
    /**
     * Selected series key; renderChart recognises "total", "pc" and "mobile".
     */
    private String mType = "";
    private ArrayList<SelectBean> typeList = new ArrayList<>();
    private ArrayList<SelectBean> radioList = new ArrayList<>();
    /**
     * Points from the last successful response, kept so a series change can redraw the chart
     * without a new request.
     */
    private List<FlowDataBean.EchartBean> echartBeanList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initTitle() {

    }

    public static WebDataFragment newInstance() {
        return new WebDataFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_web_data;
    }

    @Override
    protected void initView(View view) {
        // Without the cached string nothing is set up here: mType and mday stay empty, both lists
        // stay empty and the selector gets no click handler.
        String dataStr = (String) SharedPreferencesUtil.getData("common_data", "");
        if (!TextUtils.isEmpty(dataStr)) {
            DataCommon dataCommon = new Gson().fromJson(dataStr, DataCommon.class);
            typeList = (ArrayList<SelectBean>) dataCommon.getClient();
            radioList = (ArrayList<SelectBean>) dataCommon.getData_type();
            // Both lists are read at index 0, so the cached data needs at least one entry in each.
            tv_type_select.setText(typeList.get(0).getName());
            mType = typeList.get(0).getType();
            mday = dataCommon.getData_type().get(0).getDay();
            tv_type_select.setOnClickListener(v -> {
                SelectDialog selectCountryDialog = SelectDialog.newInstance(typeList);
                selectCountryDialog.show(getFragmentManager(), "SelectCountryDialog");
                // Picking a series redraws from the points already loaded; no new request is made.
                selectCountryDialog.setOnSelectedListener(beanData -> {
                    tv_type_select.setText(beanData.getName());
                    mType = beanData.getType();
                    renderChart(echartBeanList, mType);
                });
            });
        }
        // Labels as many of the four buttons as radioList has entries. With 0 or more than 4
        // entries no case matches, and every button keeps its layout label.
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
        rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button maps to radioList index 0 to 3. A button past the end of radioList
                // keeps the previous mday.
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
                // Every checked change starts a new request, including a change to a button that
                // has no radioList entry.
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        // The loading view is shown before each request, and the error panel stays hidden until a
        // result arrives.
        loading_layout.setVisibility(View.VISIBLE);
        net_error_panel.setVisibility(View.GONE);
        // The house id falls back to "0" when none is stored, and bindUntilEvent(DESTROY) drops
        // the result once the fragment is destroyed.
        mCSubscription.add(Factory.provideHttpService().getFlowAnalysis((String) SharedPreferencesUtil.getData("mhouse_id","0"), mday, Utils.getLocal())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(it -> it != null)
                .subscribe(it -> {
                    // A 100 code with null data is handled like an error code: the message is
                    // shown as a toast and the error panel appears.
                    if (it.getCode() == 100 && it.getData() != null) {
                        loading_layout.setVisibility(View.GONE);
                        net_error_panel.setVisibility(View.GONE);
                        // Stored before drawing so that a later series change uses these points.
                        echartBeanList = it.getData().getEchart();
                        renderTrends(mday);
                        renderChart(echartBeanList, mType);
                        renderExcel(it.getData().getData());
                    } else {
                        ToastHelper.toast(it.getMsg());
                        loading_layout.setVisibility(View.GONE);
                        net_error_panel.setVisibility(View.VISIBLE);
                    }
                }, throwable -> {
                    loading_layout.setVisibility(View.GONE);
                    net_error_panel.setVisibility(View.VISIBLE);
                }));
    }

    private void renderTrends(String mday) {
        // The period is joined with the day-unit string and placed into the web_data_day format.
        tv_trends.setText(String.format(getResources().getString(R.string.web_data_day),mday+getResources().getString(R.string.data_day)));
    }

    /**
     * The chart is made visible first. A null or empty list clears the chart and returns before
     * setData, so no earlier line stays.
     */
    private void renderChart(List<FlowDataBean.EchartBean> echart, String mType) {
        linChart.setVisibility(View.VISIBLE);
        linChart.getDescription().setEnabled(false);
        linChart.getLegend().setEnabled(false);
        // Maps each point's x index to its time label and is handed to the X-axis formatter below.
        Map<Float, String> xValues = new HashMap<Float, String>();
        //需要的数据不再是单个值，而是一个系列
        ArrayList<Entry> yVals1 = new ArrayList<Entry>();
        if (echart == null || echart.isEmpty()) {
            linChart.clear();
            return;
        }

        // Each point's x is its list position, so x values 0, 1, 2 match the keys of xValues and
        // the echart indices used by the selection listener.
        int index = 0;
        for (FlowDataBean.EchartBean lineData : echart) {
            // An mType other than the three keys adds no point but still records the label, so the
            // chart can end up with no entries at all.
            switch (mType) {
                case "total":
                    // Joining with "" turns the getter's value into text before it is parsed as an
                    // int; null or text that is not a whole number throws NumberFormatException.
                    yVals1.add(new Entry(index, Integer.parseInt("" + lineData.getTotal())));
                    break;
                case "pc":
                    yVals1.add(new Entry(index, Integer.parseInt("" + lineData.getPc())));
                    break;
                case "mobile":
                    yVals1.add(new Entry(index, Integer.parseInt("" + lineData.getMobile())));
                    break;
            }
            xValues.put((float) (index), lineData.getTime());
            index++;
        }

        LineDataSet set1 = new LineDataSet(yVals1, "");
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setColor(Color.rgb(50, 104, 238));
        set1.setCircleColor(Color.rgb(50, 104, 238));
        set1.setDrawCircleHole(false);
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        // Zooming is turned off, and the right axis is hidden, so only the left axis carries
        // labels.
        linChart.setScaleEnabled(false);
        linChart.getAxisRight().setDrawLabels(false);
        //新建一个自定义AxisValueFormatter

        IAxisValueFormatter xAxisFormatter = new DortatiaAxisValueFormatter(linChart, xValues);
        //为X轴设置显示值的格式
        XAxis xAxis = linChart.getXAxis();
        xAxis.setDrawGridLines(false);  //设置X轴网格线
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);  //设置显示位置,X轴显示在底部
        xAxis.setTextSize(8);//设置标签的大小
        // Asks for four X labels, each produced by xAxisFormatter, which was given xValues.
        xAxis.setLabelCount(4);
        xAxis.setValueFormatter(xAxisFormatter);


        LineData datas = new LineData(set1);
        linChart.setData(datas);
        linChart.getAxisLeft().setDrawGridLines(false);
        linChart.getAxisRight().setDrawGridLines(false);
        linChart.getAxisRight().setEnabled(false);

        LineMarkerView myMarkerView = new LineMarkerView(getContext(), R.layout.data_marker_view);
        linChart.setMarker(myMarkerView);
        // With 10 or more points, the value text above each point is turned off so the labels do
        // not crowd the line.
        if (datas.getEntryCount() > 9) {
            linChart.getLineData().setDrawValues(false);
        }
        linChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // Turns the float x back into a list index: 3.0 becomes "3.0", then "3", then 3.
                int position = Integer.parseInt(String.valueOf(e.getX()).replace(".0", ""));
                // Saves the selected point's value under "data_content" for the series type passed
                // to this call; each render installs a new listener bound to that render's list
                // and mType.
                SharedPreferencesUtil.putData("data_content", "pc".equals(mType) ? echart.get(position).getPc()
                        : "mobile".equals(mType) ? echart.get(position).getMobile() : echart.get(position).getTotal());
            }

            @Override
            public void onNothingSelected() {

            }
        });
        // The left axis starts at 0, and animateX draws the line in from left to right over 1000
        // ms.
        linChart.getAxisLeft().setAxisMinimum(0);
        linChart.invalidate();
        linChart.animateX(1000);
    }

    private void renderExcel(FlowDataBean.DataBean data) {
        // Cleared first because every successful fetch rebuilds the table; without this, rows from
        // earlier fetches would pile up.
        lin_excel.removeAllViews();
        // Header row with the data_chanel, data_pv and data_proportion titles.
        View view_top = View.inflate(getContext(), R.layout.item_data_top, null);
        TextView tv_1 = view_top.findViewById(R.id.tv1);
        TextView tv_2 = view_top.findViewById(R.id.tv2);
        TextView tv_3 = view_top.findViewById(R.id.tv3);
        tv_1.setText(getResources().getString(R.string.data_chanel));
        tv_2.setText(getResources().getString(R.string.data_pv));
        tv_3.setText(getResources().getString(R.string.data_proportion));
        lin_excel.addView(view_top);

        // PC row showing the response's count and share, with its vw_bottom view hidden.
        View view_data = View.inflate(getContext(), R.layout.item_data_content, null);
        TextView tv_content1 = view_data.findViewById(R.id.tv1);
        TextView tv_content2 = view_data.findViewById(R.id.tv2);
        TextView tv_content3 = view_data.findViewById(R.id.tv3);
        tv_content1.setText(getResources().getString(R.string.data_pc));
        tv_content2.setText(data.getPc());
        tv_content3.setText(data.getPc_scale());
        View content_left = view_data.findViewById(R.id.vw_left);
        View content_right = view_data.findViewById(R.id.vw_right);
        View content_bottom = view_data.findViewById(R.id.vw_bottom);
        content_bottom.setVisibility(View.GONE);
        lin_excel.addView(view_data);

        // Mobile row on a color_eef2fb background, with its vw_left, vw_right and vw_bottom views
        // all hidden.
        View view_focus = View.inflate(getContext(), R.layout.item_data_content, null);
        TextView tv_focus1 = view_focus.findViewById(R.id.tv1);
        TextView tv_focus2 = view_focus.findViewById(R.id.tv2);
        TextView tv_focus3 = view_focus.findViewById(R.id.tv3);
        tv_focus1.setText(getResources().getString(R.string.data_mobile));
        tv_focus2.setText(data.getMobile());
        tv_focus3.setText(data.getMobile_scale());
        RelativeLayout re_bg = view_focus.findViewById(R.id.re_bg);
        re_bg.setBackgroundColor(getResources().getColor(R.color.color_eef2fb));
        View focus_left = view_focus.findViewById(R.id.vw_left);
        View focus_right = view_focus.findViewById(R.id.vw_right);
        View focus_bottom = view_focus.findViewById(R.id.vw_bottom);
        focus_left.setVisibility(View.GONE);
        focus_right.setVisibility(View.GONE);
        focus_bottom.setVisibility(View.GONE);
        lin_excel.addView(view_focus);

        // Total row, which keeps every view its layout provides.
        View view_bottom = View.inflate(getContext(), R.layout.item_data_content, null);
        TextView tv_bottom1 = view_bottom.findViewById(R.id.tv1);
        TextView tv_bottom2 = view_bottom.findViewById(R.id.tv2);
        TextView tv_bottom3 = view_bottom.findViewById(R.id.tv3);
        tv_bottom1.setText(getResources().getString(R.string.data_total));
        tv_bottom2.setText(data.getTotal());
        tv_bottom3.setText(data.getTotal_scale());
        lin_excel.addView(view_bottom);
    }
}
