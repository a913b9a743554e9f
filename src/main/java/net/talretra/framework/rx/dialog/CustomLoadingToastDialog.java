/*
 * Shows a centered modal dialog with a tip text and a GIF icon loaded by Glide. The constructor
 * inflates the toast waiting layout, centers the window, looks up the views and then starts the
 * Glide load. When the GIF is ready, a listener raises its loop count before Glide shows it in the
 * image view. setMessage updates the text afterwards, and dismiss only closes the dialog.
 */
package net.talretra.framework.rx.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.base.framework.R;

import app.ui.dialog.SimpleDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CustomLoadingToastDialog extends Dialog implements SimpleDialog {

    public CustomLoadingToastDialog(Context context) {
        super(context, R.style.dialog);
        View view = View.inflate(context, R.layout.dialog_toast_waiting, null);
        setContentView(view);
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        tipText = view.findViewById(R.id.tvTip);
        loadImage = view.findViewById(R.id.loadImg);
        // Must come after loadImage is set, because loadGif takes its context from that view and
        // loads into it.
        loadGif();
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * 设置文字提示
     */
    @Override
    public void setMessage(CharSequence message) {
        // message must be non-null, because toString is called on it; without a tvTip view the
        // call does nothing.
        if (tipText != null) {
            message.toString();
            tipText.setText(message);
        }
    }

    public TextView tipText;
    public ImageView loadImage;

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public final void loadGif() {
        // The load is asynchronous. Returning false from either callback lets Glide carry on with
        // its own handling, which sets the drawable on loadImage once it is ready.
        Glide.with(loadImage.getContext()).asGif().load(R.mipmap.icon_loading).listener(new RequestListener<GifDrawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                // A null resource skips the loop-count setup.
                if (resource instanceof GifDrawable) {
                    // Each reflective lookup goes one level deeper into Glide's private classes,
                    // from the drawable's state to its frame loader, decoder and getDelay method.
                    // If any of them is absent, the exception is thrown before setLoopCount, only
                    // the stack trace is printed, and the GIF keeps its default loop count.
                    try {
                        //获取GifDrawable中的state
                        Field stateField = GifDrawable.class.getDeclaredField("state");
                        stateField.setAccessible(true);
                        Object gifState = stateField.get(resource);

                        Class<?> gifStateClass = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState");
                        //获取state中的frameLoader
                        Field frameLoaderField = gifStateClass.getDeclaredField("frameLoader");
                        //设置可以访问private的属性
                        frameLoaderField.setAccessible(true);

                        //获取frameLoader中的gifDecoder
                        Field gifDecoderField = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader").getDeclaredField("gifDecoder");
                        gifDecoderField.setAccessible(true);
                        Class<?> gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");

                        Object gifDecoder = gifDecoderField.get(frameLoaderField.get(gifState));
                        Method getDelay = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                        getDelay.setAccessible(true);

                        // Plays the animation 1000 times instead of the loop count stored in the
                        // GIF.
                        resource.setLoopCount(1000);

                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    }
                }
                return false;
            }
        }).into(loadImage);
    }
}
