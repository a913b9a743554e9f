/*
 * Each ChainDialog setter forwards to a matching apply method and returns this for chaining;
 * setNegativeText is the exception and writes to the builder directly. isShowing and dismiss act
 * only on the dialog built by the most recent show, so settings changed after show appear only on
 * the next show.
 */
package net.talretra.framework.rx.dialog;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import app.ui.dialog.ChainDialog;

/**
 * Adapter from ChainDialog onto a MaterialDialog builder; settings accumulate on the builder
 * until show() builds the dialog.
 */
public class CustomMessageDialog implements ChainDialog {
    /**
     * Assigned once in the constructor. The setters skip their work when it is null, while
     * showDialog needs it non-null.
     */
    public MaterialDialog.Builder builder;
    /**
     * Null until the first show, so before then isShowing returns false and dismiss does nothing.
     */
    public MaterialDialog dialog;

    public CustomMessageDialog(Context context) {
        builder = new MaterialDialog.Builder(context);
    }

    /**
     * @param message
     * @return the dialog
     */
    @Override
    public ChainDialog setMessage(CharSequence message) {
        applyMessage(message);
        return this;
    }

    public ChainDialog setTitle(CharSequence title) {
        applyTitle(title);
        return this;
    }

    @Override
    public ChainDialog setPositiveText(CharSequence confirmText) {
        applyConfirmText(confirmText);
        return this;
    }

    @Override
    public ChainDialog setButtonClickListener(View.OnClickListener listener) {
        applyConfirmListener(listener);
        return this;
    }

    @Override
    public ChainDialog setNegativeText(CharSequence negativeText) {
        if (builder != null) {
            builder.negativeText(negativeText);
        }
        return this;
    }

    @Override
    public ChainDialog setCancelable(boolean cancelable) {
        applyCancelable(cancelable);
        return this;
    }

    @Override
    public ChainDialog show() {
        showDialog();
        return this;
    }

    @Override
    public boolean isShowing() {
        if (dialog == null) {
            return false;
        }
        return dialog.isShowing();
    }

    @Override
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     *
     * @Description 文字
     * @param message
     * @return the dialog
     */
    public CustomMessageDialog applyMessage(CharSequence message) {
        if (builder != null) {
            builder.content(message);
        }
        return this;
    }

    /**
     *
     * @Description 头部
     * @param title
     * @return the dialog
     */
    public CustomMessageDialog applyTitle(CharSequence title) {
        if (builder != null) {
            builder.title(title);
        }
        return this;
    }

    public CustomMessageDialog applyConfirmText(CharSequence confirmText) {
        if (builder != null) {
            builder.positiveText(confirmText);
        }
        return this;
    }

    public CustomMessageDialog applyConfirmListener(View.OnClickListener listener) {
        if (builder != null) {
            // The listener is called with a null View, so it must not use its argument. It must
            // also be non-null, since it is only dereferenced when the positive button is pressed.
            builder.onPositive((MaterialDialog dialog, DialogAction which) -> listener.onClick(null));
        }
        return this;
    }

    public CustomMessageDialog applyCancelable(boolean cancelable) {
        if (builder != null) {
            builder.cancelable(cancelable);
        }
        return this;
    }

    /**
     *
     * @Description 展示
     * @return the dialog
     */
    public CustomMessageDialog showDialog() {
        // Each call builds a fresh dialog from the builder; the previous one is dismissed first.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = builder.build();
        dialog.show();
        return this;
    }
}
