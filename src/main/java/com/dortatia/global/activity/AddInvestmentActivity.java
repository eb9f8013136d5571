/*
 * Edits three payment values (a minimum payment, a deposit and the deposit's currency unit) and
 * returns them to the caller. launcherActivity packs the current values together with a
 * BasicInfoBean whose price-unit list supplies the unit choices. initData resolves the passed unit
 * id against that list and wires a SelectDialog for changing it. Save goes through forResult,
 * which refuses to return until all three values are present. The toolbar back arrow asks for
 * confirmation first and leaves without a result.
 */
package com.dortatia.global.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.zhouwei.library.CustomPopWindow;
import com.dortatia.global.R;
import com.dortatia.global.base.BaseActivity;
import com.dortatia.global.bean.BasicInfoBean;
import com.dortatia.global.dialog.SelectDialog;
import com.dortatia.global.utils.ToastHelper;

import java.util.ArrayList;

public class AddInvestmentActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_title_right)
    TextView tvTitleRight;
    @BindView(R.id.vw_line)
    View vwLine;
    @BindView(R.id.et_mini)
    EditText etMini;
    @BindView(R.id.et_deposit)
    EditText etDeposit;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    /**
     * Id of the chosen price unit, held as a string. Empty means none is chosen, and that blocks
     * saving. The display text lives separately in tvUnit.
     */
    private String deposit_unit = "";
    private BasicInfoBean basicInfoBean;

    @Override
    protected void initTitle() {
        toolbar.setNavigationOnClickListener(view -> doFinish());
        toolbarTitle.setText(getResources().getString(R.string.payment_information));
        vwLine.setVisibility(View.GONE);
        tvTitleRight.setText(getResources().getString(R.string.save));
        tvTitleRight.setOnClickListener(view -> {
            forResult();
        });

    }

    @Override
    protected void initView() {

        // This block runs only when a non-empty house_price extra is present; values that arrive
        // without it are filled in by initData.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("house_price"))){
            if (!TextUtils.isEmpty(getIntent().getStringExtra("minimum_payment"))){
                etMini.setText(getIntent().getStringExtra("minimum_payment"));
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("deposit"))){
                etDeposit.setText(getIntent().getStringExtra("deposit"));
            }
            tvUnit.setText(getIntent().getStringExtra("deposit_unit_name"));
            deposit_unit = getIntent().getStringExtra("deposit_unit");
        }

    }

    @Override
    protected void initData() {
        // The bean must be non-null here, because the loop below reads its unit list directly.
        basicInfoBean = (BasicInfoBean) getIntent().getSerializableExtra("basicInfoBean");


        // When a unit id is passed in, the loop looks for the unit whose id equals it and shows
        // "symbol name"; for example, id "2" with symbol "€" and name "EUR" gives "€ EUR". If none
        // matches, tvUnit and deposit_unit keep what they had. Without an id, every pass selects
        // unit 0 and shows its name alone. An empty list skips the loop entirely.
        for (int i = 0; i <basicInfoBean.getPrice_unit().size(); i++) {
            if (!TextUtils.isEmpty(getIntent().getStringExtra("deposit_unit"))) {

                if (getIntent().getStringExtra("deposit_unit").equals("" + basicInfoBean.getPrice_unit().get(i).getId())) {
                    tvUnit.setText(basicInfoBean.getPrice_unit().get(i).getSymbol() + " " + basicInfoBean.getPrice_unit().get(i).getName());
                    deposit_unit = basicInfoBean.getPrice_unit().get(i).getId();
                }
            } else {
                tvUnit.setText(basicInfoBean.getPrice_unit().get(0).getName());
                deposit_unit = basicInfoBean.getPrice_unit().get(0).getId();
            }

        }




        // A pick from the dialog shows the unit name alone, without the symbol, and that label is
        // what forResult returns as deposit_unit_name.
        tvUnit.setOnClickListener(view -> {
            SelectDialog selectCountryDialog = SelectDialog.newInstance((ArrayList) basicInfoBean.getPrice_unit());
            selectCountryDialog.show(getSupportFragmentManager(), "SelectCountryDialog");
            selectCountryDialog.setOnSelectedListener(beanData -> {
                tvUnit.setText(beanData.getName());
                deposit_unit = beanData.getId();
            });

        });

        // Fills both fields from the launch extras whether or not the house_price check in
        // initView ran.
        if (getIntent().getStringExtra("deposit") != null){
            etDeposit.setText(getIntent().getStringExtra("deposit"));
        }

        if (getIntent().getStringExtra("minimum_payment") != null){
            etMini.setText(getIntent().getStringExtra("minimum_payment"));
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_investment;
    }

    public static void launcherActivity(Activity context, BasicInfoBean basicInfoBean, String minimum_payment,String deposit,
                                        String deposit_unit,String deposit_unit_name,
                                        int requestCode){
        Intent intent = new Intent();
        intent.putExtra("basicInfoBean",basicInfoBean);
        intent.putExtra("minimum_payment",minimum_payment);
        intent.putExtra("deposit",deposit);
        intent.putExtra("deposit_unit",deposit_unit);
        intent.putExtra("deposit_unit_name",deposit_unit_name);
        intent.setClass(context,AddInvestmentActivity.class);
        context.startActivityForResult(intent,requestCode);
    }

    /**
     * Checks run in the order minimum payment, deposit, unit, each failing with the same toast.
     * The text is not trimmed, so a value of only spaces counts as filled. All values go back as
     * strings under the keys launcherActivity uses, so the result can be fed into the next launch.
     */
    private void forResult(){

        if (TextUtils.isEmpty(etMini.getText().toString())){
            ToastHelper.toast(getResources().getString(R.string.information_incomplete));
        }else if (TextUtils.isEmpty(etDeposit.getText().toString())){
            ToastHelper.toast(getResources().getString(R.string.information_incomplete));
        }else if (TextUtils.isEmpty(deposit_unit)){
            ToastHelper.toast(getResources().getString(R.string.information_incomplete));
        }else {
            Intent intent = new Intent();
            intent.putExtra("minimum_payment",etMini.getText().toString());
            intent.putExtra("deposit",etDeposit.getText().toString());
            intent.putExtra("deposit_unit",deposit_unit);
            intent.putExtra("deposit_unit_name",tvUnit.getText().toString());
            setResult(Activity.RESULT_OK,intent);
            finish();
        }

    }

    /**
     * Shows a centered yes/no popup over a dimmed screen. "Yes" finishes without calling
     * setResult, so the caller gets RESULT_CANCELED and keeps its old values. "No", the close icon
     * or a touch outside only dismiss the popup.
     */
    private void doFinish() {

        View popView = LayoutInflater.from(this).inflate(R.layout.pop_review,null);

        TextView tv_title = popView.findViewById(R.id.tv_title);
        TextView tv_yes = popView.findViewById(R.id.tv_confirm);
        TextView tv_no = popView.findViewById(R.id.tv_cancle);
        ImageView iv_close = popView.findViewById(R.id.iv_close);

        tv_yes.setText(getResources().getString(R.string.yes));
        tv_no.setText(getResources().getString(R.string.no));
        tv_title.setText(getResources().getString(R.string.item_back));

        final CustomPopWindow mpopWindow;
        // MATCH_PARENT and WRAP_CONTENT give a full-width, content-height popup.
        mpopWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popView)
                .enableOutsideTouchableDissmiss(true)
                .enableBackgroundDark(true)
                .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
        mpopWindow.showAtLocation(toolbar, Gravity.CENTER, 0, 0);

        tv_yes.setOnClickListener(view1 -> {
            mpopWindow.dissmiss();
            finish();
        });

        tv_no.setOnClickListener(view1 -> mpopWindow.dissmiss());
        iv_close.setOnClickListener(view -> mpopWindow.dissmiss());
    }
}
