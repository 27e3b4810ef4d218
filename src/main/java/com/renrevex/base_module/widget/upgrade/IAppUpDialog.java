/*
 * The upgrade dialog contract: show, query, dismiss, and dismissal listener.
 */
package com.renrevex.base_module.widget.upgrade;

public interface IAppUpDialog {

    void setDismissListener(UpGradeAppDialog.DismissListener dismissListener);

    void show();

    boolean isShowing();

    void dismiss();


}
