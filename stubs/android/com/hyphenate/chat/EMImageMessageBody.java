/*
 * Stand-in for the Hyphenate chat SDK's image body. With no file server, a sent picture's
 * remote address is its own file URI.
 */
package com.hyphenate.chat;

import java.io.File;

public class EMImageMessageBody extends EMFileMessageBody {
    public EMImageMessageBody(File file) {
        super(file);
    }
}
