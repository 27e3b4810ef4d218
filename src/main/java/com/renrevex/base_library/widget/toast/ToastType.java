/*
 * Integer codes that pick a toast's style: normal, success or error.
 */
package com.renrevex.base_library.widget.toast;

public interface ToastType {

    int TYPE_NORMAL = 0;
    int TYPE_SUCCESS = 1;
    int TYPE_ERROR = 2;
}
