/*
 * Wraps calls to any method of the application class named in the pointcut, and executions of
 * Activity.setContentView, running each through AspectUtil.execute so that a thrown Throwable is
 * logged rather than propagated. The advice returns void, so results of wrapped calls are not
 * passed back.
 */
package com.renrevex.aopkit_library.aspect;

import com.renrevex.aopkit_library.utils.AspectUtil;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * 描        述: 该类拦截Application方法调用及Activity.setContentView的执行
 */

@Aspect
public class PerformanceAspect {

    @Around("execution(!synthetic * *(..)) && methodAnnotated()")
    public void doMethod(ProceedingJoinPoint joinPoint) {
        AspectUtil.execute(joinPoint);
    }

    /**
     * 匹配Application方法调用及Activity.setContentView的执行
     */
    @Pointcut("call(* com.renrevex.bbw.merchants.application.MMHApplication.**(..)) || execution(* android.app.Activity.setContentView(..))")
    public void methodAnnotated() {
    }

}
