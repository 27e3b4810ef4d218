package com.renrevex.bbw.merchants.flutter;

import java.util.HashMap;
import java.util.Map;

/**
 * Arguments of a call on the Flutter network channel: the request url, its method ("GET" or
 * "POST") and the query or form fields.
 */
public class FlutterChannelBean {

    private String url;
    private String method;
    private Map<String, String> param = new HashMap<>();

    public boolean isGet() {
        return "GET".equalsIgnoreCase(method);
    }

    public boolean isPost() {
        return "POST".equalsIgnoreCase(method);
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParam() {
        return param;
    }
}
