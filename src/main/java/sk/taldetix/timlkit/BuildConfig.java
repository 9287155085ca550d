package sk.taldetix.timlkit;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "sk.taldetix.timlkit";
  public static final String BUILD_TYPE = "release";
  public static final String TI_MODULE_ID = "sk.taldetix.timlkit";
  public static final String TI_MODULE_NAME = "timlkit";
  public static final String TI_MODULE_VERSION = "1.0";
  public static final String TI_MODULE_AUTHOR = "SampleDev";
  public static final String TI_MODULE_DESCRIPTION = "timlkit";
  public static final String TI_MODULE_COPYRIGHT = "2020";
  public static final String TI_MODULE_LICENSE = "Specify your license";
}
