package ti.bottomsheet;

import org.appcelerator.kroll.KrollExternalModule;

public class TiModuleBootstrap implements KrollExternalModule {
  @Override
  public void bootstrap() {
    // All bootstrap work happens in native code; this only forwards.
    nativeBootstrap();
  }

  private native void nativeBootstrap();
}
