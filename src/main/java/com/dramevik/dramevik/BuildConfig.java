package com.dramevik.dramevik;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.dramevik.dramevik";

  public static final String BUILD_TYPE = "release";

  public static final String VERSION_NAME = "2.27";

  public static final int VERSION_CODE = 42;
}
