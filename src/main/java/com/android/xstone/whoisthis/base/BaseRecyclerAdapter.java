/*
 * Adapter that lists header views first and data items after them, mapping each adapter position
 * to a header or data index by subtracting the header count. Each data row gets its own
 * IViewHolder from createViewHolder, wrapped in BaseViewHolder. Item clicks report the data index
 * rather than the adapter position.
 */
package com.android.xstone.whoisthis.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：头部 View 排在最前，其后每条数据一个 IViewHolder
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 头部的 viewType 从这里往下数，不与数据项的 viewType 冲突
    private static final int TYPE_HEADER = -1000;

    protected final List<T> mList = new ArrayList<>();
    private final List<ItemView> mHeaderList = new ArrayList<>();
    private OnItemClickListener mClickListener;

    protected abstract IViewHolder<T> createViewHolder(int viewType);

    /**
     * 用新数据替换列表
     */
    public void addItems(List<T> items) {
        // Replaces rather than appends; a null list leaves the adapter with only its headers.
        mList.clear();
        if (items != null) {
            mList.addAll(items);
        }
        notifyDataSetChanged();
    }

    public void addHeaderView(ItemView view) {
        mHeaderList.add(view);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mClickListener = listener;
    }

    /**
     * 数据项的 viewType，子类有多种条目时覆写
     */
    protected int getViewType(int pos) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderList.size()) {
            // Each header gets a distinct type counting down from TYPE_HEADER: header 0 is -1000
            // and header 1 is -1001, so subclass types must stay above -1000.
            return TYPE_HEADER - position;
        }
        // With two headers, adapter position 5 becomes data index 3.
        return getViewType(position - mHeaderList.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType <= TYPE_HEADER) {
            // Reverses the type mapping: viewType -1001 gives header index 1.
            View view = mHeaderList.get(TYPE_HEADER - viewType).onCreateView(parent);
            // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {
            };
        }
        IViewHolder<T> holder = createViewHolder(viewType);
        View view = holder.createItemView(parent);
        // initView runs after createItemView so the holder can find its controls in the inflated
        // view.
        holder.initView();
        return new BaseViewHolder<>(view, holder);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < mHeaderList.size()) {
            mHeaderList.get(position).onBindView(holder.itemView);
            return;
        }
        final int pos = position - mHeaderList.size();
        ((BaseViewHolder<T>) holder).mHolder.onBind(mList.get(pos), pos);
        // Set on every bind because a recycled holder would otherwise keep the listener carrying
        // an earlier row's index.
        holder.itemView.setOnClickListener(v -> {
            if (mClickListener != null) {
                mClickListener.onItemClick(v, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mHeaderList.size() + mList.size();
    }

    static class BaseViewHolder<T> extends RecyclerView.ViewHolder {
        final IViewHolder<T> mHolder;

        BaseViewHolder(View itemView, IViewHolder<T> holder) {
            super(itemView);
            mHolder = holder;
        }
    }

    /**
     * 列表头部
     */
    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View view);
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
