// Stand-in for the bootstrap of the ti.playservices module, which the app registers and this project does
// not hold. The engine's native binding that would run it does not exist here.
package ti.playservices;

import org.appcelerator.kroll.KrollExternalModule;

public class TiModuleBootstrap implements KrollExternalModule {
  @Override
  public void bootstrap() {
  }
}
