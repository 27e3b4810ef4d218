/*
 * Stand-in for the Hyphenate chat SDK's group manager. The stand-in keeps no groups: the app only
 * chats one to one with the service desk.
 */
package com.hyphenate.chat;

public class EMGroupManager {
    public void loadAllGroups() {
    }
}
