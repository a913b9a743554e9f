package net.talretra.framework.rx.dialog;

import android.content.Context;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import lib.base.framework.rx.dialog.IMessageDialog;

/**
 * Adapter from IMessageDialog onto a MaterialDialog builder; settings accumulate on the builder
 * until show() builds the dialog.
 */
public class CustomMessageDialog implements IMessageDialog {
    public MaterialDialog.Builder builder;
    public MaterialDialog dialog;

    public CustomMessageDialog(Context context) {
        builder = new MaterialDialog.Builder(context);
    }

    /**
     * @param message
     * @return the dialog
     */
    @Override
    public IMessageDialog setMessage(CharSequence message) {
        applyMessage(message);
        return this;
    }

    @Override
    public IMessageDialog setTitle(CharSequence title) {
        applyTitle(title);
        return this;
    }

    @Override
    public IMessageDialog setConfirmText(CharSequence confirmText) {
        applyConfirmText(confirmText);
        return this;
    }

    @Override
    public IMessageDialog setConfirmListener(View.OnClickListener listener) {
        applyConfirmListener(listener);
        return this;
    }

    @Override
    public IMessageDialog setCancelable(boolean b) {
        applyCancelable(b);
        return this;
    }

    @Override
    public IMessageDialog show() {
        showDialog();
        return this;
    }

    @Override
    public boolean isShowing() {
        // False until show() has built a dialog at least once.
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
            builder.g(message);
        }
        return this;
    }

    /**
     *
     * @Description 头部
     * @param message
     * @return the dialog
     */
    public CustomMessageDialog applyTitle(CharSequence message) {
        if (builder != null) {
            builder.d(message);
        }
        return this;
    }

    public CustomMessageDialog applyConfirmText(CharSequence message) {
        if (builder != null) {
            builder.h(message);
        }
        return this;
    }

    /**
     * The wrapped listener always receives a null View, so it must not rely on its argument.
     */
    public CustomMessageDialog applyConfirmListener(View.OnClickListener listener) {
        if (builder != null) {
            // A null listener is only noticed when the button is clicked, where it throws.
            builder.f((MaterialDialog dialog, DialogAction which) -> listener.onClick(null));
        }
        return this;
    }

    public CustomMessageDialog applyCancelable(boolean b) {
        if (builder != null) {
            builder.b(b);
        }
        return this;
    }

    /**
     *
     * @Description 展示
     * @return the dialog
     */
    public CustomMessageDialog showDialog() {
        // Each call builds a fresh dialog from the builder and replaces the previous reference
        // without dismissing it.
        dialog = builder.a();
        dialog.show();
        return this;
    }
}
