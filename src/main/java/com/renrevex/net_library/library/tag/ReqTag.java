/*
 * Carries per-request options through the network layer into the result callback: a numeric tag,
 * an optional cache key, the default-observer switch, the requesting owner and a free payload
 * object.
 */
package com.renrevex.net_library.library.tag;

/**
 * 请求标识：tag区分同一回调的不同请求；cacheKey非空时先回调上次缓存的结果；
 * owner为发起方类名，RequestManager.destroy按它取消请求。
 */
public class ReqTag {

    private int tag;
    private String cacheKey;
    private boolean useDefaultObserver;
    private String owner;
    /** 随请求携带、在回调中取回的数据 */
    private Object object;

    public ReqTag() {
    }

    /**
     * Only this constructor sets tag and there is no setter, so the other constructors leave it
     * fixed at 0.
     */
    public ReqTag(int tag) {
        this.tag = tag;
    }

    public ReqTag(Object object) {
        this.object = object;
    }

    public int getTag() {
        return tag;
    }

    public String getCacheKey() {
        return cacheKey;
    }

    public void setCacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    public boolean isUseDefaultObserver() {
        return useDefaultObserver;
    }

    public void setUseDefaultObserver(boolean useDefaultObserver) {
        this.useDefaultObserver = useDefaultObserver;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
