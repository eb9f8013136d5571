/*
 * Shows a list of drawable resource ids as full images. A skip button is wired to the adapter's
 * child-click listener.
 */
package com.dortatia.global.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;

import java.util.List;

public class IndexAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public IndexAdapter(List<Integer> data) {
        super(R.layout.layout_splash_firstchoose_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, Integer model) {
        ImageView givAd = holder.getView(R.id.giv_ad);
        TextView tvSkip = holder.getView(R.id.tv_skip);
        givAd.setImageResource(model);

        // The skip button is made visible only at position 3. This method never hides it on any
        // other row.
        if (holder.getAdapterPosition() == 3) {
            tvSkip.setVisibility(View.VISIBLE);
        }

        holder.addOnClickListener(R.id.tv_skip);

    }
}
