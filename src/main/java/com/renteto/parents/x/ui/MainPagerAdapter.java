/*
 * Feeds a ViewPager five fragments and keeps only the current one visible. setPrimaryItem records
 * the page the pager treats as current. finishUpdate runs after the pager's own transactions; it
 * shows that page, hides the previous one and gives the new page bottom padding of navBarHeight.
 * Page 0, and any position without its own case, builds the web view fragment.
 */
package com.renteto.parents.x.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.renteto.parents.x.aixiaostart.ui.fragment.GrowUpInteractionFragment;
import com.renteto.parents.x.aixiaostart.ui.fragment.IXiaoStarDiscoverFragment;
import com.renteto.parents.x.aixiaostart.ui.fragment.IXiaoStarHomeFragment;
import com.renteto.parents.x.aixiaostart.ui.fragment.IXiaoStarPersonalFragment;
import com.renteto.parents.x.ui.homepage.fragment.HomePageTempleteWebViewFragment;

/** The five pages; only the primary one shows, padded for the bar over it. PAGE_SIXTH, PAGE_SEVENTH: no page here. */
public class MainPagerAdapter extends FragmentPagerAdapter {

    public static final int PAGE_HOME = 0, PAGE_SECOND = 1, PAGE_THIRD = 2, PAGE_FOURTH = 3, PAGE_FIFTH = 4,
            PAGE_SIXTH = 5, PAGE_SEVENTH = 6;

    private final FragmentManager manager;
    private final int navBarHeight;
    /**
     * primary is the pager's current fragment and shown is the one this adapter last made visible;
     * they differ only between a page change and the next finishUpdate.
     */
    private Fragment primary, shown;

    public MainPagerAdapter(FragmentManager manager, int navBarHeight) {
        super(manager);
        this.manager = manager;
        this.navBarHeight = navBarHeight;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case PAGE_SECOND:
                return new IXiaoStarHomeFragment();
            case PAGE_THIRD:
                return new GrowUpInteractionFragment();
            case PAGE_FOURTH:
                return new IXiaoStarDiscoverFragment();
            case PAGE_FIFTH:
                return new IXiaoStarPersonalFragment();
            default:
                // Covers PAGE_HOME and any position without its own case.
                return new HomePageTempleteWebViewFragment();
        }
    }

    @Override
    public int getCount() {
        // Fixed at five, so positions 5 and 6 are never requested.
        return 5;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Called on every pager update with the current item; only the reference is kept here, and
        // the visibility change waits for finishUpdate.
        super.setPrimaryItem(container, position, object);
        primary = (Fragment) object;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        // Skips work when nothing changed. On the first update shown is null, so only show runs.
        // Example: moving from page 1 to page 3 shows page 3, hides page 1 and pads page 3.
        if (primary != shown) {
            FragmentTransaction transaction = manager.beginTransaction().show(primary);
            if (shown != null) {
                transaction.hide(shown);
            }
            // Committed now so the visibility change is done before the padding is set; allowing
            // state loss lets it run even after the activity has saved its state.
            transaction.commitNowAllowingStateLoss();
            shown = primary;
            View page = primary.getView();
            // Only the bottom padding is replaced, keeping left, top and right; it is set again
            // every time the page becomes primary.
            page.setPadding(page.getPaddingLeft(), page.getPaddingTop(), page.getPaddingRight(), navBarHeight);
        }
    }
}
