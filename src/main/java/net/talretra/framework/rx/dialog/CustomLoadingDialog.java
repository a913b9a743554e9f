/*
 * Shows a centered modal dialog with a tip text and a looping GIF icon. The constructor inflates
 * the waiting layout, centers the window, looks up the text and image views, and then decodes the
 * GIF resource into the image view. setMessage later changes the text, and dismiss stops any view
 * animation before closing.
 */
package net.talretra.framework.rx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.framework.R;

import app.ui.dialog.SimpleDialog;

import pl.droidsonroids.gif.GifDrawable;

public class CustomLoadingDialog extends Dialog implements SimpleDialog{

    public CustomLoadingDialog(Context context) {
        super(context, R.style.dialog);
        View view = View.inflate(context, R.layout.dialog_waiting, null);
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        tipText = view.findViewById(R.id.tvTip);
        loadImage = view.findViewById(R.id.loadImg);
        // Runs after loadImage is assigned, because the icon is decoded straight into that view.
        loadIcon(loadImage);
    }

    @Override
    public void show(){
        super.show();
    }

    /**
     * 设置文字提示
     */
    @Override
    public void setMessage(CharSequence message) {
        // message must not be null, since toString is called on it before the text is set; a
        // layout without tvTip leaves tipText null and makes this a no-op.
        if (tipText != null) {
            message.toString();
            tipText.setText(message);
        }
    }

    public TextView tipText;
    public ImageView loadImage;

    @Override
    public void dismiss() {
        // loadImage is cleared after the first cleanup, so later dismiss calls skip the animation
        // steps and only close the dialog.
        if (loadImage != null) {
            Animation animation = loadImage.getAnimation();
            if (animation != null) {
                animation.cancel();
            }
            loadImage.clearAnimation();
            loadImage = null;
        }
        super.dismiss();
    }
    /**
     * Any exception while decoding the resource, or a GIF native library that fails to load, is
     * caught and printed, so the dialog still constructs.
     */
    public void loadIcon(ImageView imageView){
        try {
            Resources resources=imageView.getResources();
            Drawable drawable=  new GifDrawable(resources,R.mipmap.icon_loading);
            imageView.setImageDrawable(drawable);
        }catch (Exception | LinkageError e){
            e.printStackTrace();
        }
    }
}
