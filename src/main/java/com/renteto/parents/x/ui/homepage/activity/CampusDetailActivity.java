/*
 * Shows a campus as two swipeable pages, the campus home page first and its course page second.
 * Each page gets this screen's own intent extras as its arguments. Once the home page fragment has
 * loaded the campus, it reports back through CampusDetailListener, and the screen then uses the
 * campus name as its title.
 */
package com.renteto.parents.x.ui.homepage.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.renteto.parents.api.response.CampusDetailResponse;
import com.renteto.parents.x.R;
import com.renteto.parents.x.ui.base.BaseActivity;
import com.renteto.parents.x.ui.homepage.fragment.CampusCoursePageFragment;
import com.renteto.parents.x.ui.homepage.fragment.CampusHomePageFragment;

public class CampusDetailActivity extends BaseActivity implements CampusHomePageFragment.CampusDetailListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campus_detail);
        ((ViewPager) findViewById(R.id.campusPages)).setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Any position other than 0 yields the course page, and with getCount fixed at 2
                // that can only be position 1.
                Fragment page = position == 0 ? new CampusHomePageFragment() : new CampusCoursePageFragment();
                // Both pages read their parameters, such as the campus id, from these arguments,
                // so the screen must be started with them in its extras.
                page.setArguments(getIntent().getExtras());
                return page;
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "校区首页" : "校区课程";
            }
        });
    }

    @Override
    public void onCampusDetailLoaded(CampusDetailResponse.Result result) {
        // Called by CampusHomePageFragment once the campus detail has arrived.
        setTitle(result.name);
    }
}
