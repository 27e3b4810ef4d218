/*
 * Parses a web view routing URL into type, target, params and callback fields. The constructor
 * stores the URL and, when it is non-empty, calls queryParams, which builds a join point and
 * closure and hands them to CrashSafeAspect.doMethod; the closure leads to queryParamsBody, which
 * reads the query parameters and Base64-decodes params. The static initializer has to run first,
 * because queryParams needs the static part it creates. The setters let callers replace any parsed
 * value afterwards.
 */
package com.renrevex.base_module.router;

import android.net.Uri;
import android.text.TextUtils;

import com.renrevex.aopkit_library.aspect.CrashSafeAspect;
import com.renrevex.base_library.utils.Base64Util;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class WebviewRouterParams {

    /**
     * Static description of queryParams from which each join point is built; it is set once by
     * initStaticParts.
     */
    private static JoinPoint.StaticPart queryParamsStaticPart = null;

    private String url;

    private String type;
    private String target;
    private String params;
    private String callback;

    static {
        initStaticParts();
    }

    private static void initStaticParts() {
        Factory factory = new Factory("WebviewRouterParams.java", WebviewRouterParams.class);
        queryParamsStaticPart = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "queryParams", "com.renrevex.base_module.router.WebviewRouterParams",
                        "android.net.Uri", "uri", "", "void"), 35);
    }

    public WebviewRouterParams(String url) {
        this.url = url;
        // A null or empty URL leaves all four parsed fields null.
        if (!TextUtils.isEmpty(url)) {
            queryParams(Uri.parse(url));
        }
    }

    // 解析过程交给CrashSafeAspect包裹执行
    private void queryParams(Uri uri) {
        try {
            JoinPoint joinPoint = Factory.makeJP(queryParamsStaticPart, this, this, uri);
            CrashSafeAspect aspect = CrashSafeAspect.aspectOf();
            Object[] state = {this, uri, joinPoint};
            // Whether the body runs, and what happens if it throws, is up to
            // CrashSafeAspect.doMethod.
            aspect.doMethod(new QueryParamsClosure(state).linkClosureAndJoinPoint(69648));
        } catch (Throwable throwable) {
            // rethrow lets a checked throwable leave this method without a throws clause.
            throw rethrow(throwable);
        }
    }

    static final void queryParamsBody(WebviewRouterParams routerParams, Uri uri, JoinPoint joinPoint) {
        routerParams.type = uri.getQueryParameter("type");
        routerParams.target = uri.getQueryParameter("target");
        String paramsTemp = uri.getQueryParameter("params");
        // A missing or empty params value leaves the field null rather than empty.
        if (!TextUtils.isEmpty(paramsTemp)) {
            // Spaces go back to '+' before decoding because the URI query decoding reads '+' as a
            // space; for example "ab c=" is decoded as "ab+c=".
            byte[] decodeByte = Base64Util.decode(paramsTemp.replace(" ", "+"));
            // The bytes become text in the platform's default charset.
            paramsTemp = new String(decodeByte);
            routerParams.params = paramsTemp;
        }
        routerParams.callback = uri.getQueryParameter("callback");
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }

    /**
     * The unchecked cast to T lets the caller throw any throwable unchanged, checked or not; the
     * method never returns normally.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
