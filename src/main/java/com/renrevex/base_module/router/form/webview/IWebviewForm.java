/*
 * Constants for routing to the webview screen: a scheme base address, the view route built on it,
 * and the intent extra key that carries the page address.
 */
package com.renrevex.base_module.router.form.webview;

public interface IWebviewForm {

    public static final String URL = "baobaowang://webview_module/";

    public interface IWebview {
        public static final String VIEW = URL + "webview";
        public static final String EXTRA_URL = "EXTRA_URL";

    }
}
