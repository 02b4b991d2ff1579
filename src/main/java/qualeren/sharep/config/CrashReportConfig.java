package qualeren.sharep.config;

import org.acra.ACRAConfiguration;

/**
 * The SDK's crash reporting settings: ACRA's defaults, which name no mail address, form or server,
 * so no report is sent; reports from earlier versions are kept too.
 */
public class CrashReportConfig extends ACRAConfiguration {
  public CrashReportConfig() {
    setDeleteOldUnsentReportsOnApplicationStart(false);
  }
}
