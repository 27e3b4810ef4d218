/*
 * CusEMMessageListener calls setMsgState once per received message batch.
 */
package com.renrevex.easemob_module.listener;

/**
 * @Description: 消息变化监听
 */
public interface IMessageChangListener {
    void setMsgState();
}
