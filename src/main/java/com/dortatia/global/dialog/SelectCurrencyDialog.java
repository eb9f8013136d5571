/*
 * Shows a bottom sheet list of currency entries from the arguments bundle and lets the user pick
 * one. It reuses the country picker layout, replacing its title with the please_select string, and
 * binds rows through SelectCurrencyDialogAdapter. A tap stores the chosen position as a
 * preference, marks that row as the only selected one, reports it to the listener and closes the
 * dialog.
 */
package com.dortatia.global.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortatia.global.R;
import com.dortatia.global.bean.SettingInfoBean;
import com.dortatia.global.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectCurrencyDialog extends BaseDialogFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    public static final String TAG = "SelectCountryDialog";
    /**
     * Key under which newInstance stores the currency list and parseBundle reads it back.
     */
    public static final String COUNTRY_DATA = "countryData";

    private ArrayList<SettingInfoBean.CountryCoinBean> beans;
    private ImageView ivClose;
    private RecyclerView recyclerView;
    private SelectCurrencyDialogAdapter selectCurrencyDialogAdapter;
    private OnSelectedListener listener;

    public static SelectCurrencyDialog newInstance(ArrayList<SettingInfoBean.CountryCoinBean> coinBeans) {
        SelectCurrencyDialog selectCurrencyDialog = new SelectCurrencyDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(COUNTRY_DATA, coinBeans);
        selectCurrencyDialog.setArguments(bundle);
        return selectCurrencyDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogCommonStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        setDialogGravity(Gravity.BOTTOM);
        setDialogSizePercent(1f);
        // Lets the dialog be dismissed with back without calling the listener.
        setCancelable(true);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_select_country;
    }

    @Override
    protected void parseBundle(Bundle bundle) {
        beans = (ArrayList<SettingInfoBean.CountryCoinBean>) bundle.getSerializable(COUNTRY_DATA);
    }

    @Override
    protected void findViews() {
        ivClose = (ImageView) findViewById(R.id.iv_close);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(getResources().getString(R.string.please_select));

    }

    @Override
    protected void initObjects() {
        // initAdapter needs recyclerView from findViews. The adapter it creates is used later by
        // setListener and updateUI.
        initAdapter();
    }

    @Override
    protected void initData() {
        updateUI();
    }

    @Override
    protected void setListener() {
        ivClose.setOnClickListener(this);
        selectCurrencyDialogAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Saved under "coin" as the one-based row number in string form. For example, tapping the
        // third row (position 2) stores "3". The stored value reflects row order only, not any
        // field of the chosen entry.
        SharedPreferencesUtil.putData("coin",(position+1)+"");
        List<SettingInfoBean.CountryCoinBean> data = adapter.getData();
        // Resets every other entry so only the tapped one carries the selected flag when the
        // adapter redraws.
        for (int i = 0; i < data.size(); i++) {
            if (i == position) {
                data.get(i).setSelected(true);
            } else {
                data.get(i).setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
        // The listener is called without a null check, so setOnSelectedListener must run before
        // the first tap. The dialog is dismissed right after the listener returns.
        listener.onSelected((SettingInfoBean.CountryCoinBean) adapter.getItem(position));
        dismiss();
    }

    private void initAdapter() {
        selectCurrencyDialogAdapter = new SelectCurrencyDialogAdapter(R.layout.item_select_country_dialog);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(selectCurrencyDialogAdapter);
    }

    private void updateUI() {
        selectCurrencyDialogAdapter.setNewData(beans);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSelectedListener {
        void onSelected(SettingInfoBean.CountryCoinBean coin);
    }
}
