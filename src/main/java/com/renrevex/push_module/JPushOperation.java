/*
 * Static wrappers around JPushInterface switch push on and off and set the device's alias, its
 * tags, or both. Every call passes the application context, never the caller's own context. Each
 * setter attaches a callback from the call package. On result code 6002 that callback schedules a
 * delayed retry through MHATCallbackHandler, which calls these same static methods again. The two
 * instance methods implement IJPushOperationApi by delegating to the static ones.
 */
package com.renrevex.push_module;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.renrevex.base_module.inject.IJPushOperationApi;
import com.renrevex.push_module.call.MHAliasAndTagCallback;
import com.renrevex.push_module.call.MHAliasCallback;
import com.renrevex.push_module.call.MHTagCallback;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * 注册
 */
public class JPushOperation implements IJPushOperationApi {

    /**
     * 推送开启
     *
     * @param context
     */
    public static void resumePush(Context context) {
        // The application context is used so the SDK never holds a reference to a short-lived
        // activity.
        JPushInterface.resumePush(context.getApplicationContext());
    }

    /**
     * 停止推送
     *
     * @param context
     */
    public static void stopPush(Context context) {
        JPushInterface.stopPush(context.getApplicationContext());
    }

    /**
     * push标签
     * 传入null时清空标签
     *
     * @param context
     * @param tagsPrama 每个tag以","分割
     */
    public static void setTag(Context context, String tagsPrama) {
        // A null tag string clears the tags by sending a null alias and an empty set.
        if (tagsPrama == null) {
            // 调用 JPush 接口来设置标签。
            JPushInterface.setAliasAndTags(context.getApplicationContext(), null, new LinkedHashSet<String>(), new MHTagCallback(context));
            return;
        }

        // ","隔开的多个 转换成 Set
        Set<String> tagSet = null;
        // If getTags returns null, an empty set is sent instead, so one rejected entry clears
        // every tag rather than setting some of them.
        tagSet = getTags(context, tagsPrama);
        if (tagSet == null) {
            tagSet = new LinkedHashSet<>();
        }

        // 调用 JPush 接口来设置标签。
        JPushInterface.setAliasAndTags(context.getApplicationContext(), null, tagSet, new MHTagCallback(context));
    }

    /**
     * ","隔开的多个 转换成 Set
     *
     * @param context
     * @param tagsPrama
     * @return Set<String>
     */
    private static Set<String> getTags(Context context, String tagsPrama) {
        // Splitting on commas into a LinkedHashSet keeps the input order and drops duplicates:
        // "vip,new,vip" becomes [vip, new]. The input "" yields one empty tag, and trailing empty
        // pieces are dropped, so "a,b," gives [a, b].
        String[] sArray = tagsPrama.split(",");
        Set<String> tagSet = new LinkedHashSet<String>();
        for (String tag : sArray) {
            if (!isValidTagAndAlias(tag)) {
                return null;
            }
            tagSet.add(tag);
        }

        return tagSet;
    }

    /**
     * 清除别名
     *
     * @param context
     */
    public static void clearAlias(Context context) {
        // 调用 JPush 接口来设置别名。
        JPushInterface.setAlias(context.getApplicationContext(),
                "",
                new MHAliasCallback(context));
    }

    /**
     * 设置别名
     *
     * @param context
     * @param aliasPrama
     */
    public static void setAlias(Context context, String aliasPrama) {
        // 检查 alias 的有效性
        if (!TextUtils.isEmpty(aliasPrama)) {
            // Only a non-empty alias is validated. A null or empty alias goes straight to JPush.
            if (!isValidTagAndAlias(aliasPrama)) {
                return;
            }
        }

        // 调用 JPush 接口来设置别名。
        JPushInterface.setAlias(context.getApplicationContext(),
                aliasPrama,
                new MHAliasCallback(context));
    }

    /**
     * 设置别名和标签
     *
     * @param context
     * @param aliasId
     * @param tagsPrama 每个tag以","分割
     */
    public static void setAliasAndTag(Context context, String aliasId, String tagsPrama) {

        // 检查 alias 的有效性
        if (!TextUtils.isEmpty(aliasId)) {
            if (!isValidTagAndAlias(aliasId)) {
                return;
            }
        }

        // ","隔开的多个 转换成 Set
        Set<String> tags = getTags(context, tagsPrama);
        // Unlike setTag, a rejected tag list aborts the whole call here, so the alias is not set
        // either.
        if (tags == null) {
            return;
        }

        // MHAliasAndTagCallback retries both values together if JPush reports code 6002.
        JPushInterface.setAliasAndTags(context.getApplicationContext(),
                aliasId,
                tags,
                new MHAliasAndTagCallback(context));
    }

    /**
     * 校验 Tag Alias，目前全部视为有效
     *
     * @param s
     * @return
     */
    private static boolean isValidTagAndAlias(String s) {
        return true;
    }

    /**
     * Both interface methods forward to the static versions, so callers of IJPushOperationApi get
     * the same behaviour as direct static calls.
     */
    @Override
    public void setTagApi(Context context, String tagPrama) {
        setTag(context, tagPrama);
    }

    @Override
    public void clearAliasApi(Context context) {
        clearAlias(context);
    }

}
