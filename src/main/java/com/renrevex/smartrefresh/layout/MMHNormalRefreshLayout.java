/*
 * Declares an empty layout-package class with no fields or methods.
 */
package com.renrevex.smartrefresh.layout;

public class MMHNormalRefreshLayout {
}
