package com.renrevex.base_library.inject;

/**
 * 组件之间的服务暴露类的父类，所有服务都应该继承此类
 */
public interface IModuleApi {

}
