/*
 * Renders a ranked list of developers. Each row shows the short name, the score, a logo loaded by
 * GlideUtils, a trend icon from the comparison string, and a rank marker. The top three positions
 * get crowns, and the rest show a zero-padded number.
 */
package com.dortatia.global.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;
import com.dortatia.global.bean.InsightBean;
import com.dortatia.global.utils.GlideUtils;

import java.util.List;

public class DataDeveloperAdapter extends BaseQuickAdapter<InsightBean.DeveloperDataBean, BaseViewHolder> {

    public DataDeveloperAdapter(@Nullable List<InsightBean.DeveloperDataBean> data) {
        super(R.layout.item_data_develop, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InsightBean.DeveloperDataBean item) {
        helper.setText(R.id.tv_brand, item.getEasyname())
                .setText(R.id.tv_score, item.getScore());
        ImageView iv_develop = helper.getView(R.id.iv_develop);
        ImageView iv_score = helper.getView(R.id.iv_score);
        ImageView iv_ranking = helper.getView(R.id.iv_ranking);
        // The logo is loaded from getLogo into the row's developer image.
        GlideUtils.loadImg(mContext, iv_develop, item.getLogo());
        // ">" gives the up arrow and "<" gives the down arrow. Every other value falls to the
        // equal icon.
        if (item.getBig_or_small().equals(">")) {
            iv_score.setImageResource(R.drawable.data_up);
        } else if (item.getBig_or_small().equals("<")) {
            iv_score.setImageResource(R.drawable.data_down);
        } else {
            iv_score.setImageResource(R.drawable.data_equal);
        }
        TextView tv_ranking = helper.getView(R.id.tv_ranking);
        // The rank text is reset before the switch, because crown positions never write it and a
        // recycled holder may carry a number.
        tv_ranking.setText("");
        // Rank is the adapter position. Positions 1 to 3 use crown backgrounds. Any other
        // position, including 0, shows text: position 7 becomes "07" and position 15 stays "15".
        switch (helper.getAdapterPosition()) {
            case 1:
                iv_ranking.setBackgroundResource(R.drawable.wangguan1);
                break;
            case 2:
                iv_ranking.setBackgroundResource(R.drawable.wangguan2);
                break;
            case 3:
                iv_ranking.setBackgroundResource(R.drawable.wangguan3);
                break;
            default:
                // A reused holder may still show a crown.
                iv_ranking.setBackgroundResource(0);
                if (helper.getAdapterPosition() < 9) {
                    tv_ranking.setText("0" + helper.getAdapterPosition());
                } else {
                    tv_ranking.setText("" + helper.getAdapterPosition());
                }
                break;

        }
    }
}
