/*
 * Builds search filters in which a type code picks the result kind and the city is read from
 * AppConfig, falling back to the default city's code. The filter is serializable so it can travel
 * as an intent extra, and toPath turns it into the address segments the search web pages expect.
 */
package com.renteto.parents.x.ui.homepage.entity;

import com.renteto.parents.x.utils.CityConstants;
import com.renteto.parents.x.wrapper.config.AppConfig;

import java.io.Serializable;

/** What a search looks for: the kind of result and the current city. */
public class SearchFilter implements Serializable {

    public String search_type;
    public String city_id;

    /** The filter as path segments of a search page's address. */
    public String toPath() {
        // For example, a course filter for city 10 gives search_type/1/city_id/10.
        return "search_type/" + search_type + "/city_id/" + city_id;
    }

    public static class Builder {

        public SearchFilter build() {
            return filter("");
        }

        public SearchFilter buildCourseFilter() {
            return filter("1");
        }

        public SearchFilter buildOtoFilter() {
            return filter("2");
        }

        public SearchFilter buildRollingFilter() {
            return filter("3");
        }

        public SearchFilter buildCampusFilter() {
            return filter("4");
        }

        public SearchFilter buildTeacherFilter() {
            return filter("5");
        }

        /**
         * The city is read on every build, so filters built after a city change carry the new
         * city.
         */
        private SearchFilter filter(String searchType) {
            SearchFilter filter = new SearchFilter();
            filter.search_type = searchType;
            filter.city_id = AppConfig.getCityId(CityConstants.City.DEFAULT.getCode());
            return filter;
        }
    }
}
