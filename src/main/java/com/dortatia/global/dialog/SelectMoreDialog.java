/*
 * The list arrives through newInstance in the arguments Bundle, parseBundle takes it back out, and
 * the adapter shows it. Ticks live in each SelectBean's selected flag, so Confirm finds them by
 * scanning the adapter's data. Beans that arrive already selected show as ticked and are reported
 * unless the user unticks them. setOnSelectedListener must be called before the user confirms,
 * because Confirm calls the listener directly.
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
import com.dortatia.global.bean.SelectBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Multiple-choice list of SelectBean at the bottom. A tap ticks or unticks a row; Confirm hands
 * the positions of the ticked rows, in list order, to OnSelectedListener and closes the dialog.
 */
public class SelectMoreDialog extends BaseDialogFragment implements View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * The single key that newInstance writes the list under and parseBundle reads it from.
     */
    public static final String COUNTRY_DATA = "countryData";

    private ArrayList<SelectBean> beans;
    private ImageView ivClose;
    private View tvConfirm;
    private RecyclerView recyclerView;
    private SelectMoreAdapter selectMoreAdapter;
    private OnSelectedListener listener;

    public static SelectMoreDialog newInstance(ArrayList<SelectBean> beans) {
        SelectMoreDialog dialog = new SelectMoreDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable(COUNTRY_DATA, beans);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the dialog is created so it has no title bar and uses DialogCommonStyle.
        setStyle(STYLE_NO_TITLE, R.style.DialogCommonStyle);
    }

    @Override
    public void onStart() {
        // The window exists by onStart, so the bottom gravity and full-width sizing are applied
        // here rather than in onCreateView.
        super.onStart();
        setDialogGravity(Gravity.BOTTOM);
        setDialogSizePercent(1f);
        setCancelable(true);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.dialog_select_more;
    }

    @Override
    protected void parseBundle(Bundle bundle) {
        // Unchecked cast: the value must be the ArrayList<SelectBean> that newInstance stored.
        beans = (ArrayList<SelectBean>) bundle.getSerializable(COUNTRY_DATA);
    }

    @Override
    protected void findViews() {
        ivClose = (ImageView) findViewById(R.id.iv_close);
        tvConfirm = findViewById(R.id.tv_confirm);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    protected void initObjects() {
        selectMoreAdapter = new SelectMoreAdapter(R.layout.item_select_country_dialog);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(selectMoreAdapter);
    }

    @Override
    protected void initData() {
        // The adapter is given the same list that was read from the arguments, so the ticks below
        // change those beans.
        selectMoreAdapter.setNewData(beans);
    }

    @Override
    protected void setListener() {
        ivClose.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        selectMoreAdapter.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The close icon and Confirm share this handler; only Confirm reports a result.
        if (v.getId() == R.id.tv_confirm) {
            List<Integer> positions = new ArrayList<>();
            List<SelectBean> data = selectMoreAdapter.getData();
            // Positions follow list order: with four rows where rows 1 and 3 are ticked, the
            // listener gets [1, 3], and with none ticked it gets an empty list.
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).isSelected()) {
                    positions.add(i);
                }
            }
            listener.onSelected(positions);
        }
        // Runs for both views, so closing without confirming reports nothing.
        dismiss();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        SelectBean bean = (SelectBean) adapter.getItem(position);
        // Flips the flag on the bean itself, and notifyItemChanged redraws only that row.
        bean.setSelected(!bean.isSelected());
        adapter.notifyItemChanged(position);
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public interface OnSelectedListener {
        void onSelected(List<Integer> positions);
    }
}
