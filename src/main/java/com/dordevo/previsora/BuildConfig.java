package com.dordevo.previsora;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.dordevo.previsora";
  public static final String BUILD_TYPE = "release";
  public static final long VERSION_CODE = 102L;
  public static final String VERSION_NAME = "1.02";
}
