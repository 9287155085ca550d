// Stand-in for the dk.napp.drawer module's NappdrawerModule, which this project does not hold: only its onAppCreate
// hook, which the app calls at startup.
package dk.napp.drawer;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

public class NappdrawerModule extends KrollModule {
  @Kroll.onAppCreate
  public static void onAppCreate(TiApplication app) {
    Log.d("NappdrawerModule", "onAppCreate");
  }
}
