package com.renrevex.smartrefresh.layout.constant;

/**
 * 头部/尾部的变换方式
 */
public enum SpinnerStyle {
    /** 随内容一起平移 */
    Translate
}
