package com.project.core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String LIBRARY_PACKAGE_NAME = "com.project.core";
  public static final String BUILD_TYPE = "releasePro";
  public static final String AGREEMETN_URL = "https://admin.app.example/agreement.html";
  public static final String BASEURL = "https://admin.app.example";
  public static final boolean SAVE_HTTPDATA = false;
  public static final String USERAGREE_URL = "https://admin.app.example/useragree.html";
  public static final int VERSION_CODE = 101;
  public static final String VERSION_NAME = "2.3.1";
}
