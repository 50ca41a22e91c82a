package com.quavero.poppop;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.quavero.poppop";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.112";
  public static final int VERSION_CODE = 112;
}
