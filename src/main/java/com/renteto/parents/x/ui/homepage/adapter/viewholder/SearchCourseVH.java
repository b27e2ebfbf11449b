/*
 * Holds a course row view with no cached children, and declares the callback CourseListAdapter
 * uses when a row's teacher name is tapped.
 */
package com.renteto.parents.x.ui.homepage.adapter.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renteto.parents.api.response.GoodsResponse.Result.Goods;

public class SearchCourseVH extends RecyclerView.ViewHolder {

    public interface OnCourseClickListener {
        void onCourseClick(Goods goods);
    }

    public SearchCourseVH(View itemView) {
        super(itemView);
    }
}
