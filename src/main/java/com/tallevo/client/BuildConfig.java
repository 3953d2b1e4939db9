package com.tallevo.client;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tallevo.client";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "guanwang";
  public static final int VERSION_CODE = 23;
  public static final String VERSION_NAME = "2.4.1";
  public static final String API_ENV = "PRO_URL";
}
