/*
 * Stand-in for the Hyphenate (Easemob) chat SDK's operation callback: the SDK's native libraries
 * don't load under Robolectric and its server can't be had.
 */
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
