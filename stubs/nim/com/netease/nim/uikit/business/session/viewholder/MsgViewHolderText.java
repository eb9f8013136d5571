// Part of the NetEase NIM UIKit stand-in: a message whose attachment has no registered view holder
// shows its text.
package com.netease.nim.uikit.business.session.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

public class MsgViewHolderText extends MsgViewHolderBase {

    private TextView text;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return android.R.layout.simple_list_item_1;
    }

    @Override
    protected void inflateContentView() {
        text = view.findViewById(android.R.id.text1);
    }

    @Override
    protected void bindContentView() {
        text.setText(message.getContent());
    }
}
