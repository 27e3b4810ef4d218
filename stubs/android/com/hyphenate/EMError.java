/*
 * Stand-in for the Hyphenate chat SDK's error codes (the SDK's values).
 */
package com.hyphenate;

public class EMError {
    public static final int USER_NOT_LOGIN = 201;
    public static final int USER_AUTHENTICATION_FAILED = 202;
    public static final int USER_ALREADY_EXIST = 203;
    public static final int USER_NOT_FOUND = 204;
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    public static final int USER_REMOVED = 207;
    public static final int SERVER_NOT_REACHABLE = 300;
    public static final int FILE_NOT_FOUND = 400;
}
