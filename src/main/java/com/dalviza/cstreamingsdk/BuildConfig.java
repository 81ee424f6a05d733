package com.dalviza.cstreamingsdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.dalviza.cstreamingsdk";
  public static final String BUILD_TYPE = "release";
  public static final String BUILD_TIME = "20241126-105355";
}
