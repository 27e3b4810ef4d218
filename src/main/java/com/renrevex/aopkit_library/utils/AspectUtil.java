/*
 * Runs a join point with its own arguments and logs any Throwable instead of rethrowing it. The
 * result is discarded, so callers see neither the return value nor the failure.
 */
package com.renrevex.aopkit_library.utils;

import org.aspectj.lang.ProceedingJoinPoint;

/**
 * 描        述: 工具类
 */

public class AspectUtil {

    public static void execute(ProceedingJoinPoint joinPoint) {
        try {
            joinPoint.proceed(joinPoint.getArgs());
        } catch (Throwable throwable) {
            LogUtil.e(throwable);
        }
    }

}
