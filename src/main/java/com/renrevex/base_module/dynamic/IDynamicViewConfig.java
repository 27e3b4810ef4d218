/*
 * Key for a dynamic debug view, whose value is its own name.
 */
package com.renrevex.base_module.dynamic;

public interface IDynamicViewConfig {
    String DEBUG_VIEW="DEBUG_VIEW";
}
