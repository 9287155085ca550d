package ti.alprcamera;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ti.alprcamera";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "1.0.0";
  public static final String TI_MODULE_ID = "ti.alprcamera";
  public static final String TI_MODULE_NAME = "tialprcamera";
  public static final String TI_MODULE_VERSION = "1.0.0";
  public static final String TI_MODULE_AUTHOR = "Your Name";
  public static final String TI_MODULE_DESCRIPTION = "tialprcamera";
  public static final String TI_MODULE_COPYRIGHT = "Copyright (c) 2020 by Your Company";
  public static final String TI_MODULE_LICENSE = "Specify your license";
}
