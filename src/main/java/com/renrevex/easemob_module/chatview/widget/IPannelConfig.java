/*
 * Codes 1 to 4 that ExtensionPanelView reports for its tapped entries.
 */
package com.renrevex.easemob_module.chatview.widget;

public interface IPannelConfig {

    int PIC_TYPE = 1;
    int CANERA_TYPE = 2;
    int ORDER_TYPE = 3;
    int FOOT_TYPE = 4;
}
