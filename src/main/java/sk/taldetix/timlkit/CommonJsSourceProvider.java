/*
 * Loads module JavaScript from the asset Resources/<module id>/<name>.js; the no-argument call and
 * the doubled id "sk.taldetix.timlkit/sk.taldetix.timlkit" both map to the module's own file.
 */
package sk.taldetix.timlkit;

import org.appcelerator.kroll.common.KrollSourceCodeProvider;
import org.appcelerator.kroll.util.KrollAssetHelper;

public class CommonJsSourceProvider implements KrollSourceCodeProvider {
  @Override
  public String getSourceCode() {
    return getSourceCode(BuildConfig.TI_MODULE_ID);
  }

  @Override
  public String getSourceCode(String moduleId) {
    return KrollAssetHelper.readAsset("Resources/" + BuildConfig.TI_MODULE_ID + "/" + (moduleId.equals("sk.taldetix.timlkit/sk.taldetix.timlkit") ? BuildConfig.TI_MODULE_ID : moduleId) + ".js");
  }
}
