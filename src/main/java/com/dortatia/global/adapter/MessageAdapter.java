/*
 * Shows message groups, each row being a time label over a nested vertical list of that group's
 * NewsData entries. The type string given at construction decides, for every group, which view
 * type the nested MessageMultipleAdapter renders each entry with, and what a tap on a nested entry
 * opens. A new layout manager, item list and nested adapter are built on every bind, so nothing is
 * shared between rows.
 */
package com.dortatia.global.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dortatia.global.R;
import com.dortatia.global.activity.CustomerActivity;
import com.dortatia.global.activity.PublishActivity;
import com.dortatia.global.bean.MessageBean;
import com.dortatia.global.bean.MessageMultipleItemData;
import com.dortatia.global.im.session.SessionHelper;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseQuickAdapter<MessageBean,BaseViewHolder> {

    /**
     * Message category, read by both the switch and the click listener; it must not be null, since
     * a switch on a null string throws NullPointerException.
     */
    private String type;

    public MessageAdapter(List<MessageBean> data,String type) {
        super(R.layout.item_message_list,data);
        this.type=type;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean model) {
        helper.setText(R.id.tv_time,model.getTime());
        RecyclerView recyclerView=helper.getView(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        List<MessageMultipleItemData> mLists = new ArrayList<>();
        MessageMultipleAdapter mAdapter=new MessageMultipleAdapter(mLists);
        // Chat maps to NAV_LEAVE, user to NAV_NEW_CUSTOMER, house and any unknown type to
        // NAV_REVIEW, and video to view type 4, which MessageMultipleAdapter registers with the
        // review layout.
        switch (type) {
            case "chat":
                for (int i = 0; i < model.getData().size(); i++) {
                    mLists.add(new MessageMultipleItemData(MessageMultipleItemData.NAV_LEAVE,model.getData().get(i)));
                }
                break;
            case "user":
                for (int i = 0; i < model.getData().size(); i++) {
                    mLists.add(new MessageMultipleItemData(MessageMultipleItemData.NAV_NEW_CUSTOMER,model.getData().get(i)));
                }
                break;
            case "house":
                for (int i = 0; i < model.getData().size(); i++) {
                    mLists.add(new MessageMultipleItemData(MessageMultipleItemData.NAV_REVIEW,model.getData().get(i)));
                }
                break;
            case "video":
                for (int i = 0; i < model.getData().size(); i++) {
                    mLists.add(new MessageMultipleItemData(4, model.getData().get(i)));
                }
                break;
            default:
                for (int i = 0; i < model.getData().size(); i++) {
                    mLists.add(new MessageMultipleItemData(MessageMultipleItemData.NAV_REVIEW,model.getData().get(i)));
                }
        }
        // The items are all added before the nested adapter is attached to the RecyclerView.
        recyclerView.setAdapter(mAdapter);
        // The position indexes mLists, which holds the group's entries in order. Unknown types are
        // rendered as reviews but open nothing on tap; video opens PublishActivity with 2 and
        // house with 0.
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (type.equals("chat")) {
                SessionHelper.startP2PSession(mContext, mLists.get(position).getData().getAccid());
            } else if (type.equals("user")) {
                CustomerActivity.launcherActivity(mContext, mLists.get(position).getData().getId());
            } else if (type.equals("video")) {
                PublishActivity.launcherActivity(mContext,2);
            } else if (type.equals("house")) {
                PublishActivity.launcherActivity(mContext,0);
            }
        });
    }
}
