/*
 * Builds a user-analysis screen from one server response, showing gender split, a region table,
 * education pie and list, age and occupation bar charts, and a colored province map. initView
 * reads a cached JSON config of period options, labels up to four radio buttons from it and loads
 * the province map from SVG. initData requests analysis for the current mday on an io thread,
 * observes on the main thread and stops at DESTROY. renderData then passes each part of the
 * response to its own renderer. mday and radioList are shared between the radio listener and the
 * request, and myMap must be loaded before any response is drawn.
 */
package com.dortatia.global.fragment;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.google.gson.Gson;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.dortatia.global.R;
import com.dortatia.global.adapter.DataEdcAdapter;
import com.dortatia.global.base.BaseFragment;
import com.dortatia.global.bean.DataCommon;
import com.dortatia.global.bean.PortraitBean;
import com.dortatia.global.bean.SelectBean;
import com.dortatia.global.mapview.model.ChinaMapModel;
import com.dortatia.global.mapview.util.ColorChangeUtil;
import com.dortatia.global.mapview.util.SvgUtil;
import com.dortatia.global.mapview.view.ChinaMapView;
import com.dortatia.global.net.java.Factory;
import com.dortatia.global.utils.DisplayUtil;
import com.dortatia.global.utils.SharedPreferencesUtil;
import com.dortatia.global.utils.ToastHelper;
import com.dortatia.global.utils.DortatiaAxisValueFormatter;
import com.dortatia.global.utils.DortatiaIValueFormatter;
import com.dortatia.global.utils.Utils;
import com.dortatia.global.view.ScaleView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The view fields below are assigned by UserDataFragment_ViewBinding from the ids in each
 * annotation and set to null again on unbind.
 */
public class UserDataFragment extends BaseFragment {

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

    @BindView(R.id.loading_layout)
    View loading_layout;
    @BindView(R.id.net_error_panel)
    View net_error_panel;

    @BindView(R.id.lin_excel)
    LinearLayout lin_excel;

    @BindView(R.id.pie_chart)
    PieChart pieChart;

    @BindView(R.id.barchart_age)
    BarChart barchartAge;
    @BindView(R.id.barchart_occupation)
    BarChart barchartOccupation;

    @BindView(R.id.vw_scale)
    ScaleView vw_scale;

    @BindView(R.id.tv_male_value)
    TextView tv_male_value;
    @BindView(R.id.tv_female_value)
    TextView tv_female_value;

    @BindView(R.id.recycler_view_edc)
    RecyclerView recycler_view_edc;

    @BindView(R.id.china_view)
    ChinaMapView mapview;

    /**
     * Province model parsed in initMap and handed to mapview; renderHot recolors this same
     * instance and then asks the view to redraw, so it must be set before the first response
     * arrives.
     */
    private ChinaMapModel myMap;

    /**
     * Day value sent with every request; starts at "7" and is replaced by the first cached
     * option's day when a cache exists.
     */
    private String mday="7";
    private int mindex;

    /**
     * Period options from the cached config; entry i backs the i-th radio button in the order
     * rb_7, rb_30, rb_90, rb_180.
     */
    private ArrayList<SelectBean> radioList = new ArrayList<>();

    @Override
    protected void initTitle() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_user_data;
    }

    @Override
    protected void initView(View view){
        // An empty default means no cache: the buttons then keep their layout text, no listener is
        // attached, mday stays "7" and only the map is loaded.
        String common_data = (String) SharedPreferencesUtil.getData("common_data","");
        if(!TextUtils.isEmpty(common_data)){
            Gson gson = new Gson();
            DataCommon dataCommon = gson.fromJson(common_data, DataCommon.class);
            radioList = (ArrayList<SelectBean>) dataCommon.getData_type();
            // The first entry's day is taken so the first request matches the first button.
            mday = radioList.get(0).getDay();
            // Only as many buttons as there are entries get new text; buttons past the list keep
            // their layout text, and entries beyond four are ignored.
            switch (radioList.size()){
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
            // Registered only when a cache exists, so without one, changing the selection sends no
            // new request.
            rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // Each button maps to a fixed list position. A button past the list's end, e.g.
                    // rb_180 when only three entries exist, keeps the previous mday.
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
                    // Every selection change sends a fresh request with the updated mday.
                    initData();

                }
            });
        }

        // Runs whether or not the cache exists, so myMap is ready before any data is rendered.
        initMap();

    }

    /**
     * Parses the province shapes through SvgUtil and gives the view the same model object that
     * renderHot later recolors.
     */
    private void initMap() {

        SvgUtil svgUtil = new SvgUtil(this.getContext());
        myMap = svgUtil.getProvinces();

        mapview.setMap(myMap);

    }

    @Override
    protected void initData() {
        // The first argument is an empty string and the third comes from Utils.getLocal();
        // bindUntilEvent ends the subscription at DESTROY so callbacks stop before the view fields
        // are unbound.
        mCSubscription.add(Factory.provideHttpService().getUserAnalysis("",mday,Utils.getLocal()).subscribeOn(Schedulers.io())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY))
                .observeOn(AndroidSchedulers.mainThread())
                .filter(it -> it != null)
                .subscribe(it -> {
                    // Success needs both code 100 and non-null data; anything else toasts the
                    // server message and shows the error panel. Null responses are dropped by the
                    // filter, so neither branch runs and the loading panel stays as it was.
                    if (it.getCode() == 100 && it.getData() != null) {
                        loading_layout.setVisibility(View.GONE);
                        net_error_panel.setVisibility(View.GONE);
                        renderData(it.getData());
                    } else {
                        ToastHelper.toast(it.getMsg());
                        loading_layout.setVisibility(View.GONE);
                        net_error_panel.setVisibility(View.VISIBLE);
                    }
                }, throwable -> {
                    // A failed request hides the loading panel and shows the error panel, with no
                    // toast.
                    loading_layout.setVisibility(View.GONE);
                    net_error_panel.setVisibility(View.VISIBLE);
                }));
    }

    /**
     * Each part of the bean goes to its own renderer; the education list feeds both the pie chart
     * and the list below it, and the region list feeds both the table and the map colors.
     */
    private void renderData(PortraitBean bean) {

        renderGender(bean.getSex());

        renderExcel(bean.getChina_data());

        renderPieChart(bean.getEducation());

        renderLable(bean.getEducation());

        renderAgeChart(bean.getAges());

        renderOccupationChart(bean.getJobs());

        renderHot(bean.getChina_data());
    }

    private void renderLable(List<PortraitBean.EducationBean> education) {
        // A new adapter is created for every response, replacing the previous list contents.
        DataEdcAdapter adapter = new DataEdcAdapter(education);

        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Nested scrolling is turned off so the list scrolls with its parent instead of on its
        // own.
        recycler_view_edc.setNestedScrollingEnabled(false);
        recycler_view_edc.setLayoutManager(manager);
        recycler_view_edc.setAdapter(adapter);

    }

    private void renderGender(PortraitBean.SexBean sex) {
        // Skipped when sex is null or male is empty. Otherwise the percentages are turned into
        // fractions with female first: for example, male "60" and female "40" give scales {0.4,
        // 0.6} and the labels "60%" and "40%".
        if(sex!=null&&!TextUtils.isEmpty(sex.getMale())){
            double[] doubles = {Double.parseDouble(sex.getFemale())/100,Double.parseDouble(sex.getMale())/100};

            vw_scale.setScales(doubles);
            vw_scale.invalidate();

            tv_male_value.setText(sex.getMale()+"%");
            tv_female_value.setText(sex.getFemale()+"%");
        }
    }

    private void renderHot(List<PortraitBean.ChinaDataBean> china_data) {

        // Writes colors into myMap from the region values, then the view redraws from that same
        // model.
        ColorChangeUtil.changeMapColors(myMap,china_data);

        mapview.chingeMapColors();
    }

    private void renderAgeChart(List<PortraitBean.AgesBean> ages) {
        // Shared styling: no zoom, no legend or description, right axis hidden, and no grid lines
        // on either axis.
        barchartAge.setScaleEnabled(false);
        barchartAge.getLegend().setEnabled(false);  // Hide the legend
        barchartAge.getDescription().setEnabled(false);
        barchartAge.getAxisRight().setDrawLabels(false);
        final XAxis xAxis = barchartAge.getXAxis();
        xAxis.setDrawGridLines(false);

        barchartAge.setVisibleXRange(1,5);
        barchartAge.getAxisLeft().setDrawGridLines(false);
        barchartAge.getAxisRight().setDrawGridLines(false);
        barchartAge.getAxisRight().setEnabled(false);
        setAgeData(ages);
    }

    private void setAgeData(
            List<PortraitBean.AgesBean> ages) {

        // A null or empty list leaves the chart untouched, with no data, visibility change or
        // animation.
        if (ages != null && ages.size() != 0) {

            barchartAge.setMinimumWidth(DisplayUtil.dip2px(340));

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();

            Map<Float, String> xValues = new HashMap<Float, String>();

            // Each non-zero age becomes its own single-entry data set at x equal to its list
            // index, so skipped entries leave gaps. For example, scales "10", "0", "30" give bars
            // at x 0 and 2, and xValues maps 0 and 2 to their names for the axis formatter.
            for (int i = 0; i < ages.size(); i++) {
                // Only the exact string "0" is skipped; any other text is parsed as a float, so
                // "0.0" still makes a bar.
                if("0".equals(ages.get(i).getScale())){
                    continue;
                }
                PortraitBean.AgesBean age = ages.get(i);
                xValues.put((float) i, age.getName());

                BarEntry data = new BarEntry(
                        i,
                        Float.parseFloat(age.getScale()));
                List<BarEntry> entries = new ArrayList<BarEntry>();
                entries.add(data);

                BarDataSet dataSet = new BarDataSet(entries, "");
                int color = Color.rgb(51, 152, 219);
                dataSet.setColor(color);
                int highColor = Color.rgb(51, 112, 203);
                dataSet.setHighLightColor(highColor);

                dataSets.add(dataSet);
            }

            BarData barData = new BarData(dataSets);
            barData.setHighlightEnabled(true);
            barData.setValueTextSize(12);
            barData.setValueTextColor(Color.rgb(82, 82, 82));
            barData.setValueFormatter(new DortatiaIValueFormatter());
            // Each bar takes 0.6 of one x unit, leaving space between neighbouring indices.
            barData.setBarWidth(0.6f);

            IAxisValueFormatter xAxisFormatter = new DortatiaAxisValueFormatter(
                    barchartAge, xValues);
            final XAxis xAxis = barchartAge.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setLabelCount(ages.size());
            for(PortraitBean.AgesBean bean:ages){
                if("0".equals(bean.getScale())){
                    xAxis.setLabelCount(ages.size()-1);
                }
            }

            // The formatter turns each x position into its age name using the xValues map filled
            // in the loop.
            xAxis.setValueFormatter(xAxisFormatter);
            xAxis.setTextColor(Color.rgb(153,153,153));
            final YAxis yAxis = barchartAge.getAxisLeft();
            yAxis.setTextColor(Color.rgb(125,125,125));
            yAxis.setDrawLabels(true);

            barchartAge.setData(barData);
            barchartAge.invalidate();
            barchartAge.highlightValue(0,-1);
            barchartAge.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Swallow move events unless the x coordinate string contains ".0"
                    return MotionEvent.ACTION_MOVE == event.getAction() && !("" + event.getX())
                            .contains(".0")
                            && !("" + event.getX()).contains(".00")
                            && !("" + event.getX()).contains(".000");
                }
            });
            barchartAge.invalidate();

            barchartAge.setVisibility(View.VISIBLE);

            // Bars grow upward over 1000 ms with linear easing, after the chart has been made
            // visible.
            barchartAge.animateY(1000, Easing.EasingOption.Linear);
        }
    }

    /**
     * 图标样式配置  职业
     * @param jobs
     */

    private void renderOccupationChart(List<PortraitBean.JobsBean> jobs) {
        // Same styling as the age chart, except that no visible x range is set.
        barchartOccupation.setScaleEnabled(false);
        barchartOccupation.getLegend().setEnabled(false);  // Hide the legend
        barchartOccupation.getDescription().setEnabled(false);
        barchartOccupation.getAxisRight().setDrawLabels(false);
        final XAxis xAxis = barchartOccupation.getXAxis();
        xAxis.setDrawGridLines(false);

        barchartOccupation.getAxisLeft().setDrawGridLines(false);
        barchartOccupation.getAxisRight().setDrawGridLines(false);
        barchartOccupation.getAxisRight().setEnabled(false);
        setOccupationData(jobs);
    }

    private void setOccupationData(
            List<PortraitBean.JobsBean> jobs) {

        // As with ages, a null or empty list leaves the chart untouched, and "0" entries are
        // skipped while the others keep their list index as x.
        if (jobs != null && jobs.size() != 0) {

            barchartOccupation.setMinimumWidth(DisplayUtil.dip2px(340));

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();

            Map<Float, String> xValues = new HashMap<Float, String>();

            for (int i = 0; i < jobs.size(); i++) {
                if("0".equals(jobs.get(i).getScale())){
                    continue;
                }
                PortraitBean.JobsBean job = jobs.get(i);
                xValues.put((float) i, job.getName());

                BarEntry data = new BarEntry(
                        i,
                        Float.parseFloat(job.getScale()));
                List<BarEntry> entries = new ArrayList<BarEntry>();
                entries.add(data);

                BarDataSet dataSet = new BarDataSet(entries, "");
                int color = Color.rgb(51, 152, 219);
                dataSet.setColor(color);
                int highColor = Color.rgb(51, 112, 203);
                dataSet.setHighLightColor(highColor);

                dataSets.add(dataSet);
            }

            BarData barData = new BarData(dataSets);
            barData.setHighlightEnabled(true);
            barData.setValueTextSize(12);
            barData.setValueTextColor(Color.rgb(82, 82, 82));
            barData.setValueFormatter(new DortatiaIValueFormatter());
            // Bars are slightly wider than the age bars, at 0.7 of an x unit.
            barData.setBarWidth(0.7f);

            IAxisValueFormatter xAxisFormatter = new DortatiaAxisValueFormatter(
                    barchartAge, xValues);
            final XAxis xAxis = barchartOccupation.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setValueFormatter(xAxisFormatter);
            // The label count uses the full list size, including skipped entries, with force set
            // to false.
            xAxis.setLabelCount(jobs.size(),false);

            // Labels are rotated 70 degrees so that long occupation names fit under narrow bars.
            barchartOccupation.getXAxis().setLabelRotationAngle(70);
            xAxis.setTextColor(Color.rgb(153,153,153));

            final YAxis yAxis = barchartOccupation.getAxisLeft();
            yAxis.setTextColor(Color.rgb(125,125,125));
            yAxis.setDrawLabels(true);

            barchartOccupation.setData(barData);
            barchartOccupation.invalidate();
            barchartOccupation.highlightValue(0,-1);
            barchartOccupation.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Swallow move events unless the x coordinate string contains ".0"
                    return MotionEvent.ACTION_MOVE == event.getAction() && !("" + event.getX())
                            .contains(".0")
                            && !("" + event.getX()).contains(".00")
                            && !("" + event.getX()).contains(".000");
                }
            });
            barchartOccupation.invalidate();

            barchartOccupation.setVisibility(View.VISIBLE);

            barchartOccupation.animateY(1000, Easing.EasingOption.Linear);
        }
    }

    /**
     * Six slice colors; the chart library reuses them in order, so a seventh slice gets the first
     * color again.
     */
    public static final int[] PIE_COLORS = {
            Color.rgb(50, 104, 238), Color.rgb(50, 238, 152),
            Color.rgb(161, 238, 50), Color.rgb(72, 50, 238),
            Color.rgb(38, 33, 228), Color.rgb(50, 223, 238) };

    private void renderPieChart(List<PortraitBean.EducationBean> education) {
        //饼状图基准设置
        pieChart.setUsePercentValues(true);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(5, 10, 5, 5);

        pieChart.setDragDecelerationFrictionCoef(0.95f);

        pieChart.setCenterText("");

        // This second offset call replaces the one set above, so the final offsets are 20 left and
        // right and 0 top and bottom.
        pieChart.setExtraOffsets(20.f, 0.f, 20.f, 0.f);

        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(Color.WHITE);

        pieChart.setTransparentCircleColor(Color.WHITE);
        pieChart.setTransparentCircleAlpha(110);

        // The white hole covers 58 percent of the radius, and the half-transparent ring extends it
        // to 61 percent.
        pieChart.setHoleRadius(58f);
        pieChart.setTransparentCircleRadius(61f);

        pieChart.setDrawCenterText(true);

        pieChart.setRotationAngle(0);
        pieChart.setRotationEnabled(true);
        pieChart.setHighlightPerTapEnabled(true);
        // Data is set before the animation so that the animation runs on the new slices.
        setPieChartData(education);


        pieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

        pieChart.getLegend().setEnabled(false);

    }

    /**
     * 饼状图数据配置
     */
    private void setPieChartData(List<PortraitBean.EducationBean> education) {
        ArrayList<PieEntry> entries = new ArrayList<>();
        // Each education entry becomes one slice whose value is its scale parsed as a float. For
        // example, scales 30 and 10 display as 75 % and 25 % through the PercentFormatter.
        for (int i = 0; i < education.size(); i++) {
            entries.add(new PieEntry(Float.parseFloat(education.get(i).getScale()), education.get(i).getName()));
        }

        PieDataSet dataSet = new PieDataSet(entries, " ");
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<Integer>();

        for (int c : PIE_COLORS)
            colors.add(c);

        dataSet.setColors(colors);
        dataSet.setValueLinePart1OffsetPercentage(80.f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.4f);
        // Values are drawn outside the slices on leader lines, and slice name text is turned off
        // below.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.BLACK);
        pieChart.setEntryLabelColor(Color.BLACK);

        pieChart.setData(data);

        pieChart.setDrawSliceText(false);
        // undo all highlights
        pieChart.highlightValues(null);
        pieChart.invalidate();
    }

    private void renderExcel(List<PortraitBean.ChinaDataBean> chinaDataBean){
        // The table is rebuilt from scratch on every response: old rows are removed, then a header
        // row and one row per region are added.
        lin_excel.removeAllViews();
        View view_top = View.inflate(getContext(), R.layout.item_data_head_two, null);
        TextView tv_1 = view_top.findViewById(R.id.tv1);
        TextView tv_2 = view_top.findViewById(R.id.tv2);

        tv_1.setText(getResources().getString(R.string.data_region));
        tv_2.setText(getResources().getString(R.string.data_proportion));

        lin_excel.addView(view_top);

        for(int i=0;i<chinaDataBean.size();i++){
            View view_data = View.inflate(getContext(),R.layout.item_data_two_content,null);

            TextView tv_content1 = view_data.findViewById(R.id.tv1);
            TextView tv_content2 = view_data.findViewById(R.id.tv2);
            tv_content1.setText(chinaDataBean.get(i).getName());
            tv_content2.setText(chinaDataBean.get(i).getValue());

            View vw_left = view_data.findViewById(R.id.vw_left);
            View vw_right = view_data.findViewById(R.id.vw_right);
            View vw_bottom = view_data.findViewById(R.id.vw_bottom);


            // Odd rows get a tinted background and no side or bottom borders, while even rows keep
            // their side borders and hide the bottom one.
            if (i % 2 != 0) {
                RelativeLayout re_bg = view_data.findViewById(R.id.re_bg);
                re_bg.setBackgroundColor(getResources().getColor(R.color.color_eef2fb));
                vw_left.setVisibility(View.GONE);
                vw_right.setVisibility(View.GONE);
                vw_bottom.setVisibility(View.GONE);
            }  else {
                vw_bottom.setVisibility(View.GONE);
            }

            // The last row always shows its bottom border to close the table. With three regions:
            // row 0 is plain with sides, row 1 is tinted without borders, and row 2 is plain with
            // sides and a bottom.
            if(i==chinaDataBean.size()-1){
                vw_bottom.setVisibility(View.VISIBLE);
            }
            lin_excel.addView(view_data);
        }

    }


    /**
     * Creates the fragment with no arguments; all its data comes from the cache and the request.
     */
    public static UserDataFragment newInstance() {

        return new UserDataFragment();
    }
}
