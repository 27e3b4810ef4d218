/*
 * Counts down in whole seconds by reposting one Runnable on the given view every second, computing
 * what is left from an end time on the elapsedRealtime clock. With keeping turned on, the end time
 * is also stored in a static map keyed by the Context's class name, so a later helper for the same
 * class can resume it. Listeners and the keep flag should be set before starting, since the first
 * tick runs synchronously inside the start call.
 */
package com.renrevex.uikit_library.util;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * 秒级倒计时，在给定 View 上按秒回调。开始时立即回调一次剩余秒数，到 0 时回调结束。
 * 设置 {@link #setCloseKeepCountDown(boolean)} 后，页面关闭再打开（同一页面类）可用
 * {@link #startCountIfLastCountdownNoFinish()} 接着上次未走完的倒计时。
 */
public class MMHCountDownHelper {

    /** 页面类名 -> 倒计时结束的时刻（elapsedRealtime，毫秒） */
    private static final Map<String, Long> keptEndTimes = new HashMap<>();

    private final String key;
    private final View view;
    private boolean closeKeepCountDown;
    private long endTime;
    private OnCountDownFinishListener finishListener;
    private OnCountDownTickListener tickListener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Rounds to the nearest second: 2499 ms left gives 2, 1500 gives 2, and 499 gives 0,
            // which ends the count.
            long remain = (endTime - SystemClock.elapsedRealtime() + 500) / 1000;
            if (remain <= 0) {
                keptEndTimes.remove(key);
                if (finishListener != null) finishListener.onFinish();
                return;
            }
            // isFinish is always false here; the end is reported only through onFinish.
            if (tickListener != null) tickListener.onTick(TimeUnit.SECONDS, false, remain);
            view.postDelayed(this, 1000);
        }
    };

    public MMHCountDownHelper(Context context, View view) {
        this.key = context.getClass().getName();
        this.view = view;
    }

    public MMHCountDownHelper setCloseKeepCountDown(boolean closeKeepCountDown) {
        this.closeKeepCountDown = closeKeepCountDown;
        return this;
    }

    public MMHCountDownHelper setOnCountDownFinishListener(OnCountDownFinishListener listener) {
        this.finishListener = listener;
        return this;
    }

    public MMHCountDownHelper setOnCountDownTickListener(OnCountDownTickListener listener) {
        this.tickListener = listener;
        return this;
    }

    /** 开始倒计时，单位秒；正在进行的倒计时被替换 */
    public void startCountDown(long seconds) {
        view.removeCallbacks(tick);
        // Removing pending callbacks first keeps a single chain running. A start with 0 seconds
        // finishes at once, because the first tick rounds 0 ms down to 0.
        endTime = SystemClock.elapsedRealtime() + seconds * 1000;
        if (closeKeepCountDown) keptEndTimes.put(key, endTime);
        tick.run();
    }

    /** 上次保留的倒计时还没走完时，接着走 */
    public void startCountIfLastCountdownNoFinish() {
        Long kept = keptEndTimes.get(key);
        // Nothing resumes unless the keep flag was set on this instance before the call, since the
        // flag is not stored with the end time.
        if (closeKeepCountDown && kept != null && kept > SystemClock.elapsedRealtime()) {
            view.removeCallbacks(tick);
            endTime = kept;
            tick.run();
        }
    }

    /** 停止回调；保留的结束时刻仍在，供下次接续 */
    public void onDestroy() {
        view.removeCallbacks(tick);
    }

    public interface OnCountDownFinishListener {
        void onFinish();
    }

    public interface OnCountDownTickListener {
        void onTick(TimeUnit timeUnit, boolean isFinish, long time);
    }
}
