/*
 * A RecyclerView scroll listener that calls onAutoLoad when a downward scroll reaches the bottom
 * of the list.
 */
package com.renteto.parents.x.widget.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public class OnAutoLoadScrollListenerCompat {

    public abstract static class OnRecyclerViewImpl extends RecyclerView.OnScrollListener {

        public OnRecyclerViewImpl(Context context) {
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // This runs on every downward scroll event at the bottom, so onAutoLoad can fire
            // several times in a row.
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                onAutoLoad();
            }
        }

        protected abstract void onAutoLoad();
    }
}
