/*
 * Holds a generic callback that receives the clicked item and its position.
 */
package com.renteto.parents.common.base.adapter;

public class ItemClickListeners {

    public interface OnItemClickListener<T> {
        void onItemClick(T item, int position);
    }
}
