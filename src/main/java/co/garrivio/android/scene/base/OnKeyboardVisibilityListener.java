/*
 * Callback that takes a single flag for a keyboard visibility change.
 */
package co.garrivio.android.scene.base;

public interface OnKeyboardVisibilityListener {
    void onKeyboardVisibilityChanged(boolean visible);
}
