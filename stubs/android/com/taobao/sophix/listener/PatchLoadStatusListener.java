/*
 * Stand-in for the Sophix hot-fix service's patch listener (the service isn't served here).
 */
package com.taobao.sophix.listener;

public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
