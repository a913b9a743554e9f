/*
 * Minimal contract shared by the dialog types: query visibility and dismiss.
 */
package app.ui.dialog;

public interface DialogBase {
    boolean isShowing();

    void dismiss();
}
