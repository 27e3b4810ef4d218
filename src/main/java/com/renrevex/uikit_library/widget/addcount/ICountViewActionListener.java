/*
 * Declares one callback that receives an int count for an add action.
 */
package com.renrevex.uikit_library.widget.addcount;

public interface ICountViewActionListener {
    void onCountViewAdd(int count);
}
