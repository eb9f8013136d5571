/*
 * Shows the sale entry form. A status is picked from three options, and a brief, tags, appliances
 * and features are gathered by launching one picker activity per field and reading each result in
 * onActivityResult. When the form is opened with a non-empty "status" extra it is in edit mode,
 * and initView fills every section from the same extras that launcherActivity writes. The fields
 * status, tagStr, tagArray and appStr, together with the brief and feature text views, hold the
 * form's state. forResult returns them under the same extra keys, so a caller can pass a result
 * straight back into launcherActivity, and leaving through the toolbar asks for confirmation
 * first.
 */
package com.dortatia.global.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.zhouwei.library.CustomPopWindow;
import com.library.flowlayout.FlowLayoutManager;
import com.library.flowlayout.SpaceItemDecoration;
import com.dortatia.global.R;
import com.dortatia.global.adapter.AppliancesSaleAdapter;
import com.dortatia.global.adapter.FlowTagAdapter;
import com.dortatia.global.adapter.StatusAdapter;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.utils.DisplayUtil;
import com.dortatia.global.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

//出售 新增页
public class AddSaleActivity extends BaseActivity {


    /**
     * Request codes passed to each picker. onActivityResult switches on them to tell which section
     * a returned result belongs to, so the five values must stay distinct.
     */
    public static final int REQUEST_CODE_BRIF = 177;
    public static final int REQUEST_CODE_TAGS = 178;
    public static final int REQUEST_CODE_APPLIANCES = 179;
    public static final int REQUEST_CODE_FEATURES = 180;
    public static final int REQUEST_CODE_DEVELOPER = 181;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.vw_line)
    View vwLine;
    @BindView(R.id.lin_init)
    LinearLayout linInit;
    @BindView(R.id.recycler_view_status)
    RecyclerView recyclerViewStatus;
    @BindView(R.id.lin_brif)
    LinearLayout linBrif;
    @BindView(R.id.lin_brif_detail)
    LinearLayout lin_brif_detail;
    @BindView(R.id.tv_brif_detail)
    TextView tv_brif_detail;
    @BindView(R.id.lin_feature_detail)
    LinearLayout lin_feature_detail;
    @BindView(R.id.tv_feature_detail)
    TextView tv_feature_detail;
    @BindView(R.id.lin_tag)
    LinearLayout linTag;
    @BindView(R.id.lin_appliances)
    LinearLayout linAppliances;
    @BindView(R.id.lin_feature)
    LinearLayout linFeature;
    @BindView(R.id.lin_develop)
    LinearLayout linDevelop;
    @BindView(R.id.recycler_view_tag)
    RecyclerView recycler_view_tag;
    @BindView(R.id.recycler_view_appliances)
    RecyclerView recycler_view_appliances;
    /**
     * Comma-joined selections, such as "2,8,10" for appliances. They are handed to the tag and
     * appliance pickers to preselect entries, and both must be non-empty before forResult returns
     * anything.
     */
    private String tagStr = "";
    private String appStr = "";
    private FlowTagAdapter tagAdapter;
    /**
     * Tag labels shown in the flow list. The whole list is replaced from the intent or from a tag
     * result; it is not edited in place.
     */
    private ArrayList<String> tagArray = new ArrayList<>();
    /**
     * Sale status as a one-based string: "1", "2" and "3" match the first, second and third rows
     * of the status list built in initData.
     */
    private String status = "1";

    @Override
    protected void initTitle() {
        // The back arrow goes through the confirmation popup in doFinish, while the right-hand
        // title text submits the form through forResult.
        toolbar.setNavigationOnClickListener(view -> doFinish());
        tvTitleRight.setOnClickListener(view -> forResult());
        vwLine.setVisibility(View.GONE);
    }


    @Override
    protected void initView() {
        // The tag list gets its layout manager and spacing here, before edit mode below swaps only
        // its adapter and height.
        initTagRecycleview();
        // The empty brief and feature rows open their editors blank, while the detail rows below
        // reopen them with the current text so it can be edited.
        linBrif.setOnClickListener(view -> BriefActivity.launcherActivity(AddSaleActivity.this, REQUEST_CODE_BRIF));
        linTag.setOnClickListener(view -> ChooseTagsActivity.launcherActivity(AddSaleActivity.this, tagStr, REQUEST_CODE_TAGS));
        linAppliances.setOnClickListener(view -> AppliancesActivity.launcherActivity(AddSaleActivity.this, appStr, REQUEST_CODE_APPLIANCES));
        linFeature.setOnClickListener(view -> FeaturesActivity.launcherActivity(AddSaleActivity.this, REQUEST_CODE_FEATURES));
        linDevelop.setOnClickListener(view -> AddDeveloperActivity.launcherActivity(AddSaleActivity.this, REQUEST_CODE_DEVELOPER));

        lin_brif_detail.setOnClickListener(view -> {
            BriefActivity.launcherActivity(AddSaleActivity.this, tv_brif_detail.getText().toString(), REQUEST_CODE_BRIF);
        });
        lin_feature_detail.setOnClickListener(view -> {
            FeaturesActivity.launcherActivity(AddSaleActivity.this, tv_feature_detail.getText().toString(), REQUEST_CODE_FEATURES);
        });

        // A non-empty status extra means an existing entry is being edited, so every section is
        // filled from the extras and the add rows for brief and features are swapped for their
        // detail rows.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("status"))) {
            linBrif.setVisibility(View.GONE);
            lin_brif_detail.setVisibility(View.VISIBLE);
            tv_brif_detail.setText(getIntent().getStringExtra("brief"));
            status = getIntent().getStringExtra("status");
            tagStr = getIntent().getStringExtra("tags");
            tagArray = getIntent().getStringArrayListExtra("tag_array");

            recycler_view_tag.setVisibility(View.VISIBLE);
            // Width is forced to match the parent, and height is set to one row (50dp) or two
            // (100dp). For example, tags of 12, 12 and 13 characters sum to 37, which is above 36,
            // so the list gets 100dp; one or two tags always get 50dp.
            ViewGroup.LayoutParams layoutParams = recycler_view_tag.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // estimate from the total tag length whether the tags wrap onto a second row
            if (tagArray.size() > 2) {
                if (tagArray.get(0).length() + tagArray.get(1).length() + tagArray.get(2).length() > 36) {
                    layoutParams.height = DisplayUtil.dip2px(100);
                } else {
                    layoutParams.height = DisplayUtil.dip2px(50);
                }
            } else {
                layoutParams.height = DisplayUtil.dip2px(50);
            }
            recycler_view_tag.setLayoutParams(layoutParams);
            // A new adapter replaces the empty one from initTagRecycleview, while the flow layout
            // manager and spacing set there stay in place.
            tagAdapter = new FlowTagAdapter(tagArray);
            recycler_view_tag.setAdapter(tagAdapter);



            recycler_view_appliances.setVisibility(View.VISIBLE);
            // The appliance ids are split on commas into one grid cell each, three per row, so
            // "2,8,10" becomes three cells in one row.
            appStr = getIntent().getStringExtra("apps");
            ArrayList<String> strLists = new ArrayList<>();
            for (int i = 0; i < appStr.split(",").length; i++) {
                strLists.add(appStr.split(",")[i]);
            }
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
            recycler_view_appliances.setLayoutManager(gridLayoutManager);
            recycler_view_appliances.setNestedScrollingEnabled(false);
            AppliancesSaleAdapter mAdapter = new AppliancesSaleAdapter(strLists);
            recycler_view_appliances.setAdapter(mAdapter);

            linFeature.setVisibility(View.GONE);
            lin_feature_detail.setVisibility(View.VISIBLE);
            tv_feature_detail.setText(getIntent().getStringExtra("features"));
        }
    }


    /**
     * Sets up the tag list: a flow layout that wraps tags across lines, plus 5dp spacing between
     * items. Item decorations accumulate on each addItemDecoration call, which is why later code
     * only swaps adapters and never repeats this setup.
     */
    private void initTagRecycleview() {
        recycler_view_tag.setNestedScrollingEnabled(false);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        recycler_view_tag.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dip2px(5f)));
        recycler_view_tag.setLayoutManager(flowLayoutManager);

        tagAdapter = new FlowTagAdapter(tagArray);
        recycler_view_tag.setAdapter(tagAdapter);
    }

    @Override
    protected void initData() {
        // Builds the three status choices in a three-column grid. The row order fixes the meaning
        // of status: for sale, sold out and waiting for sale are "1", "2" and "3".
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerViewStatus.setLayoutManager(gridLayoutManager);
        recyclerViewStatus.setNestedScrollingEnabled(false);

        List<String> statusLists = new ArrayList();
        statusLists.add(getResources().getString(R.string.for_sale));
        statusLists.add(getResources().getString(R.string.sold_out));
        statusLists.add(getResources().getString(R.string.waiting_for_sale));
        final StatusAdapter mAdapter = new StatusAdapter(statusLists);
        recyclerViewStatus.setAdapter(mAdapter);
        // The entry's own status is the selected row.
        mAdapter.setSelect(Integer.parseInt(status) - 1);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Converts the zero-based row back to the one-based status string, so tapping the
            // third row stores "3". notifyDataSetChanged then redraws every row so the new
            // selection shows.
            status = position + 1 + "";
            mAdapter.setSelect(position);
            mAdapter.notifyDataSetChanged();
        });
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_sale;
    }

    /**
     * Opens the form in edit mode. status must be non-empty for any extras to be read, and apps
     * and tag_array are expected as well, since initView splits apps and sizes tag_array.
     */
    public static void launcherActivity(Activity context, String status, String brief, String tags, String apps, String features, ArrayList<String> tag_array, int requestCode) {
        Intent intent = new Intent();
        intent.putExtra("status", status);
        intent.putExtra("brief", brief);
        intent.putExtra("tags", tags);
        intent.putExtra("apps", apps);
        intent.putExtra("features", features);
        intent.putExtra("tag_array", tag_array);
        intent.setClass(context, AddSaleActivity.class);
        context.startActivityForResult(intent, requestCode);
    }

    private void forResult() {
        // All four parts must be filled: the brief text, the feature text, the tag string and the
        // appliance string. Status always holds a value, so it is not checked.
        if (TextUtils.isEmpty(tv_brif_detail.getText().toString()) || TextUtils.isEmpty(tv_feature_detail.getText().toString()) ||
                TextUtils.isEmpty(tagStr) || TextUtils.isEmpty(appStr)) {
            ToastHelper.toast(getResources().getString(R.string.information_incomplete));
        } else {
            // Returns the form under the extra keys that launcherActivity accepts, then closes. A
            // caller can reopen the same entry by passing these values back.
            Intent intent = new Intent();
            intent.putExtra("status", status);
            intent.putExtra("brief", tv_brif_detail.getText().toString());
            intent.putExtra("tag_array", tagArray);
            intent.putExtra("tags", tagStr);
            intent.putExtra("apps", appStr);
            intent.putExtra("features", tv_feature_detail.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results marked RESULT_OK that carry data are applied, so a picker closed with back
        // leaves the form unchanged.
        if (resultCode == RESULT_OK && data != null) {
            switch (requestCode) {
                // Brief and features both return their text in "et_content". A value swaps the add
                // row for the detail row and shows the text.
                case REQUEST_CODE_BRIF:
                    if (data.getStringExtra("et_content") != null) {
                        linBrif.setVisibility(View.GONE);
                        lin_brif_detail.setVisibility(View.VISIBLE);
                        tv_brif_detail.setText(data.getStringExtra("et_content"));
                    }
                    break;
                case REQUEST_CODE_TAGS:
                    // A non-empty tag string replaces tagStr and tagArray and resizes the list. An
                    // empty or missing one only hides the list.
                    if (data.getStringExtra("tagstr") != null && !TextUtils.isEmpty(data.getStringExtra("tagstr"))) {
                        tagStr = data.getStringExtra("tagstr");
                        tagArray = data.getStringArrayListExtra("array");
                        recycler_view_tag.setVisibility(View.VISIBLE);
                        ViewGroup.LayoutParams layoutParams = recycler_view_tag.getLayoutParams();
                        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        // The two-row cutoffs here differ from initView: four tags totalling over
                        // 35 characters, or else three totalling over 32. For example, lengths 10,
                        // 10, 10 and 6 sum to 36, giving 100dp; three tags of 10, 10 and 13 sum to
                        // 33, also giving 100dp.
                        if (tagArray.size() > 3 && tagArray.get(0).length() + tagArray.get(1).length() + tagArray.get(2).length() + tagArray.get(3).length() > 35) {
                            layoutParams.height = DisplayUtil.dip2px(100);
                        } else if (tagArray.size() > 2 && tagArray.get(0).length() + tagArray.get(1).length() + tagArray.get(2).length() > 32) {
                            layoutParams.height = DisplayUtil.dip2px(100);
                        } else {
                            layoutParams.height = DisplayUtil.dip2px(50);
                        }
                        recycler_view_tag.setLayoutParams(layoutParams);
                        tagAdapter = new FlowTagAdapter(tagArray);
                        recycler_view_tag.setAdapter(tagAdapter);
                    } else {
                        recycler_view_tag.setVisibility(View.GONE);
                    }
                    break;
                case REQUEST_CODE_APPLIANCES:
                    // The appliance picker returns its ids in "select". An empty string is stored
                    // too, and forResult then reports the form as incomplete.
                    if (data.getStringExtra("select") != null) {
                        recycler_view_appliances.setVisibility(View.VISIBLE);
                        appStr = data.getStringExtra("select");
                        ArrayList<String> strLists = new ArrayList<>();
                        for (int i = 0; i < appStr.split(",").length; i++) {
                            strLists.add(appStr.split(",")[i]);
                        }
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
                        recycler_view_appliances.setLayoutManager(gridLayoutManager);
                        recycler_view_appliances.setNestedScrollingEnabled(false);
                        AppliancesSaleAdapter mAdapter = new AppliancesSaleAdapter(strLists);
                        recycler_view_appliances.setAdapter(mAdapter);
                    }
                    break;
                case REQUEST_CODE_FEATURES:
                    if (data.getStringExtra("et_content") != null) {
                        linFeature.setVisibility(View.GONE);
                        lin_feature_detail.setVisibility(View.VISIBLE);
                        tv_feature_detail.setText(data.getStringExtra("et_content"));
                    }
                    break;
                case REQUEST_CODE_DEVELOPER:
                    // A developer result only clears the children of the developer row; nothing is
                    // read from the returned data.
                    linDevelop.removeAllViews();
                    break;
            }
        }
    }

    /**
     * Asks before leaving. Yes calls finish without setResult, so the caller gets RESULT_CANCELED
     * and nothing is saved; no, the close icon, or a touch outside only dismiss the popup.
     */
    private void doFinish() {
        View popView = LayoutInflater.from(this)
                .inflate(R.layout.pop_review, null);
        TextView tv_title = popView.findViewById(R.id.tv_title);
        TextView tv_yes = popView.findViewById(R.id.tv_confirm);
        TextView tv_no = popView.findViewById(R.id.tv_cancle);
        ImageView iv_close = popView.findViewById(R.id.iv_close);
        tv_yes.setText(getResources().getString(R.string.yes));
        tv_no.setText(getResources().getString(R.string.no));
        tv_title.setText(getResources().getString(R.string.item_back));
        CustomPopWindow mpopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popView)
                .enableOutsideTouchableDissmiss(true)//外部关闭
                .enableBackgroundDark(true)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
//展示在指定view中间
        mpopWindow.showAtLocation(toolbar, Gravity.CENTER, 0, 0);
        tv_yes.setOnClickListener(view1 -> {
            mpopWindow.dissmiss();
            finish();
        });
        tv_no.setOnClickListener(view1 -> {
            mpopWindow.dissmiss();
        });
        iv_close.setOnClickListener(view -> {
            mpopWindow.dissmiss();
        });
    }
}
