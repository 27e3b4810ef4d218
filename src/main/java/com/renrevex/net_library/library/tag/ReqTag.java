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

    public ReqTag() {
    }

    public ReqTag(int tag) {
        this.tag = tag;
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
}
