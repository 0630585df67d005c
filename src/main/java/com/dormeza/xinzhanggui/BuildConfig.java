package com.dormeza.xinzhanggui;

/** Automatically generated file. DO NOT MODIFY */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dormeza.xinzhanggui";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ness";
  public static final int VERSION_CODE = 10;
  public static final String VERSION_NAME = "3.1.7";
}
