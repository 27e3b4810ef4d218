/*
 * Keeps registered list positions and, once started, passes a copy of them to the callback every
 * second from a Timer thread. The task copies under this object's lock and calls the callback
 * outside it, so the callback runs off the main thread and a slow callback never blocks put or
 * remove.
 */
package com.renrevex.order_module.order.waitpaytimer;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 待支付倒计时：每秒把登记的列表位置交给 IWaitPayCallback 刷新
 */
public class WaitTimerUtil {

    private final Map<Integer, Integer> positions = new HashMap<>();
    private IWaitPayCallback waitPayCallback;
    private Timer timer;

    public void setWaitPayCallback(IWaitPayCallback waitPayCallback) {
        this.waitPayCallback = waitPayCallback;
    }

    public synchronized void put(int position) {
        // The map works as a set: key and value are the same position, and putting it twice still
        // leaves one entry.
        positions.put(position, position);
    }

    public synchronized void remove(int position) {
        positions.remove(position);
    }

    /**
     * 开始（或继续）每秒一次的刷新
     */
    public synchronized void initTimer() {
        if (timer != null) return;
        timer = new Timer("wait-pay-timer", true);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Map<Integer, Integer> copy;
                IWaitPayCallback callback;
                synchronized (WaitTimerUtil.this) {
                    copy = new HashMap<>(positions);
                    callback = waitPayCallback;
                }
                if (callback != null && !copy.isEmpty()) callback.refreshView(copy);
            }
        }, 1000, 1000);
    }

    /**
     * 清空登记的位置并开始计时
     */
    public synchronized void onRest() {
        positions.clear();
        initTimer();
    }

    public synchronized void onPause() {
        if (timer != null) {
            // A cancelled Timer cannot be scheduled again, so the field is cleared and the next
            // initTimer builds a new one.
            timer.cancel();
            timer = null;
        }
    }

    public synchronized void onDestory() {
        onPause();
        positions.clear();
        waitPayCallback = null;
    }
}
