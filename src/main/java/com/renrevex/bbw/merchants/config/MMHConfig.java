/*
 * Static setup and teardown hooks with empty bodies, plus an interceptor getter that always
 * returns null.
 */
package com.renrevex.bbw.merchants.config;

import okhttp3.Interceptor;

public class MMHConfig {

  public static void setting() {
  }

  public static void destroy() {
  }

  public static Interceptor getStethoInterceptor() {
    return null;
  }
}
