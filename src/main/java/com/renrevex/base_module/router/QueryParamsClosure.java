/*
 * Packs the router params object, the URI and the join point so that CrashSafeAspect can invoke
 * the parsing; run unpacks them and calls queryParamsBody.
 */
package com.renrevex.base_module.router;

import android.net.Uri;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class QueryParamsClosure extends AroundClosure {
    public QueryParamsClosure(Object[] args) {
        super(args);
    }

    @Override
    public Object run(Object[] args) {
        // The order must match the array built in queryParams (object, URI, join point); any other
        // order fails the casts.
        Object[] state = this.state;
        WebviewRouterParams.queryParamsBody((WebviewRouterParams) state[0], (Uri) state[1], (JoinPoint) state[2]);
        return null;
    }
}
