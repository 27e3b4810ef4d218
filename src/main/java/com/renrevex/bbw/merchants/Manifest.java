/*
 * Holds the JPush message permission name as a string constant.
 */
package com.renrevex.bbw.merchants;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.renrevex.bbw.merchants.permission.JPUSH_MESSAGE";
  }
}
