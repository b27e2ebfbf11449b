/*
 * Supplies rows to an AdapterView from a list of items and keeps one holder per inflated row.
 * getView inflates the subclass's layout only when no recycled view is passed in. It then asks the
 * subclass for a holder, lets the holder find its child views, and stores the holder as the row's
 * tag, which recycled rows reuse. Every call then binds the item at that position. setItems swaps
 * the list and notifies observers so the view redraws.
 */
package com.renteto.parents.x.aixiaostart.ui.adapter.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renteto.parents.x.utils.ListUtils;

import java.util.List;

public abstract class BaseViewHolderAdapter<T> extends BaseAdapter {

    private List<T> items;

    public BaseViewHolderAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return ListUtils.size(items);
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes when the list is reordered or replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder<T> holder = null;
        if (convertView == null) {
            // Inflating with a null root means the parent does not apply the layout params of the
            // row's root element.
            convertView = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(), null);
            holder = createViewHolder(position);
            // A null holder is rejected here instead of failing later at initView or bind.
            if (holder == null)
                throw new NullPointerException("BaseViewHolderAdapter#getView createViewHolder return null");
            holder.initView(convertView);
            convertView.setTag(holder);
        } else {
            //noinspection unchecked
            holder = (ItemHolder<T>) convertView.getTag();
        }
        // The cast in the recycled branch relies on every row having been tagged in the branch
        // above.
        holder.bind(getItem(position), position);
        return convertView;
    }

    protected List<T> getItems() {
        return items;
    }

    public void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    protected abstract int getLayoutId();

    protected abstract ItemHolder<T> createViewHolder(int position);
}
