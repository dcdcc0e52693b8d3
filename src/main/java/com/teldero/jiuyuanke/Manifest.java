/*
 * Exposes the app-defined JPUSH_MESSAGE permission name as a string constant.
 */
package com.teldero.jiuyuanke;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.teldero.jiuyuanke.permission.JPUSH_MESSAGE";
  }
}
