/*
 * Holds the alias and tags used to re-register push. The tags are only read back joined, as
 * getTagsString turns a list such as x, y into "x,y".
 */
package com.renrevex.push_module;

import android.text.TextUtils;

import java.util.List;

/**
 * 重新注册极光推送的参数：别名与标签
 */
public class JPushRegisterBean {

    private String aliasId;
    private List<String> tags;

    public String getAliasId() {
        return aliasId;
    }

    public void setAliasId(String aliasId) {
        this.aliasId = aliasId;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    /**
     * 标签以","连接；没有标签时为null（重新设置时即清空标签）
     */
    public String getTagsString() {
        return tags == null ? null : TextUtils.join(",", tags);
    }
}
