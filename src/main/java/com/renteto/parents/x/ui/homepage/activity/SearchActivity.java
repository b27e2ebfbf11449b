/*
 * Starts the search screen from a fragment, passing the whole SearchFilter as the serializable
 * SEARCH_FILTER extra.
 */
package com.renteto.parents.x.ui.homepage.activity;

import android.support.v4.app.Fragment;

import com.renteto.parents.x.ui.base.ExtrasPageActivity;
import com.renteto.parents.x.ui.homepage.entity.SearchFilter;

public class SearchActivity extends ExtrasPageActivity {
    public static void start(Fragment fragment, SearchFilter filter) {
        fragment.startActivity(intent(fragment.getActivity(), SearchActivity.class, "SEARCH_FILTER", filter));
    }
}
