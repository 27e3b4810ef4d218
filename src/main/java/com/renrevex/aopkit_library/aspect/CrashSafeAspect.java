/*
 * Wraps each method marked with CrashSafe, or declared in a class marked with it, so that any
 * Throwable it throws is swallowed. The advice logs that a crash was intercepted and passes the
 * throwable to the reporter registered on AopApplicationContext. Woven call sites reach the advice
 * through the aspectOf singleton.
 */
package com.renrevex.aopkit_library.aspect;

import com.renrevex.aopkit_library.utils.AopApplicationContext;
import com.renrevex.aopkit_library.utils.LogUtil;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * 描        述: 该AOP类用于Crash防护
 */
@Aspect
public class CrashSafeAspect {

    private static final CrashSafeAspect INSTANCE = new CrashSafeAspect();

    /**
     * The singleton the hand-woven call sites advise through.
     */
    public static CrashSafeAspect aspectOf() {
        return INSTANCE;
    }

    /**
     * 带捕获crash功能，所以在该切面中一定要捕获异常，并交给Bugly上报
     */
    @Around("execution(!synthetic * *(..)) && methodAnnotated()")
    public Object doMethod(ProceedingJoinPoint joinPoint) throws Throwable {
        // Stays null if the method throws, so a swallowed failure gives the caller null instead of
        // an exception.
        Object result = null;
        try {
            result = joinPoint.proceed(joinPoint.getArgs());
        } catch (Throwable throwable) {
            LogUtil.e("CrashSafeAspect", "已拦截Crash");
            // Reporting is skipped until initInstacneContext has run; postBugly also does nothing
            // until a reporter has been set.
            if (AopApplicationContext.getInstacne() != null) {
                AopApplicationContext.getInstacne().postBugly(throwable);
            }
        }
        return result;
    }

    /**
     * 匹配被CrashSafe注解的类或方法
     */
    @Pointcut("@within(com.renrevex.aopkit_library.annotation.CrashSafe) || @annotation(com.renrevex.aopkit_library.annotation.CrashSafe)")
    public void methodAnnotated() {
    }

}
