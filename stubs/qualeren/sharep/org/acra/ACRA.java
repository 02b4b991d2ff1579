// Stand-in for the crash reporter that the SDK bundles (qualeren.sharep.org.acra), which cannot be
// had here: it hands the SDK's settings on to ACRA from Maven Central (org.acra).
package qualeren.sharep.org.acra;

import android.app.Application;

import qualeren.sharep.config.CrashReportConfig;

public class ACRA {
  public static void init(Application app, CrashReportConfig config) {
    org.acra.ACRA.init(app, config);
  }
}
