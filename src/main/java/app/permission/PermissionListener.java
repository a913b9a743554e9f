/*
 * Callback that names the permissions to ask for and receives the grant result.
 */
package app.permission;

public interface PermissionListener {

    void onResult(Boolean granted);
    String[] getPermissions();
}
