/*
 * Dialog contract whose setters and show return the dialog itself, so a caller can configure and
 * display it in one chained expression.
 */
package app.ui.dialog;

import android.view.View;

public interface ChainDialog extends DialogBase {
    ChainDialog setMessage(CharSequence message);

    ChainDialog setButtonClickListener(View.OnClickListener listener);

    ChainDialog setPositiveText(CharSequence string);

    ChainDialog setNegativeText(CharSequence string);

    ChainDialog setCancelable(boolean cancelable);

    ChainDialog show();
}
