package com.renrevex.order_module.order.config;

/**
 * Title:   按钮风格接口
 */
public interface IButtonStyle {
    /**
     * 1.普通按钮(按钮背景白色，字体黑色，边界黑色)
     */
    int BTN_RED = 1;
    /**
     * 2.置灰按钮(按钮背景字体灰色，没有边界)
     */
    int BTN_GRAY = 2;
    /**
     * 3.不能操作按钮(按钮背景透明,字体白色,边界灰色)
     */
    int BTN_UNABLE = 3;
    /**
     * 4.红色按钮(按钮背景红色,字体白色,边界红色)
     */
    int BTN_ALL_RED = 4;
}
