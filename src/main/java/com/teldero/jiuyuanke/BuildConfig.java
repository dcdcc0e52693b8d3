package com.teldero.jiuyuanke;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.teldero.jiuyuanke";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "server";
  public static final int VERSION_CODE = 63;
  public static final String VERSION_NAME = "3.4.7.1";
}
