/*
 * Stand-in for the base library's BaseRecyclerAdapter (library not served): a RecyclerView adapter
 * over a list of items with at most one header view above them and an item click listener.
 */
package com.coding.qzy.baselibrary.widget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface OnItemClickListener {
        /** position: the item's index in the items (the header not counted). */
        void onItemClick(int position, Object item);
    }

    private List<T> items = new ArrayList<>();
    private View header;
    private OnItemClickListener listener;

    protected abstract int getItemLayoutId();

    protected abstract void bindItem(View view, T item, int position);

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        this.header = header;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private int headerCount() {
        return header == null ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return headerCount() + items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headerCount() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = viewType == 0 ? header : LayoutInflater.from(parent.getContext()).inflate(getItemLayoutId(), parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position < headerCount()) {
            return;
        }
        final int index = position - headerCount();
        final T item = items.get(index);
        bindItem(holder.itemView, item, index);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(index, item);
                }
            }
        });
    }
}
