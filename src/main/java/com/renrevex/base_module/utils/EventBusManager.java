/*
 * Wraps the default EventBus so that registering, unregistering and posting never throw to the
 * caller; failures are logged instead.
 */
package com.renrevex.base_module.utils;

import com.renrevex.aopkit_library.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class EventBusManager {

    public static void register(Object subscriber) {
        try {
            // EventBus throws when a subscriber is registered twice, so this check makes repeated
            // register calls harmless.
            if (!EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().register(subscriber);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public static void unregister(Object subscriber) {
        try {
            // Skips subscribers that are not registered, so unregister can be called more than
            // once.
            if (EventBus.getDefault().isRegistered(subscriber)) {
                EventBus.getDefault().unregister(subscriber);
            }
        } catch (Exception e) {
            LogUtil.e(e);
        }
    }

    public static void post(Object event){
        try{
            EventBus.getDefault().post(event);
        }catch (Exception e){
            LogUtil.e(e);
        }
    }

}
