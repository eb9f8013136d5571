/*
 * Lists the available languages by description. The row whose code matches the current locale from
 * Utils.getLocal gets the select indicator, and every other row gets the normal one. The mark is
 * recomputed on each bind, so changing the locale and refreshing moves it.
 */
package com.dortatia.global.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;
import com.dortatia.global.bean.LanguageBean;
import com.dortatia.global.utils.Utils;

import java.util.List;

public class LanuageAdapter extends BaseQuickAdapter<LanguageBean,BaseViewHolder>{

    public LanuageAdapter(@Nullable List<LanguageBean> data) {
        super(R.layout.item_language, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LanguageBean item) {
        ImageView iv_lan = helper.getView(R.id.iv_lan);
        // equals is called on getLocal's result, so the language code must match exactly,
        // including case.
        if (Utils.getLocal().equals(item.getLang())){
            iv_lan.setBackgroundResource(R.drawable.ic_layout_select);
        }else {
            iv_lan.setBackgroundResource(R.drawable.ic_layout_normal);
        }

        helper.setText(R.id.tv_country,item.getDes());
    }


}
