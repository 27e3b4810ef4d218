/*
 * Route addresses for the app module's screens, each built on the shared scheme prefix, plus tab
 * indices and intent extra keys for the main screen.
 */
package com.renrevex.base_module.router.form.app;

public interface IAppForm {
    String URL = "baobaowang://app_module/";

    interface ISplash {
        String VIEW = URL + "splash";
    }

    interface IMain {
        String VIEW = URL + "main";

        //item
        int TAB_INDEX_HOME = 0;
        int TAB_INDEX_CATE = 1;
        int TAB_INDEX_CART = 2;
        int TAB_INDEX_INCOME = 3;
        int TAB_INDEX_PERSON = 4;

        //tab
        String EXTRA_TAB_INDEX = "EXTRA_TAB_INDEX";//设置进入主页第几个tab

        //发现
        String EXTRA_FIND_BEAN = "EXTRA_FIND_BEAN";
    }

    interface ISwitchApi {
        String VIEW = URL + "switch_api";
    }

    interface IRefreshTest {
        String VIEW = URL + "refresh_test";
    }

    interface ITest {
        String VIEW = URL + "test";
    }

}
