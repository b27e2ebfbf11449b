/*
 * Stand-in for the crash/upgrade service's Beta (not served here). Its upgrade server can't be
 * reached, so a check finds nothing; the app's own check is MainPresenter.loadData.
 */
package com.tencent.bugly.beta;

public class Beta {
    /**
     * Both flags are ignored, whereas in Bugly they mark a user-started check and hide its upgrade
     * dialog.
     */
    public static void checkUpgrade(boolean isManual, boolean isSilence) {
    }
}
