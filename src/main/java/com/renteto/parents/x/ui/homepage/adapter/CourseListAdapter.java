/*
 * Binds goods to course rows showing name, price and an optional teacher name, and can append rows
 * for paging. A tap on the teacher name goes to the course click listener, and a tap elsewhere on
 * the row goes to the item click listener. Both listeners are read when the click happens, so
 * setters called after binding still take effect.
 */
package com.renteto.parents.x.ui.homepage.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renteto.parents.api.response.GoodsResponse.Result.Goods;
import com.renteto.parents.common.base.adapter.ItemClickListeners;
import com.renteto.parents.x.R;
import com.renteto.parents.x.ui.homepage.adapter.viewholder.SearchCourseVH;

import java.util.List;

public class CourseListAdapter extends RecyclerView.Adapter<SearchCourseVH> {

    /**
     * The caller's list is kept and extended in place by addItems, so the caller's reference sees
     * the appended goods too.
     */
    private final List<Goods> courses;
    private SearchCourseVH.OnCourseClickListener courseClickListener;
    /**
     * Fixed for the adapter's lifetime; it shows or hides the teacher name on every row.
     */
    private final boolean showTeacher;
    /**
     * Not set by the constructor, so setOnItemClickListener must be called before rows can be
     * tapped.
     */
    private ItemClickListeners.OnItemClickListener<Goods> itemClickListener;

    public CourseListAdapter(List<Goods> courses, SearchCourseVH.OnCourseClickListener courseClickListener, boolean showTeacher) {
        this.courses = courses;
        this.courseClickListener = courseClickListener;
        this.showTeacher = showTeacher;
    }

    public void addItems(List<Goods> more) {
        courses.addAll(more);
        // Notifies only the new range; for example, with 10 rows and 5 added, the size becomes 15
        // and the range starts at 15 − 5 = 10 with a count of 5.
        notifyItemRangeInserted(courses.size() - more.size(), more.size());
    }

    public void setOnCourseClickListener(SearchCourseVH.OnCourseClickListener listener) {
        courseClickListener = listener;
    }

    public void setOnItemClickListener(ItemClickListeners.OnItemClickListener<Goods> listener) {
        itemClickListener = listener;
    }

    @Override
    public SearchCourseVH onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself.
        return new SearchCourseVH(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_course, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchCourseVH holder, final int position) {
        final Goods course = courses.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.tvCourseName)).setText(course.goods_name);
        ((TextView) row.findViewById(R.id.tvPrice)).setText("¥" + course.price);
        TextView teacher = (TextView) row.findViewById(R.id.tvTeacher);
        teacher.setText(course.teacher_name);
        // Visibility is set on every bind because a recycled row keeps whatever state its previous
        // item gave it.
        teacher.setVisibility(showTeacher ? View.VISIBLE : View.GONE);
        teacher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                courseClickListener.onCourseClick(course);
            }
        });
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onItemClick(course, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return courses.size();
    }
}
