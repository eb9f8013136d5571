/*
 * Shows a country list that mixes header rows and data rows, picking a layout per item by its
 * type. Type 1 uses the header layout and shows pinnedHeaderName. Type 2 uses the data layout and
 * shows country and number. The header type 1 is also passed to FullSpanUtil, both when the
 * adapter attaches to a RecyclerView and when each holder attaches to the window.
 */
package com.dortatia.global.adapter;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;
import com.dortatia.global.bean.CountryItem;
import com.dortatia.global.utils.FullSpanUtil;

import java.util.List;

public class CountryAdapter extends BaseMultiItemQuickAdapter<CountryItem, BaseViewHolder> {

    public CountryAdapter(List<CountryItem> data) {
        super(data);
        // Each CountryItem must report 1 or 2 as its type, since only these two types have layouts
        // registered.
        addItemType(1, R.layout.item_getcountry_header);
        addItemType(2, R.layout.item_getcountry_data);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Called after super so the base adapter's own attach handling runs first. It passes the
        // same header type used in convert.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 1);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        FullSpanUtil.onViewAttachedToWindow(holder, this, 1);
    }

    @Override
    protected void convert(BaseViewHolder holder, CountryItem item) {
        // Dispatches on the holder's view type, using the same 1 and 2 registered in the
        // constructor. Any other type sets nothing.
        switch (holder.getItemViewType()) {
            case 1:
                holder.setText(R.id.tv_top, item.pinnedHeaderName);
                break;
            case 2:
                holder
                        .setText(R.id.tv_country, item.getCountry())
                        .setText(R.id.tv_code, item.getNum())
                ;
                break;
        }
    }

}
