package ti.bottomsheet;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "ti.bottomsheet";
  public static final String BUILD_TYPE = "release";
  public static final String TI_MODULE_ID = "ti.bottomsheet";
  public static final String TI_MODULE_NAME = "titanium-android-bottom-sheet";
  public static final String TI_MODULE_VERSION = "2.0.1";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "2.0.1";
  public static final String TI_MODULE_AUTHOR = "John Sample";
  public static final String TI_MODULE_DESCRIPTION = "titanium-android-bottom-sheet";
  public static final String TI_MODULE_COPYRIGHT = "Copyright (c) 2019 by John Sample";
  public static final String TI_MODULE_LICENSE = "Apache 2";
}
