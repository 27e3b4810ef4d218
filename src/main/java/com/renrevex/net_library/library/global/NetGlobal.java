/*
 * Two mutable static strings holding a request URL and its parameters.
 */
package com.renrevex.net_library.library.global;

public class NetGlobal {

    public static String requestUrl;

    public static String requestParams;

}
