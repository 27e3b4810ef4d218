package com.renrevex.aopkit_library.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 描        述: 该注解用于添加防止重复点击
 */
@Retention(RetentionPolicy.CLASS) // Annotation保留在class文件中，运行时不可见。
@Target({ElementType.METHOD}) // 用于注释Method
public @interface SingleClick {
}
