/*
 * Shows a bottom sheet list of CountryIndexBean items and lets the user pick one. newInstance puts
 * the list in the arguments bundle and parseBundle reads it back. The views and adapter are then
 * set up, and initData hands the list to SelectCountryDialogAdapter. A row tap marks that row as
 * the only selected one, reports it to the listener and closes the dialog.
 */
package com.dortatia.global.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dortatia.global.R;

import java.util.ArrayList;
import java.util.List;

public class SelectCountryDialog extends BaseDialogFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    public static final String TAG = "SelectCountryDialog";
    public static final String COUNTRY_DATA = "countryData";

    private ArrayList<CountryIndexBean> beans;
    private ImageView ivClose;
    private RecyclerView recyclerView;
    private SelectCountryDialogAdapter selectCountryDialogAdapter;
    private OnSelectedListener listener;

    /**
     * Passing the list through arguments rather than a field lets the fragment recover it when the
     * system recreates it.
     */
    public static SelectCountryDialog newInstance(ArrayList<CountryIndexBean> countryIndexBeen) {
        SelectCountryDialog selectCountryDialog = new SelectCountryDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(COUNTRY_DATA, countryIndexBeen);
        selectCountryDialog.setArguments(bundle);
        return selectCountryDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.DialogCommonStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applied in onStart, once the dialog window exists, to pin the dialog to the bottom with
        // a size factor of 1f.
        setDialogGravity(Gravity.BOTTOM);
        setDialogSizePercent(1f);
        setCancelable(true);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_select_country;
    }

    @Override
    protected void parseBundle(Bundle bundle) {
        beans = (ArrayList<CountryIndexBean>) bundle.getSerializable(COUNTRY_DATA);
    }

    @Override
    protected void findViews() {
        ivClose = (ImageView) findViewById(R.id.iv_close);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);


    }

    @Override
    protected void initObjects() {
        // Needs recyclerView from findViews. It must run before setListener and initData, which
        // both use the adapter.
        initAdapter();
    }

    @Override
    protected void initData() {
        updateUI();
    }

    @Override
    protected void setListener() {
        ivClose.setOnClickListener(this);
        selectCountryDialogAdapter.setOnItemClickListener(this);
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
        List<CountryIndexBean> data = adapter.getData();
        // Clears every other row so exactly one item carries the selected flag. For example,
        // tapping position 2 in a list of 5 leaves only index 2 selected.
        for (int i = 0; i < data.size(); i++) {
            if (i == position) {
                data.get(i).setSelected(true);
            } else {
                data.get(i).setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
        // The listener is called without a null check, so setOnSelectedListener must be called
        // before a row can be tapped.
        listener.onSelected((CountryIndexBean) adapter.getItem(position));
        dismiss();
    }

    private void initAdapter() {
        selectCountryDialogAdapter = new SelectCountryDialogAdapter(R.layout.item_select_country_dialog);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(selectCountryDialogAdapter);
    }

    private void updateUI() {
        selectCountryDialogAdapter.setNewData(beans);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSelectedListener {
        void onSelected(CountryIndexBean country);
    }
}
