/*
 * Declares an empty webview-package class with no fields or methods.
 */
package com.renrevex.router_library.webview;

public class RouterH5Utils {
}
