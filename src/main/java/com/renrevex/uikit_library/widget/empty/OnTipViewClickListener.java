/*
 * A single-method callback that hands an int type code to its receiver.
 */
package com.renrevex.uikit_library.widget.empty;

public interface OnTipViewClickListener {

    void onClickListener(int type);
}
