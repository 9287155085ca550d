package ti.draggable;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  @Deprecated
  public static final String APPLICATION_ID = "ti.draggable";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "3.0.0";

  public static final String LIBRARY_PACKAGE_NAME = "ti.draggable";

  public static final String TI_MODULE_NAME = "draggable";
  public static final String TI_MODULE_ID = "ti.draggable";
  public static final String TI_MODULE_AUTHOR = "Alex Morgan";
  public static final String TI_MODULE_VERSION = "3.0.0";
  public static final String TI_MODULE_LICENSE = "GPLv3";
  public static final String TI_MODULE_COPYRIGHT = "Copyright (c) 2013 Alex Morgan";
  public static final String TI_MODULE_DESCRIPTION = "Ti.Draggable";
}
