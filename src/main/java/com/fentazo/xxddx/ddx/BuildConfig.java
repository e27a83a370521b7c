package com.fentazo.xxddx.ddx;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fentazo.xxddx.ddx";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Android_XXDDX_DDX";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1006.1.1";
}
