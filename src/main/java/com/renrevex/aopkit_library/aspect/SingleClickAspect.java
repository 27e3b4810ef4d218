/*
 * Drops repeated calls to methods marked with SingleClick, or in a class marked with it, when they
 * come within 500 ms at the same source location. The filter state is static and shared by all
 * such methods: the last location, the last jump URL taken from a call's second argument, and the
 * time of the last accepted call. doMethod asks isSameSourceLocation, which updates this state,
 * and runs the method through AspectUtil.execute only when the answer is false.
 */
package com.renrevex.aopkit_library.aspect;

import com.renrevex.aopkit_library.utils.AspectUtil;
import com.renrevex.aopkit_library.utils.LogUtil;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.SourceLocation;

/**
 * 描        述: 该AOP类用于防止重复点击
 */
@Aspect
public class SingleClickAspect {

    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    /**
     * The singleton the hand-woven call sites advise through.
     */
    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    private static final Long FILTER_TIME = 500L;// 0.5s
    /**
     * Time in milliseconds of the last call that was let through.
     */
    private static Long sLastClickTime = 0L;
    private static String sSourceLocation = "";

    private static String sJumpUrl = "";

    /**
     * 在连接点进行方法替换
     */
    @Around("execution(!synthetic * *(..)) && methodAnnotated()")
    public void doMethod(ProceedingJoinPoint joinPoint) {
        if (isSameSourceLocation(joinPoint))
            return;
        AspectUtil.execute(joinPoint);
    }

    private boolean isSameSourceLocation(ProceedingJoinPoint joinPoint) {
        if (joinPoint == null) {
            // A null join point is treated as a duplicate, so the call is skipped.
            return true;
        }

        String signature;
        final SourceLocation sourceLocation = joinPoint.getSourceLocation();
        if (sourceLocation == null) {
            // Without a location there is nothing to compare, so the call runs.
            return false;
        }

        signature = sourceLocation.toString();

        if (signature == null) {
            return false;
        }

        // A first call at a location records it, its jump URL and its time, and always runs; only
        // the following calls at the same location reach the time check.
        if (!signature.equals(sSourceLocation)) {
            sSourceLocation = signature;
            isDifferentJumpUrl(joinPoint);
            sLastClickTime = System.currentTimeMillis();
            return false;
        }

        // A call to another jump URL runs, and the window starts again from it.
        if (isDifferentJumpUrl(joinPoint)) {
            sLastClickTime = System.currentTimeMillis();
            return false;
        }

        //通过判断两次执行时间来屏蔽重复点击，如果两次时间不满足屏蔽要求则执行真正的方法
        return isQuickClick();
    }

    private boolean isDifferentJumpUrl(ProceedingJoinPoint joinPoint) {
        if (joinPoint == null) {
            return true;
        }
        Object[] args = joinPoint.getArgs();
        // Only a String second argument is checked. A URL with another scheme returns false and
        // leaves sJumpUrl unchanged, so that call falls through to the time check.
        if (args != null && args.length >= 2) {
            if (args[1] instanceof String) {
                String url = (String) args[1];
                if (!url.startsWith("baobaowang://")) {
                    return false;
                } else if (!url.equals(sJumpUrl)) {
                    sJumpUrl = url;
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isQuickClick() {
        // Example: the last accepted call was at 1000 ms. A call at 1400 gives 400 < 500, so it is
        // filtered and the time stays 1000. A call at 1500 gives 500 ≥ 500, so it runs and the
        // time becomes 1500.
        if ((System.currentTimeMillis() - sLastClickTime) >= FILTER_TIME) {
            sLastClickTime = System.currentTimeMillis();
            //如果两次时间不小于500ms,则执行
            return false;
        }
        LogUtil.e("SingleClickAspect", "已过滤重复点击");
        return true;
    }

    /**
     * 匹配被SingleClick注解的类或方法
     */
    @Pointcut("@within(com.renrevex.aopkit_library.annotation.SingleClick) || @annotation(com.renrevex.aopkit_library.annotation.SingleClick)")
    public void methodAnnotated() {
    }

}
