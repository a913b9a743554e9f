package com.eltalix.maotai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.afollestad.materialdialogs.DialogAction;

import net.talretra.framework.rx.dialog.CustomLoadingDialog;
import net.talretra.framework.rx.dialog.CustomMessageDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The framework's public dialogs, shown on an activity as a request or a screen would. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /** The GIF library's native part does not load here: the dialog still shows, with the inflated icon. */
    @Test
    public void loadingDialogShowsWithoutGifNativeLibrary() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomLoadingDialog dialog = new CustomLoadingDialog(activity);
        dialog.setMessage("loading");
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals("loading", dialog.tipText.getText().toString());
        assertNotNull(dialog.loadImage.getDrawable());
        dialog.dismiss();
        assertFalse(dialog.isShowing());
    }

    /** material-dialogs 0.9.6.0 runs on the support-library stand-ins: text shows, confirm calls back. */
    @Test
    public void messageDialogShowsAndConfirms() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] confirmed = {false};
        CustomMessageDialog dialog = new CustomMessageDialog(activity);
        dialog.setTitle("title");
        dialog.setMessage("message").setPositiveText("OK").setButtonClickListener(v -> confirmed[0] = true).show();
        assertTrue(dialog.isShowing());
        assertEquals("title", dialog.dialog.getTitleView().getText().toString());
        assertEquals("message", dialog.dialog.getContentView().getText().toString());
        dialog.dialog.getActionButton(DialogAction.POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(confirmed[0]);
        assertFalse(dialog.isShowing());
    }
}
