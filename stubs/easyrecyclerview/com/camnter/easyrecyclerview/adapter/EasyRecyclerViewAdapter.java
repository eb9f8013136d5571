// Stand-in for EasyRecyclerView's (com.camnter:easyrecyclerview) EasyRecyclerViewAdapter: a
// RecyclerView adapter over a list of rows that hands each bind to onBindRecycleViewHolder.
package com.camnter.easyrecyclerview.adapter;

import android.support.v7.widget.RecyclerView;

import com.camnter.easyrecyclerview.holder.EasyRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class EasyRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Object> mList = new ArrayList<>();

    public abstract int[] getItemLayouts();

    public abstract void onBindRecycleViewHolder(EasyRecyclerViewHolder viewHolder, int position);

    public abstract int getRecycleViewItemType(int position);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindRecycleViewHolder((EasyRecyclerViewHolder) holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return getRecycleViewItemType(position);
    }

    @Override
    public int getItemCount() {
        // Nothing fills mList here, so this stub always counts zero rows; the library's adapter
        // counts the list it is given.
        return mList.size();
    }

    @SuppressWarnings("unchecked")
    public <T> T getItem(int position) {
        return (T) mList.get(position);
    }
}
