package com.renrevex.webview_module;

/**
 * Handed to every bridge method as its third argument, (Context, String, IWebviewBinderCallback).
 * The bridge methods registered so far answer nothing back to the page, so it declares no members.
 */
public interface IWebviewBinderCallback {
}
