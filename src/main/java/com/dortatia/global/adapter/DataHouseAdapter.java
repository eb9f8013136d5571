/*
 * Binds each ranked listing entry to a card row showing score, title, a "country|city" location,
 * price, a rounded cover image, a trend icon and a rank marker. The adapter position, not the
 * item's ranking field, chooses the marker. Rows 0 to 2 get one of three crown backgrounds and
 * empty rank text. Every later row clears the background and shows the item's own ranking text.
 */
package com.dortatia.global.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;
import com.dortatia.global.bean.InsightBean;
import com.dortatia.global.utils.DisplayUtil;
import com.dortatia.global.utils.GlideUtils;

import java.util.List;

public class DataHouseAdapter extends BaseQuickAdapter<InsightBean.FourDataBean, BaseViewHolder> {

    public DataHouseAdapter(@Nullable List<InsightBean.FourDataBean> data) {
        super(R.layout.item_data_house, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InsightBean.FourDataBean item) {

        TextView tv_score = helper.getView(R.id.tv_score);
        ImageView iv_rank = helper.getView(R.id.iv_rank);

        tv_score.setText(item.getScore());
        helper.setText(R.id.tv_title, item.getTitle_en())
                .setText(R.id.tv_content, item.getCountry_name() + "|" + item.getCity_name())
                .setText(R.id.tv_price, item.getPrice_rmb());

        ImageView iv_score = helper.getView(R.id.iv_score);
        ImageView iv_cover = helper.getView(R.id.iv_cover);

        // Cover corners are rounded by 2dp, converted to pixels for the device density.
        GlideUtils.loadRoundCornerImg(mContext, iv_cover, item.getImg(), DisplayUtil.dip2px(2));
        // The trend icon comes from the comparison marker string: ">" gives up, "<" gives down,
        // and any other text gives the equal icon. Because equals is called on the marker itself,
        // a null marker throws here.
        if (item.getBig_or_small().equals(">")) {
            iv_score.setImageResource(R.drawable.data_up);
        } else if (item.getBig_or_small().equals("<")) {
            iv_score.setImageResource(R.drawable.data_down);
        } else {
            iv_score.setImageResource(R.drawable.data_equal);
        }

        TextView tv_ranking = helper.getView(R.id.tv_rank);
        // Rank text is cleared before the switch so a crowned row never shows a number beside its
        // crown. Only the default branch fills the text back in.
        tv_ranking.setText("");

        switch (helper.getAdapterPosition()) {
            case 0:
                iv_rank.setBackgroundResource(R.drawable.wangguan1);
                break;
            case 1:
                iv_rank.setBackgroundResource(R.drawable.wangguan2);
                break;
            case 2:
                iv_rank.setBackgroundResource(R.drawable.wangguan3);
                break;
            default:
                // A reused holder may still show a crown.
                iv_rank.setBackgroundResource(0);
                tv_ranking.setText(item.getRanking());
                break;
        }

    }


}
