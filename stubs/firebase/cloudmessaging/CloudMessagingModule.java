// Stand-in for the firebase.cloudmessaging module's CloudMessagingModule, which this project does not hold: only its onAppCreate
// hook, which the app calls at startup.
package firebase.cloudmessaging;

import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.kroll.common.Log;
import org.appcelerator.titanium.TiApplication;

public class CloudMessagingModule extends KrollModule {
  @Kroll.onAppCreate
  public static void onAppCreate(TiApplication app) {
    Log.d("CloudMessagingModule", "onAppCreate");
  }
}
