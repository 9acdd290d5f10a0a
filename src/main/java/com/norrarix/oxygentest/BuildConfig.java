package com.norrarix.oxygentest;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.norrarix.oxygo";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "oxygo";

  public static final int VERSION_CODE = 100431;

  public static final String VERSION_NAME = "1.00.43";
}
