package com.garderio.voiceping;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garderio.voiceping.store";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "playstore";
  public static final int VERSION_CODE = 10614;
  public static final String VERSION_NAME = "3.2.0.ps-10614-ea5c";
}
