// Stand-in for the org.iotashan.TiTouchImageView module's TiTouchImageViewModule, which this project does not hold: only its onAppCreate
// hook, which the app calls at startup.
package org.iotashan.TiTouchImageView;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

public class TiTouchImageViewModule extends KrollModule {
  @Kroll.onAppCreate
  public static void onAppCreate(TiApplication app) {
    Log.d("TiTouchImageViewModule", "onAppCreate");
  }
}
