/*
 * Static constants shared by the chat screens: a string key, request code, tag and chat type.
 */
package com.renrevex.easemob_module.chatui.config;

public class ChatConfig {
    public static final String COPY_IMAGE = "EASEMOBIMG";
    public static final int REQUEST_CODE_COPY_AND_PASTE = 11;
    public static final String TAG = "msg";
    public static final int CHATTYPE_GROUP = 2;
}
