/*
 * Shows a bottom sheet list of generic SelectBean items and lets the user pick one, optionally
 * starting scrolled to a given row. newInstance stores the list and a start position in the
 * arguments, and parseBundle reads both back. initAdapter builds the list and scrolls to the
 * position, and updateUI hands the items to SelectAdapter. A row tap marks only that row selected,
 * reports it to the listener and closes the dialog.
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
import com.dortatia.global.bean.SelectBean;

import java.util.ArrayList;
import java.util.List;

public class SelectDialog extends BaseDialogFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    public static final String TAG = "SelectCountryDialog";
    public static final String COUNTRY_DATA = "countryData";

    private ArrayList<SelectBean> beans;
    private ImageView ivClose;
    private RecyclerView recyclerView;
    private SelectAdapter selectAdapter;
    private OnSelectedListener listener;
    /**
     * Start row for the list, read from the "position" argument. A value of 0 keeps the list at
     * the top.
     */
    private int postion=0;

    public static SelectDialog newInstance(ArrayList<SelectBean> selectBeans) {
        SelectDialog selectDialog = new SelectDialog();
        Bundle bundle = new Bundle();
        // The one-argument factory stores 0, so parseBundle always finds a position.
        bundle.putInt("position",0);
        bundle.putSerializable(COUNTRY_DATA, selectBeans);
        selectDialog.setArguments(bundle);
        return selectDialog;
    }

    public static SelectDialog newInstance(ArrayList<SelectBean> selectBeans,int position) {
        SelectDialog selectDialog = new SelectDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("position",position);
        bundle.putSerializable(COUNTRY_DATA, selectBeans);
        selectDialog.setArguments(bundle);
        return selectDialog;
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
        // Back can close the dialog without a selection, and in that case the listener is not
        // called.
        setCancelable(true);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_select_country;
    }

    @Override
    protected void parseBundle(Bundle bundle) {
        beans = (ArrayList<SelectBean>) bundle.getSerializable(COUNTRY_DATA);
        // getInt returns 0 when the key is absent, which matches the default of the one-argument
        // factory.
        postion=bundle.getInt("position");
    }

    @Override
    protected void findViews() {
        ivClose = (ImageView) findViewById(R.id.iv_close);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        TextView tv_title=(TextView) findViewById(R.id.tv_title);
        // Replaces the title of the shared country layout with the please_select string.
        tv_title.setText(getResources().getString(R.string.please_select));
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    protected void initObjects() {
        initAdapter();
    }

    @Override
    protected void initData() {
        updateUI();

    }

    @Override
    protected void setListener() {
        ivClose.setOnClickListener(this);
        selectAdapter.setOnItemClickListener(this);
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
        List<SelectBean> data = adapter.getData();
        // Clears the flag on every other item so exactly one SelectBean is marked selected when
        // the list redraws.
        for (int i = 0; i < data.size(); i++) {
            if (i == position) {
                data.get(i).setSelected(true);
            } else {
                data.get(i).setSelected(false);
            }
        }
        adapter.notifyDataSetChanged();
        // listener is used without a null check, so setOnSelectedListener must be called before
        // any row is tapped.
        listener.onSelected((SelectBean) adapter.getItem(position));
        dismiss();
    }

    private void initAdapter() {
        selectAdapter = new SelectAdapter(R.layout.item_select_country_dialog);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(selectAdapter);
        // With newInstance(list, 5), this asks the RecyclerView to bring the sixth row into view.
        recyclerView.scrollToPosition(postion);
    }

    private void updateUI() {
        selectAdapter.setNewData(beans);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSelectedListener {
        void onSelected(SelectBean item);
    }

}
