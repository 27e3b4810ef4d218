/*
 * Stand-in for the Hyphenate chat SDK's command body: a message that is sent but never shown.
 */
package com.hyphenate.chat;

public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }
}
