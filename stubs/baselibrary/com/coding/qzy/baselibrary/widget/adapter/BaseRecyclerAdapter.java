/*
 * Stand-in for the base library's BaseRecyclerAdapter (library not served): items in text rows
 * (simple_list_item_1), one optional header view above them, and an item click listener.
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
        /** position: among the items, the header not counted. */
        void onItemClick(int position, Object item);
    }

    private List<T> items = new ArrayList<>();
    private View header;
    private OnItemClickListener listener;

    protected abstract void bindItem(View row, T item, int position);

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

    @Override
    public int getItemCount() {
        return (header == null ? 0 : 1) + items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return header != null && position == 0 ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(viewType == 0 ? header
                : LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int index = position - (header == null ? 0 : 1);
        if (index >= 0) {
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
}
