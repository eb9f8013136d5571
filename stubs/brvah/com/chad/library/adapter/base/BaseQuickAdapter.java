// Stand-in for BRVAH 2.x (com.github.CymChad:BaseRecyclerViewAdapterHelper) BaseQuickAdapter.
package com.chad.library.adapter.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /** View type of the single row shown by {@link #setEmptyView(View)} while the data is empty. */
    public static final int EMPTY_VIEW = 0x111;
    /** View type of the load-more footer row. */
    public static final int LOADING_VIEW = 0x222;
    /** View type of the row that holds the views given to {@link #addHeaderView(View)}. */
    private static final int HEADER_VIEW = 0x333;

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    protected Context mContext;
    protected int layoutResId;
    protected List<T> data;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private View emptyView;
    private LinearLayout headerLayout;
    private RequestLoadMoreListener requestLoadMoreListener;
    private LoadMoreView loadMoreView;
    private boolean loadMoreEnable;
    private boolean loadMoreEndGone;

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    private boolean isShowingEmptyView() {
        return emptyView != null && data.isEmpty();
    }

    private boolean hasLoadMoreFooter() {
        return loadMoreEnable && requestLoadMoreListener != null && loadMoreView != null
                && !loadMoreEndGone && !data.isEmpty();
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == EMPTY_VIEW) {
            // Unlike BRVAH, which wraps the empty view in a FrameLayout of its own, this stub uses
            // the view itself as the row, so it is first taken off any parent.
            if (emptyView.getParent() instanceof ViewGroup) {
                ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            }
            return (K) new BaseViewHolder(emptyView);
        }
        if (viewType == HEADER_VIEW) {
            if (headerLayout.getParent() instanceof ViewGroup) {
                ((ViewGroup) headerLayout.getParent()).removeView(headerLayout);
            }
            return (K) new BaseViewHolder(headerLayout);
        }
        if (viewType == LOADING_VIEW) {
            View footer = LayoutInflater.from(mContext)
                    .inflate(loadMoreView.getLayoutId(), parent, false);
            return (K) new BaseViewHolder(footer);
        }
        View view = LayoutInflater.from(mContext)
                .inflate(getLayoutId(viewType), parent, false);
        final K holder = (K) new BaseViewHolder(view);
        holder.adapter = this;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Listeners get the position in the data, headers not counted.
                int position = holder.getAdapterPosition() - getHeaderLayoutCount();
                if (onItemClickListener != null && position >= 0 && position < data.size()) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int position = holder.getAdapterPosition();
                return onItemLongClickListener != null && position != RecyclerView.NO_POSITION
                        && position < data.size()
                        && onItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v, position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(final K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == EMPTY_VIEW || viewType == HEADER_VIEW) {
            return;
        }
        if (viewType == LOADING_VIEW) {
            int status = loadMoreView.getLoadMoreStatus();
            if (status == LoadMoreView.STATUS_DEFAULT) {
                loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
                loadMoreView.convert(holder);
                // Posted so the listener never notifies the adapter while RecyclerView lays out.
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (requestLoadMoreListener != null) {
                            requestLoadMoreListener.onLoadMoreRequested();
                        }
                    }
                });
            } else {
                loadMoreView.convert(holder);
                // a failed page is asked for again with a tap on the footer
                holder.itemView.setOnClickListener(status != LoadMoreView.STATUS_FAIL ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
                        notifyDataSetChanged();
                    }
                });
            }
            return;
        }
        convert(holder, data.get(position - getHeaderLayoutCount()));
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowingEmptyView()) {
            return EMPTY_VIEW;
        }
        if (position < getHeaderLayoutCount()) {
            return HEADER_VIEW;
        }
        if (position - getHeaderLayoutCount() == data.size() && hasLoadMoreFooter()) {
            return LOADING_VIEW;
        }
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        if (isShowingEmptyView()) {
            return 1;
        }
        return getHeaderLayoutCount() + data.size() + (hasLoadMoreFooter() ? 1 : 0);
    }

    /** 1 once a header view was added (all header views share one row), else 0. */
    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        headerLayout.addView(header);
        notifyDataSetChanged();
    }

    public void removeAllHeaderView() {
        if (getHeaderLayoutCount() > 0) {
            headerLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        if (position >= 0 && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    public void setNewData(List<T> data) {
        this.data = data == null ? new ArrayList<T>() : data;
        loadMoreEndGone = false;
        if (loadMoreView != null) {
            loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
        notifyDataSetChanged();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener) {
        this.requestLoadMoreListener = requestLoadMoreListener;
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        this.loadMoreEnable = enable;
        notifyDataSetChanged();
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
        notifyDataSetChanged();
    }

    public void loadMoreComplete() {
        loadMoreEndGone = false;
        if (loadMoreView != null) {
            loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
        notifyDataSetChanged();
    }

    public void loadMoreFail() {
        if (loadMoreView != null) {
            loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_FAIL);
        }
        notifyDataSetChanged();
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    public void loadMoreEnd(boolean gone) {
        loadMoreEndGone = gone;
        if (loadMoreView != null) {
            loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_END);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }
}
