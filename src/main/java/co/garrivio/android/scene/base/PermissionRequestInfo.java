/*
 * Plain mutable holder for a sender object, a request code and a permission name.
 */
package co.garrivio.android.scene.base;

public class PermissionRequestInfo {
    public Object sender;
    public Integer requestCode;
    public String permission;
}
