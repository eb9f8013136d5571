/*
 * Lists education entries. Each row shows the entry's name next to a swatch whose colour depends
 * only on the row's position in the list.
 */
package com.dortatia.global.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;
import com.dortatia.global.bean.PortraitBean;

import java.util.List;

public class DataEdcAdapter extends BaseQuickAdapter<PortraitBean.EducationBean, BaseViewHolder> {

    public DataEdcAdapter(@Nullable List<PortraitBean.EducationBean> data) {
        // Rows inflate item_data_edc. The swatch at vw_holder is fetched as a TextView.
        super(R.layout.item_data_edc, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PortraitBean.EducationBean item) {
        helper.setText(R.id.tv_name, item.getName());
        TextView vwHolder = helper.getView(R.id.vw_holder);
        // Six fixed colours are assigned by position, from color_3268ee at 0 through color_32dfee
        // at 5, so list order decides each entry's colour. Positions above 5 leave the background
        // untouched.
        switch (helper.getAdapterPosition()) {
            case 0:
                vwHolder.setBackgroundColor(mContext.getResources().getColor(R.color.color_3268ee));
                break;
            case 1:
                vwHolder.setBackgroundColor(mContext.getResources().getColor(R.color.color_32ee98));
                break;
            case 2:
                vwHolder.setBackgroundColor(mContext.getResources().getColor(R.color.color_a1ee32));
                break;
            case 3:
                vwHolder.setBackgroundColor(mContext.getResources().getColor(R.color.color_4832ee));
                break;
            case 4:
                vwHolder.setBackgroundColor(mContext.getResources().getColor(R.color.color_2621e4));
                break;
            case 5:
                vwHolder.setBackgroundColor(mContext.getResources().getColor(R.color.color_32dfee));
                break;
        }

    }
}
