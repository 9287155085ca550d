// Stand-in for the bootstrap of the firebase.cloudmessaging module, which the app registers and this project does
// not hold. The engine's native binding that would run it does not exist here.
package firebase.cloudmessaging;

import org.appcelerator.kroll.KrollExternalModule;

public class TiModuleBootstrap implements KrollExternalModule {
  @Override
  public void bootstrap() {
  }
}
