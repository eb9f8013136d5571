// Stand-in for NetEase NIM UIKit com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter:
// the session screen's message list, each row drawn by the view holder registered for its attachment.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The adapter shows the whole list it is handed. It fetches no older or newer messages on scroll,
 * unlike the UIKit adapter with its fetch-more and load-more support.
 */
public class BaseMultiItemFetchLoadAdapter extends RecyclerView.Adapter<BaseMultiItemFetchLoadAdapter.Row> {

    public static class Row extends RecyclerView.ViewHolder {
        final MsgViewHolderBase holder;

        Row(MsgViewHolderBase holder, ViewGroup parent) {
            super(holder.createView(parent));
            this.holder = holder;
        }
    }

    private final List<IMMessage> messages;
    /** The view holder classes met so far; a view type is an index in this list. */
    private final List<Class<? extends MsgViewHolderBase>> holderTypes = new ArrayList<>();

    public BaseMultiItemFetchLoadAdapter(List<IMMessage> messages) {
        this.messages = messages;
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends MsgViewHolderBase> type = NimUIKit.viewHolderFor(messages.get(position).getAttachment());
        if (!holderTypes.contains(type)) {
            holderTypes.add(type);
        }
        return holderTypes.indexOf(type);
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        try {
            return new Row(holderTypes.get(viewType).getConstructor(BaseMultiItemFetchLoadAdapter.class)
                    .newInstance(this), parent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + holderTypes.get(viewType), e);
        }
    }

    @Override
    public void onBindViewHolder(Row row, int position) {
        row.holder.bind(messages.get(position));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }
}
