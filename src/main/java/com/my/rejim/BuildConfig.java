package com.my.rejim;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.my.rejim";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "version9g";
  public static final int VERSION_CODE = 9;
  public static final String VERSION_NAME = "1.9";
}
