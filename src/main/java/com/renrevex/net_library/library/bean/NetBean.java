package com.renrevex.net_library.library.bean;

/**
 * 所有接口返回实体的基类
 */
public class NetBean {

    /**
     * true when the bean was read back from the response cache of its ReqTag's cacheKey, not from the
     * network.
     */
    public transient boolean cache;
}
