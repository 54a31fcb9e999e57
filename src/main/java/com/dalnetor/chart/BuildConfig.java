package com.dalnetor.chart;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dalnetor.chart";
  public static final String BUILD_TYPE = "releasePro";
  public static final String VERSION_NAME = "2.3.1";

  public static final int VERSION_CODE = 101;

}
