package com.dornevan.mydocs.collector;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.dornevan.mydocs.collector";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mydocs";
  public static final int VERSION_CODE = 14017;
  public static final String VERSION_NAME = "1.4.17";
}
