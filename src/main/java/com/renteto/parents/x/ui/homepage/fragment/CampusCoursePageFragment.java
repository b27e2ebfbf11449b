/*
 * Shows one campus's course list with manual and automatic load-more, driven by
 * CampusCoursePresenter through the CampusCourseView callbacks. initViews wires the listeners,
 * reads CAMPUS_ID from the arguments and asks the presenter for courses. The presenter answers
 * through showCourses, showEmptyPage, showErrorPage, showNoMoreCoursesTip and hideLoadingMore. The
 * swipe list and the empty page are shown one at a time. The same campusId feeds the first load,
 * the retry from the empty page and each load-more.
 */
package com.renteto.parents.x.ui.homepage.fragment;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.renteto.parents.api.response.GoodsResponse;
import com.renteto.parents.common.base.adapter.ItemClickListeners;
import com.renteto.parents.common.framework.BasePresenter;
import com.renteto.parents.x.R;
import com.renteto.parents.x.ui.homepage.activity.TeacherDetailActivity;
import com.renteto.parents.x.ui.homepage.adapter.CourseListAdapter;
import com.renteto.parents.x.ui.homepage.adapter.viewholder.SearchCourseVH;
import com.renteto.parents.x.ui.homepage.presenter.CampusCoursePresenter;
import com.renteto.parents.x.ui.homepage.view.CampusCourseView;
import com.renteto.parents.x.ui.timetable.activity.CourseDetailsActivity;
import com.renteto.parents.x.widget.LightHorizontalItemDecoration;
import com.renteto.parents.x.widget.pulltorefresh.OnAutoLoadScrollListenerCompat;
import com.renteto.parents.x.wrapper.ui.base.upgrade.BaseMvpFragment;
import com.renteto.parents.x.wrapper.widget.EmptyPageLayout;

import java.util.List;

public class CampusCoursePageFragment extends BaseMvpFragment implements CampusCourseView {

    @Bind(R.id.swipe_target)
    RecyclerView swipeTarget;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @Bind(R.id.emptyPage)
    EmptyPageLayout emptyPage;

    /**
     * Read once from the CAMPUS_ID argument. It stays null when no arguments were set, and null is
     * then passed to every presenter load.
     */
    private String campusId;
    private CourseListAdapter courseAdapter;

    @Override
    protected BasePresenter createPresenter() {
        // createPresenter only forwards here, so subclasses change the presenter by overriding
        // createCoursePresenter. The CampusCoursePresenter casts on mvpPresenter below rely on
        // that return type.
        return createCoursePresenter();
    }

    protected CampusCoursePresenter createCoursePresenter(){
        return new CampusCoursePresenter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_campus_course_page;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        swipeTarget.setLayoutManager(layoutManager);
        swipeTarget.addItemDecoration(new LightHorizontalItemDecoration(getHostActivity()));
        swipeToLoadLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                ((CampusCoursePresenter) mvpPresenter).loadMoreCourses(campusId);
            }
        });
        swipeTarget.setOnScrollListener(new OnAutoLoadScrollListenerCompat.OnRecyclerViewImpl(getHostActivity()) {
            @Override
            protected void onAutoLoad() {
                // Scrolling near the end switches the layout into its load-more state instead of
                // calling the presenter. SwipeToLoadLayout then fires the OnLoadMoreListener
                // above, so automatic and pulled loading share one path.
                swipeToLoadLayout.setLoadingMore(true);
            }
        });
        emptyPage.setOnRefreshListener(new EmptyPageLayout.OnEmptyPageRefreshListener() {
            @Override
            public void onRefresh() {
                ((CampusCoursePresenter) mvpPresenter).loadCourses(campusId);
            }
        });

        if (getArguments() != null) {
            campusId = getArguments().getString("CAMPUS_ID", null);
        }

        ((CampusCoursePresenter) mvpPresenter).loadCourses(campusId);
    }

    @Override
    public void showCourses(List<GoodsResponse.Result.Goods> courses) {
        emptyPage.setVisibility(View.GONE);
        swipeToLoadLayout.setVisibility(View.VISIBLE);
        // The first call creates the adapter and its click handlers. Every later call appends
        // through addItems, so the first batch and each load-more batch both arrive here.
        if (courseAdapter == null) {
            courseAdapter = new CourseListAdapter(courses, null, true);
            courseAdapter.setOnCourseClickListener(new SearchCourseVH.OnCourseClickListener() {
                @Override
                public void onCourseClick(GoodsResponse.Result.Goods goods) {
                    // The course listener opens the teacher detail for the course's teacher_id and
                    // campus_id, while a plain item click below opens the course detail by
                    // goods_id.
                    TeacherDetailActivity.start(getHostActivity(),goods.teacher_id,goods.campus_id);
                }
            });
            courseAdapter.setOnItemClickListener(new ItemClickListeners.OnItemClickListener<GoodsResponse.Result.Goods>() {
                @Override
                public void onItemClick(GoodsResponse.Result.Goods course, int position) {
                    CourseDetailsActivity.start(CampusCoursePageFragment.this, course.goods_id);
                }
            });
            swipeTarget.setAdapter(courseAdapter);
        } else {
            courseAdapter.addItems(courses);
        }
    }

    @Override
    public void showEmptyPage() {
        emptyPage.setVisibility(View.VISIBLE);
        // Empty and error pages both hide the swipe layout, so only one of the two areas is
        // visible at a time.
        swipeToLoadLayout.setVisibility(View.GONE);
        emptyPage.showEmpty();
    }

    @Override
    public void showErrorPage() {
        emptyPage.setVisibility(View.VISIBLE);
        swipeToLoadLayout.setVisibility(View.GONE);
        emptyPage.showError();
    }

    @Override
    public void showNoMoreCoursesTip() {
        Snackbar.make(swipeTarget, R.string.text_no_more_courses, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void hideLoadingMore() {
        // Ends the load-more state entered through onAutoLoad or a pull.
        swipeToLoadLayout.setLoadingMore(false);
    }

}
