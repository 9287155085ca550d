// Stand-in for the com.geraudbourdin.svgview module's SvgViewModule, which this project does not hold: only its onAppCreate
// hook, which the app calls at startup.
package com.geraudbourdin.svgview;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

public class SvgViewModule extends KrollModule {
  @Kroll.onAppCreate
  public static void onAppCreate(TiApplication app) {
    Log.d("SvgViewModule", "onAppCreate");
  }
}
