package com.melnovio.camera.detector.radar.police.camera.speedlimit;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.melnovio.camera.detector.radar.police.camera.speedlimit";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.8";
  public static final int VERSION_CODE = 8;
}
