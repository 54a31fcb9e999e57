package com.dalnetor.bledevicelibrary;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String LIBRARY_PACKAGE_NAME = "com.dalnetor.bledevicelibrary";
  public static final String BUILD_TYPE = "releasePro";
  public static final int VERSION_CODE = 101;
  public static final String VERSION_NAME = "2.3.1";
}
