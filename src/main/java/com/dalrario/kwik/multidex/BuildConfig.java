package com.dalrario.kwik.multidex;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  /**
   * @deprecated APPLICATION_ID is misleading in libraries. For the library package name use LIBRARY_PACKAGE_NAME
   */
  @Deprecated
  public static final String APPLICATION_ID = "com.dalrario.kwik.multidex";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "brazilGoogle";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
  public static final String LIBRARY_PACKAGE_NAME = "com.dalrario.kwik.multidex";
  // Fields from product flavor: google
  public static final String FLAVOR_default = "google";
  // Fields from product flavor: brazil
  public static final String FLAVOR_country = "brazil";
}
