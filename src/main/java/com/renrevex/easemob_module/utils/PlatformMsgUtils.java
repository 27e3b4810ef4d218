package com.renrevex.easemob_module.utils;

import android.view.View;
import android.widget.TextView;

import com.renrevex.base_library.utils.storage.StorageManagerUtil;
import com.renrevex.base_module.utils.storage.StorageManagerDefaultKey;

/**
 * 未读消息数：平台消息（接口返回）加客服聊天的未读消息
 */
public class PlatformMsgUtils {

    public static void saveNoReadMsgCount(int count) {
        StorageManagerUtil.putToDiskDefault(StorageManagerDefaultKey.KEY_SERVER_NOREADMSGCOUNT, count);
    }

    /**
     * 读了一条平台消息，不会减到0以下
     */
    public static void setNoReadMsgCountSubtractOne() {
        int count = StorageManagerUtil.getDefault(StorageManagerDefaultKey.KEY_SERVER_NOREADMSGCOUNT, 0);
        if (count > 0) {
            saveNoReadMsgCount(count - 1);
        }
    }

    public static int getNoReadMsgCount() {
        int count = StorageManagerUtil.getDefault(StorageManagerDefaultKey.KEY_SERVER_NOREADMSGCOUNT, 0);
        if (EmChatUtils.hasEMClientContext() && EmChatUtils.getEMClient().isLoggedInBefore()) {
            count += EmChatUtils.getEMClient().chatManager().getUnreadMessageCount();
        }
        return count;
    }

    /**
     * 没有未读时隐藏，超过99显示"99+"
     */
    public static void showUnReadMsgCountView(TextView view) {
        if (view == null) {
            return;
        }
        int count = getNoReadMsgCount();
        if (count <= 0) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setText(count > 99 ? "99+" : String.valueOf(count));
        }
    }
}
