/*
 * Search routes: each VIEW joins URL with a path; the list screen takes six keys, the search
 * screen one.
 */
package com.renrevex.base_module.router.form.search;

public interface ISearchForm {
    String URL = "baobaowang://search_module/";

    interface ISearchList {
        String VIEW = URL + "list";

        String EXTRA_TITLE = "EXTRA_TITLE";
        String EXTRA_KEYWORD = "EXTRA_KEYWORD";
        String EXTRA_BRAND_CATE_ID = "EXTRA_BRAND_CATE_ID";
        String EXTRA_BRAND_ID = "EXTRA_BRAND_ID";
        String EXTRA_CATE_ID = "EXTRA_CATE_ID";
        String EXTRA_DATA_ACTIVITY = "EXTRA_DATA_ACTIVITY";
    }

    interface ISearch {
        String VIEW = URL + "search";

        /**
         * Same string as the list screen's EXTRA_KEYWORD, so one key serves both routes.
         */
        String EXTRA_KEYWORD = "EXTRA_KEYWORD";
    }
}
