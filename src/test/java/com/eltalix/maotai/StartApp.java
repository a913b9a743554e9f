package com.eltalix.maotai;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Not a *Test: surefire skips it; AppMain runs it. Launches the app from its launcher activity
 * and plays the user's steps from -Dsteps (separated by ';'):
 *   wait MS | click ID | longclick ID | type ID TEXT | back | show | shot FILE.png | dialog N (click the dialog's button N, 1 = positive)
 * IDs are resource names (R.id). Each screen reached is printed; -Dshot=DIR saves a screenshot of each.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Application app;
    private String lastToast;
    private int shots;

    @Test
    public void run() throws Exception {
        app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch(launcher);
        for (String step : System.getProperty("steps", "wait 5000").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            System.out.println("> " + step);
            String[] w = step.split(" ", 3);
            switch (w[0]) {
                case "wait": waitFor(Long.parseLong(w[1])); break;
                case "click": view(w[1]).performClick(); break;
                case "longclick": view(w[1]).performLongClick(); break;
                case "type": ((TextView) view(w[1])).setText(w.length > 2 ? w[2] : ""); break;
                case "back": top().get().onBackPressed(); break;
                case "dialog": ((android.app.AlertDialog) ShadowDialog.getLatestDialog())
                        .getButton(-Integer.parseInt(w[1])).performClick(); break;
                case "shot": shot(new File(w[1])); break;
                case "show": break;
                default: throw new IllegalArgumentException("unknown step: " + step);
            }
            settle();
            show();
        }
    }

    private ActivityController<? extends Activity> top() {
        return stack.peek();
    }

    private View view(String idName) {
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = null;
        if (dialog != null && dialog.isShowing()) v = dialog.findViewById(id);
        if (v == null) v = top().get().findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view " + idName + " on " + top().get());
        return v;
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (!stack.isEmpty() && !top().get().isFinishing()) top().pause().stop();
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        settle();
        show();
    }

    /** Runs the main looper, starts activities the app asked for and drops finished ones. */
    private void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            launch(next);
            return;
        }
        boolean popped = false;
        while (!stack.isEmpty() && (top().get().isFinishing() || top().get().isDestroyed())) {
            ActivityController<? extends Activity> c = stack.pop();
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
            popped = true;
        }
        if (popped && !stack.isEmpty()) {
            top().restart().resume();
            show();
        }
    }

    /** Lets real time pass (network, timers) while the main looper's clock keeps pace. */
    private void waitFor(long ms) throws Exception {
        for (long t = 0; t < ms && !stack.isEmpty(); t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            settle();
        }
    }

    private void show() throws Exception {
        String toast = ShadowToast.getTextOfLatestToast();
        if (toast != null && !toast.equals(lastToast)) System.out.println("  [toast] " + toast);
        lastToast = toast;
        if (stack.isEmpty()) {
            System.out.println("=== the app has closed ===");
            return;
        }
        Activity a = top().get();
        System.out.println("=== screen: " + a.getClass().getSimpleName() + " ===");
        dump(a.getWindow().getDecorView(), 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("  --- dialog ---");
            dump(dialog.getWindow().getDecorView(), 2);
        }
        String dir = System.getProperty("shot");
        if (dir != null) {
            new File(dir).mkdirs();
            shot(new File(dir, String.format("%02d-%s.png", ++shots, a.getClass().getSimpleName())));
        }
    }

    private void shot(File png) throws Exception {
        View root = top().get().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  [screenshot] " + png);
    }

    private static void dump(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().toString();
            if (text.isEmpty() && t instanceof EditText && t.getHint() != null) text = "(hint) " + t.getHint();
            if (!text.isEmpty()) {
                String id = v.getId() > 0 ? safeName(v) : "";
                System.out.println("  ".repeat(depth) + v.getClass().getSimpleName() + id + ": \"" + text.replace("\n", "\\n") + "\"");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), depth + 1);
        }
    }

    private static String safeName(View v) {
        try {
            return " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
