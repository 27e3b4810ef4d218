/*
 * Stand-in for the JPush push service's alias/tag callback (JPush isn't served here).
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int responseCode, String alias, Set<String> tags);
}
