// Stand-in for NetEase NIM UIKit com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase.
package com.netease.nim.uikit.business.session.viewholder;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * Draws one message row: the sender's avatar (a plain square), the content that the subclass
 * inflates and binds, and a "Sent" receipt beside an outgoing message. Incoming rows sit on the
 * left, outgoing ones on the right, middle items centred without avatar.
 */
public abstract class MsgViewHolderBase {

    protected Context context;
    /** The whole row; the content's views are found in it. */
    protected View view;
    protected IMMessage message;

    private LinearLayout row;
    private View headLeft;
    private View headRight;
    private TextView receipt;

    /**
     * The adapter argument is ignored here, while the UIKit holder keeps it for its subclasses.
     */
    public MsgViewHolderBase(BaseMultiItemFetchLoadAdapter adapter) {
    }

    protected abstract int getContentResId();

    protected abstract void inflateContentView();

    protected abstract void bindContentView();

    protected void onItemClick() {
    }

    protected boolean isShowHeadImage() {
        return true;
    }

    protected boolean isMiddleItem() {
        return false;
    }

    protected boolean shouldDisplayReceipt() {
        return true;
    }

    public View createView(ViewGroup parent) {
        context = parent.getContext();
        int pad = dp(8);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        headLeft = head(Color.parseColor("#4A90E2"));
        receipt = new TextView(context);
        receipt.setText("Sent");
        receipt.setTextColor(Color.GRAY);
        receipt.setPadding(pad, 0, pad, 0);
        FrameLayout content = new FrameLayout(context);
        LayoutInflater.from(context).inflate(getContentResId(), content, true);
        content.setOnClickListener(v -> onItemClick());
        headRight = head(Color.parseColor("#7ED321"));
        row.addView(headLeft);
        row.addView(receipt);
        row.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(headRight);
        view = row;
        inflateContentView();
        return row;
    }

    public void bind(IMMessage message) {
        this.message = message;
        boolean middle = isMiddleItem();
        boolean out = message.getDirect() == MsgDirectionEnum.Out;
        row.setGravity(middle ? Gravity.CENTER_HORIZONTAL : out ? Gravity.END : Gravity.START);
        headLeft.setVisibility(isShowHeadImage() && !middle && !out ? View.VISIBLE : View.GONE);
        headRight.setVisibility(isShowHeadImage() && !middle && out ? View.VISIBLE : View.GONE);
        // Every outgoing row shows the fixed text Sent. Nothing here tracks whether the peer has
        // read the message, as the UIKit read receipt does.
        receipt.setVisibility(shouldDisplayReceipt() && !middle && out ? View.VISIBLE : View.GONE);
        bindContentView();
    }

    private View head(int color) {
        View head = new View(context);
        head.setBackgroundColor(color);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(40), dp(40));
        params.setMargins(dp(4), 0, dp(4), 0);
        head.setLayoutParams(params);
        return head;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
