// Stand-in for EasyRecyclerView's (com.camnter:easyrecyclerview) EasyRecyclerViewHolder: a view
// holder that finds views in its row.
package com.camnter.easyrecyclerview.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EasyRecyclerViewHolder extends RecyclerView.ViewHolder {

    public EasyRecyclerViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        return (T) itemView.findViewById(id);
    }
}
