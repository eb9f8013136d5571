/*
 * Renders a ranked list of cities. Each row shows the name and score, a trend icon chosen from the
 * item's comparison string, and a rank marker. Positions 1 to 3 get crown backgrounds, and every
 * other position gets a zero-padded number.
 */
package com.dortatia.global.adapter;

import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;
import com.dortatia.global.bean.InsightBean;

import java.util.List;

public class DataCityAdapter extends BaseQuickAdapter<InsightBean.CityDataBean, BaseViewHolder> {

    public DataCityAdapter(@Nullable List<InsightBean.CityDataBean> data) {
        super(R.layout.item_data_city, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InsightBean.CityDataBean item) {
        helper.setText(R.id.tv_brand, item.getName())
                .setText(R.id.tv_score, item.getScore());
        ImageView view = helper.getView(R.id.iv_develop);
        ImageView iv_score = helper.getView(R.id.iv_score);
        ImageView iv_ranking = helper.getView(R.id.iv_ranking);
        // ">" selects the up icon and "<" selects the down icon. Any other string, such as "=",
        // selects the equal icon.
        if (item.getBig_or_small().equals(">")) {
            iv_score.setImageResource(R.drawable.data_up);
        } else if (item.getBig_or_small().equals("<")) {
            iv_score.setImageResource(R.drawable.data_down);
        } else {
            iv_score.setImageResource(R.drawable.data_equal);
        }
        TextView tv_ranking = helper.getView(R.id.tv_ranking);
        // Emptied first, so a crown row that reuses a numbered row's holder does not keep the old
        // number.
        tv_ranking.setText("");
        Log.e("kern--city", helper.getAdapterPosition() + "--");
        // Rank follows adapter position. Positions 1, 2 and 3 get the wangguan1 to wangguan3
        // backgrounds. Every other position, 0 included, takes the default branch: for example,
        // position 5 shows "05" and position 12 shows "12".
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
