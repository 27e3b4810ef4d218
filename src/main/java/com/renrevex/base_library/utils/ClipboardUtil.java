/*
 * Wraps the system clipboard for plain-text copy, paste and clear through the global application
 * context. Every operation silently does nothing, or returns an empty string, when that context is
 * unset or the caller is not on the main thread.
 */
package com.renrevex.base_library.utils;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;

import com.renrevex.base_library.global.AppGlobal;
import com.renrevex.base_library.widget.toast.ToastUtil;

public class ClipboardUtil {

    public static void clear() {
        ClipboardManager clipboardManager = getClipboardManager();
        if (clipboardManager != null) {
            clipboardManager.setText("");
        }
    }

    public static void setContent(String content) {
        ClipboardManager clipboardManager = getClipboardManager();
        if (clipboardManager != null) {
            clipboardManager.setText(content);
        }
    }

    public static void setContent(String content, String toastMsg) {
        ClipboardManager clipboardManager = getClipboardManager();
        if (clipboardManager != null) {
            clipboardManager.setText(content);
            // The toast shows only when the clipboard was available, so a call from a background
            // thread shows no message.
            ToastUtil.toast(toastMsg);
        }
    }

    public static String getContent() {
        ClipboardManager clipboardManager = getClipboardManager();
        if (clipboardManager != null) {
            CharSequence text = clipboardManager.getText();
            // A clipboard holding no text still yields an empty string, never null.
            return text != null ? text.toString() : "";
        } else {
            return "";
        }

    }

    private static ClipboardManager getClipboardManager() {
        if (AppGlobal.appContext == null || Looper.getMainLooper() != Looper.myLooper()) {
            return null;
        }
        return (ClipboardManager) AppGlobal.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
