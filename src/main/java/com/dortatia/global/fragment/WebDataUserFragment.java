/*
 * Shows a visitor-flow screen for one listing: a period headline, a line chart of totals over time
 * and a striped table. initView reads the cached listing id and the cached common-data JSON
 * through SharedPreferencesUtil. It fills the listing label and the period radio buttons, then
 * wires the listing dialog and the radio group so each change updates mhouse_id or mday and calls
 * initData again. initData calls getCustomerAnalysis with the current mhouse_id, mday and locale.
 * A code-100 reply that carries data goes to renderTrends, renderChart and renderExcel on the main
 * thread; other replies and errors show net_error_panel.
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
import com.dortatia.global.bean.SelectBean;
import com.dortatia.global.bean.UserFlowDataBean;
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

public class WebDataUserFragment extends BaseFragment {


    //加载进度
    @BindView(R.id.loading_layout)
    View loading_layout;
    //网络加载错误提示框布局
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
     * Day value sent with each request; it starts as "7" and is then replaced by the first
     * data_type entry or by the day of the checked radio button.
     */
    private String mday = "7";
    //房源id
    private String mhouse_id = "0";

    /**
     * typeList holds the listing choices shown in SelectDialog and used to find the label for
     * mhouse_id; radioList holds the period choices, where index i belongs to the i-th radio
     * button.
     */
    private ArrayList<SelectBean> typeList = new ArrayList<>();
    private ArrayList<SelectBean> radioList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initTitle() {

    }

    public static WebDataUserFragment newInstance() {
        return new WebDataUserFragment();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_web_data;
    }

    @Override
    protected void initView(View view) {
        // When nothing is stored the id is "0", which the label code below treats as the first
        // listing.
        mhouse_id = (String) SharedPreferencesUtil.getData("mhouse_id","0");
        //有数据
        String dataStr = (String) SharedPreferencesUtil.getData("common_data", "");
        // Without cached common data both lists stay empty, the dialog listener is never set and
        // the radio buttons keep their layout text.
        if (!TextUtils.isEmpty(dataStr)) {
            DataCommon dataCommon = new Gson().fromJson(dataStr, DataCommon.class);
            typeList = (ArrayList<SelectBean>) dataCommon.getHouse_select();
            radioList = (ArrayList<SelectBean>) dataCommon.getData_type();
            //设置房源名称
            if ("0".equals(mhouse_id)) {
                tv_type_select.setText(typeList.get(0).getName());
            }
            // Runs even after the "0" case above, so an entry whose house_id matches wins; with
            // several matches the last one sets the label.
            for (int i = 0; i < typeList.size(); i++) {
                if (mhouse_id.equals(typeList.get(i).getHouse_id())) {
                    tv_type_select.setText(typeList.get(i).getName());
                }
            }


            //设置默认选中
            mday = dataCommon.getData_type().get(0).getDay();
            // Fixed headline until the first successful load, when renderTrends replaces it.
            tv_trends.setText("访客数近7日趋势图");

            // A pick in the dialog sets the label and mhouse_id, then reloads with the mday
            // already chosen.
            tv_type_select.setOnClickListener(v -> {
                SelectDialog selectCountryDialog = SelectDialog.newInstance(typeList);
                selectCountryDialog.show(getFragmentManager(),"SelectCountryDialog");
                selectCountryDialog.setOnSelectedListener(beanData -> {
                    tv_type_select.setText(beanData.getName());
                    mhouse_id = beanData.getHouse_id();
                    initData();
                });

            });

        }

        // Labels are copied to the buttons in order; with zero or more than four entries no button
        // label is changed.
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
            default:
                break;
        }
        // Every check change ends in initData, so each period switch triggers a new request.
        rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each button reads radioList at its own position (rb_7 is 0, rb_180 is 3); a button
                // past the end of the list keeps the previous mday.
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
                    default:
                        break;
                }
                initData();
            }
        });
    }

    @Override
    protected void initData() {
        // Loading is shown and the error panel hidden before the request; every reply path hides
        // loading again.
        loading_layout.setVisibility(View.VISIBLE);
        net_error_panel.setVisibility(View.GONE);

        // Network work runs on the io scheduler and handlers on the main thread because they touch
        // views; the subscription is bound until DESTROY and added to mCSubscription. The filter
        // drops null replies, so neither handler runs for them and loading stays visible.
        mCSubscription.add(Factory.provideHttpService().getCustomerAnalysis(mhouse_id, mday, Utils.getLocal())
                .subscribeOn(Schedulers.io())
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(it -> it != null)
                .subscribe(it -> {
                    // Only code 100 with non-null data counts as success; any other code toasts
                    // getMsg and shows the error panel, like a thrown error but with the toast.
                    if (it.getCode() == 100 && it.getData() != null) {
                        loading_layout.setVisibility(View.GONE);
                        net_error_panel.setVisibility(View.GONE);
                        //走势
                        renderTrends(mday);
                        //表
                        renderChart(it.getData().getEchart());

                        //excel
                        renderExcel(it.getData().getTable());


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

    /**
     * The parameter shadows the field; web_data_day is formatted with mday joined to the data_day
     * string, e.g. "30" followed by that suffix.
     */
    private void renderTrends(String mday) {
        tv_trends.setText(String.format(getResources().getString(R.string.web_data_day),mday+getResources().getString(R.string.data_day)));

    }
    private void renderChart(List<UserFlowDataBean.EchartBean> echart) {

        linChart.setVisibility(View.VISIBLE);
        linChart.getDescription().setEnabled(false);
        linChart.getLegend().setEnabled(false);

        // xValues maps each x position to its time label for DortatiaAxisValueFormatter; yVals1
        // holds the plotted points.
        Map<Float, String> xValues = new HashMap<Float, String>();
        ArrayList<Entry> yVals1 = new ArrayList<>();
        // On null or empty data the chart is cleared, so no earlier line stays, and the method
        // returns.
        if ((echart == null || echart.isEmpty())) {
            linChart.clear();
            return;
        }
        int index = 0;
        for (UserFlowDataBean.EchartBean lineData : echart) {
            // x is the list index, so three points get x 0, 1 and 2; y is the total parsed from
            // its string form, so the total must be an int.
            yVals1.add(new Entry(index, Integer.parseInt("" + lineData.getTotal())));
            xValues.put((float) index, lineData.getTime());
            index++;
        }
        LineDataSet set1 = new LineDataSet(yVals1, "");
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setColor(Color.rgb(50, 104, 238));
        set1.setCircleColor(Color.rgb(50, 104, 238));
        set1.setDrawCircleHole(false);
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        // Disable the zooming
        linChart.setScaleEnabled(false);
        linChart.getAxisRight().setDrawLabels(false); // 隐藏右线条和字

        //设置横坐标格式化类
        IAxisValueFormatter xAxisFormatter = new DortatiaAxisValueFormatter(linChart, xValues);

        //设置坐标显示位置
        XAxis xAxis = linChart.getXAxis();
        xAxis.setDrawGridLines(false);//除去数据表里面的线条
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(9f);
        // Asks the axis for three labels whatever the number of points.
        xAxis.setLabelCount(3);//设置坐标标签数量
        xAxis.setValueFormatter(xAxisFormatter);


        LineData datas = new LineData(set1);

        linChart.setData(datas);


        linChart.getAxisLeft().setDrawGridLines(false);//除去数据表里面的线条
        linChart.getAxisRight().setDrawGridLines(false);//除去数据表里面的线条

        linChart.getAxisRight().setEnabled(false);//不显示右纵坐标

        //卡片
        LineMarkerView myMarkerView = new LineMarkerView(getContext(),
                R.layout.data_marker_view);
        linChart.setMarker(myMarkerView);

        //当数据多就不显示数据点的数值
        if (datas.getEntryCount() > 9)//数据点超过9就不显示，不显示太密集了
            linChart.getLineData().setDrawValues(false);

        linChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                // A float x such as 2.0 prints as "2.0", the ".0" is stripped to "2", and that
                // index reads the tapped point's total from echart to store under data_content.
                int position = Integer.parseInt(String.valueOf(e.getX()).replace(".0",""));
                SharedPreferencesUtil.putData("data_content", echart.get(position).getTotal());

            }

            @Override
            public void onNothingSelected() {
            }
        });

        // The left axis starts at 0 rather than at the lowest total.
        linChart.getAxisLeft().setAxisMinimum(0f);

        // Redraws with the new data; animateX then plays the x-axis animation over 1000 ms.
        linChart.invalidate();

        // 立即执行的动画,x轴
        linChart.animateX(1000);
    }

    private void renderExcel(List<UserFlowDataBean.TableBean> table) {
        // Earlier rows are removed first so repeated loads don't stack; an empty table leaves the
        // area blank with no header.
        lin_excel.removeAllViews();
        if (table.isEmpty()) return;

        if (!table.isEmpty()) {
            // Header row with the three column titles, added once above the data rows.
            View view_top = View.inflate(getContext(), R.layout.item_data_top, null);
            TextView tv_1 = view_top.findViewById(R.id.tv1);
            TextView tv_2 = view_top.findViewById(R.id.tv2);
            TextView tv_3 = view_top.findViewById(R.id.tv3);


            tv_1.setText(getResources().getString(R.string.data_projct));
            tv_2.setText(getResources().getString(R.string.get_customer));
            tv_3.setText(getResources().getString(R.string.data_proportion));

            lin_excel.addView(view_top);
        }


        for (int i = 0; i < table.size(); i++) {
            View view_data = View.inflate(getContext(), R.layout.item_data_content, null);

            View vw_left = view_data.findViewById(R.id.vw_left);
            View vw_right = view_data.findViewById(R.id.vw_right);
            View vw_bottom = view_data.findViewById(R.id.vw_bottom);

            TextView tv_content1 = view_data.findViewById(R.id.tv1);
            TextView tv_content2 = view_data.findViewById(R.id.tv2);
            TextView tv_content3 = view_data.findViewById(R.id.tv3);


            tv_content1.setText(table.get(i).getName());
            tv_content2.setText(table.get(i).getCount());
            tv_content3.setText(table.get(i).getScale());


            //奇数行
            if (i % 2 != 0) {
                // Odd rows (i = 1, 3, ...) get the tinted background and hide all three divider
                // views; even rows keep the left and right dividers and hide only the bottom one.
                RelativeLayout re_bg = view_data.findViewById(R.id.re_bg);
                re_bg.setBackgroundColor(getResources().getColor(R.color.color_eef2fb));
                vw_left.setVisibility(View.GONE);
                vw_right.setVisibility(View.GONE);
                vw_bottom.setVisibility(View.GONE);
            } else {
                vw_bottom.setVisibility(View.GONE);
            }
            if (i == table.size() - 1) {//最后一条
                // The last row always shows its bottom divider, whatever its parity; with four
                // rows only row 3 shows one.
                vw_bottom.setVisibility(View.VISIBLE);
            }

            lin_excel.addView(view_data);
        }
    }
}
