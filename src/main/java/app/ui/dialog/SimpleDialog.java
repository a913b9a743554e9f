/*
 * Dialog contract with void setters and a title, unlike the chainable variant.
 */
package app.ui.dialog;

public interface SimpleDialog extends DialogBase {
    void show();

    void setMessage(CharSequence message);

    void setCancelable(boolean cancelable);

    void setTitle(CharSequence title);
}
