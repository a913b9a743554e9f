package com.eltalix.maotai;

import java.security.Permission;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Surefire listener: the app installs its CrashHandler (which ends with System.exit) as the
 * default handler in the test JVM too; a background thread's crash during a test then fails
 * loudly instead of ending the test JVM without a report.
 */
public class NoExitListener extends RunListener {
    @Override
    public void testRunStarted(Description description) {
        // Every other permission passes; only exit is refused.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                // Printed before throwing, so the caller that tried to exit shows in the log even
                // if the SecurityException is caught.
                new Throwable("System.exit(" + status + ") blocked during the tests").printStackTrace();
                throw new SecurityException("exit " + status);
            }
        });
    }

    @Override
    public void testRunFinished(org.junit.runner.Result result) {
        System.setSecurityManager(null); // surefire's fork ends with System.exit
    }
}
