/*
 * Installs itself as the JVM security manager around one action, turns the exit check into an
 * exception carrying the status, and afterwards puts back whatever manager was there before.
 */
package storymaker;

/** Runs an action that calls System.exit, and gives the status instead of ending the test run. */
@SuppressWarnings("removal")
final class ExitCatcher extends SecurityManager {
    private static final class Exit extends SecurityException {
        final int status;

        Exit(int status) {
            this.status = status;
        }
    }

    /**
     * Allows every other permission, so that only exiting is stopped.
     */
    @Override
    public void checkPermission(java.security.Permission permission) {
    }

    @Override
    public void checkExit(int status) {
        // Thrown from inside System.exit, so the JVM does not halt and the status reaches
        // exitStatus.
        throw new Exit(status);
    }

    static int exitStatus(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new ExitCatcher());
        try {
            action.run();
        } catch (Exit exit) {
            return exit.status;
        } finally {
            // Restored in finally, so later tests run without this manager whatever the action
            // threw.
            System.setSecurityManager(before);
        }
        // Reached only when the action returned without calling System.exit.
        throw new AssertionError("the app did not exit");
    }
}
