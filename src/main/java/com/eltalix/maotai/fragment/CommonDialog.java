/*
 * Confirmation dialog configured through chained setters: labels, a result message and cancel and
 * continue listeners are kept in fields, and onCreateView applies them to the default layout. A
 * button with an empty label is hidden, and a click on either button dismisses the dialog and then
 * calls its listener. A custom content view gets none of this wiring and is returned as given.
 * onStart sizes the window to 90% of screen width for the default layout or when fullWidth is set,
 * and show commits with state loss allowed.
 */
package com.eltalix.maotai.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.eltalix.maotai.R;

import app.util.DimenUtils;

/**
 * A DialogFragment with a non-default constructor; after recreation only the no-arg constructor
 * runs, so customContentView and the listeners are lost.
 */
@SuppressLint("ValidFragment")
public class CommonDialog extends DialogFragment {

    public CancelListener cancelListener;
    public ContinueListener continueListener;
    /**
     * A null or empty label hides its button.
     */
    public String cancelLabel, continueLabel, resultFlag;
    /**
     * Matters only with a custom view; the default layout is always sized in onStart.
     */
    public boolean fullWidth;
    public TextView cancelButton, continueButton, resultFlagView, dividerView;
    public View customContentView = null;
    public boolean cancelable;

    public CommonDialog() {
        setStyle(STYLE_NO_FRAME, R.style.common_dialog_style);
    }

    public CommonDialog(View customContentView) {
        setStyle(STYLE_NO_FRAME, R.style.common_dialog_style);
        this.customContentView = customContentView;
    }

    public CommonDialog setCancelText(String cancelLabel) {
        this.cancelLabel = cancelLabel;
        return this;
    }

    public CommonDialog setContinueText(String continueLabel) {
        this.continueLabel = continueLabel;
        return this;
    }

    public CommonDialog setResultFlag(String resultFlag) {
        this.resultFlag = resultFlag;
        return this;
    }

    /**
     * Returns void, so unlike the other setters it can't be chained.
     */
    public void setFullWidth(boolean fullWidth) {
        this.fullWidth = fullWidth;
    }

    public CommonDialog setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
        return this;
    }

    public CommonDialog setContinueListener(ContinueListener continueListener) {
        this.continueListener = continueListener;
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Transparent window background, so only the layout's own drawables show.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = customContentView == null ? inflater.inflate(R.layout.dialog_common, container, false) : customContentView;
        // The cancelable field is never set here, so by default the dialog can't be dismissed with
        // back or an outside tap.
        setCancelable(cancelable);
        if (customContentView == null) {

            continueButton = view.findViewById(R.id.tvContinue);
            cancelButton = view.findViewById(R.id.tvCancel);
            resultFlagView = view.findViewById(R.id.tvResultFlag);
            dividerView = view.findViewById(R.id.tvLine);

            if (!TextUtils.isEmpty(cancelLabel)) {
                cancelButton.setText(cancelLabel);
            }
            // Example: cancelLabel null hides the cancel button, leaving the layout's text in it.
            cancelButton.setVisibility(TextUtils.isEmpty(cancelLabel) ? View.GONE : View.VISIBLE);

            if (!TextUtils.isEmpty(continueLabel)) {
                continueButton.setText(continueLabel);
            }
            continueButton.setVisibility(TextUtils.isEmpty(continueLabel) ? View.GONE : View.VISIBLE);

            // An empty flag leaves the layout's own text in place.
            if (!TextUtils.isEmpty(resultFlag)) {
                resultFlagView.setText(resultFlag);
            }

            //监听器
            if (continueButton != null) {
                continueButton.setOnClickListener(v -> {
                    // Dismiss comes first, so the listener runs while the dialog is already going
                    // away.
                    dismiss();
                    if (continueListener != null) {
                        continueListener.onContinue();
                    }
                });
            }
            if (cancelButton != null) {
                cancelButton.setOnClickListener(v -> {
                    dismiss();
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                });
            }
            // Example: continue label set and cancel label empty shows continue alone with the
            // full-width background and hides the divider.
            if (!TextUtils.isEmpty(continueLabel) && TextUtils.isEmpty(cancelLabel)) {
                continueButton.setBackgroundResource(R.drawable.selector_common_dialog_all_bg);
                dividerView.setVisibility(View.GONE);
            }
        }

        return view;
    }

    @Override
    public void onDestroy() {
        if (cancelButton != null) {
            cancelButton.removeCallbacks(null);
        }
        if (continueButton != null) {
            continueButton.removeCallbacks(null);
        }
        if (resultFlagView != null) {
            resultFlagView.removeCallbacks(null);
        }
        if (dividerView != null) {
            dividerView.removeCallbacks(null);
        }
        // Drops the view and listener references once the fragment is destroyed.
        cancelButton = null;
        continueButton = null;
        resultFlagView = null;
        dividerView = null;
        cancelListener = null;
        continueListener = null;
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Example: default layout, or a custom view with fullWidth, is resized; a custom view
        // without fullWidth keeps the style's size.
        if (this.customContentView == null || this.fullWidth) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // Truncated to int: a screen width of 1080 gives 972.
            params.width = (int) (DimenUtils.getScreenWidth() * 0.9);// 屏幕的90%
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    public interface CancelListener {
        void onCancel();
    }

    public interface ContinueListener {
        void onContinue();
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // commitAllowingStateLoss avoids the exception a commit after onSaveInstanceState would
        // throw, at the cost that the add may be lost on restore.
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.add(this, tag);
        transaction.commitAllowingStateLoss();
    }

}
