/*
 * Callback receiving a service rating and the text entered with it.
 */
package com.renrevex.easemob_module.chatui.goodstracelist.config;

public interface IServerValationCallBack {
    void serverCallBack(int rate, String content);
}
