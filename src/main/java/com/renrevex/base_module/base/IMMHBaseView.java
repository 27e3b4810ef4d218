package com.renrevex.base_module.base;

/**
 * 用户接口实现的接口，要与base中的presenter搭配使用
 * 以后需要什么方法就往这添加就可以了
 */
public interface IMMHBaseView {
}
