/*
 * Sets the patch flags before init, then tags crash reports with the channel from ChannelUtil.
 * Uploads come only from the process named after the package, or from any process when the name is
 * unknown. Native crash reporting is switched off after init.
 */
package com.lorravex.greencredit.utils;

import android.content.Context;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;

public class Bugly {
    private static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    public static void init(Context context) {
        Beta.canAutoPatch = true;
        Beta.canAutoDownloadPatch = true;

        String processName = AppUtils.getCurrentProcessName();
        CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(context);
        userStrategy.setAppChannel(ChannelUtil.getChannel());
        userStrategy.setUploadProcess(processName == null || processName.equals(context.getPackageName()));
        com.tencent.bugly.Bugly.init(context, BUGLY_APP_ID, false,userStrategy);

        CrashReport.closeNativeReport();
        CrashReport.setIsDevelopmentDevice(context, false);

        String userId = "userId";
        CrashReport.setUserId(userId);
    }
}
