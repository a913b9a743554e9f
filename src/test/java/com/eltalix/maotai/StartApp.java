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
 *   | child ID N (click the N-th child, from 0, of the view ID: a list row, a tag)
 *   | tab ID N (click tab N, from 0, of the tab bar ID, e.g. a CommonTabLayout: its first child holds the tabs)
 *   | row ID N (click row N, from 0, of the RecyclerView ID: the row's item view)
 *   | js OBJ.METHOD [ARG] (what a page does: call METHOD of the JavaScript interface OBJ added to the screen's WebView)
 *   | pick N (click item N, from 0, of the open popup list, e.g. a ListPopupWindow)
 *   | scroll ID (scroll the RecyclerView ID, or the first one inside ID, to its end) | pull ID (pull ID down and let go: pull to refresh)
 *   | swipe ID DP (drag ID up by DP dp from its bottom and let go: a finger scrolling a list)
 *   | notify on|off (the app's notifications allowed or not, as in the system settings)
 *   | push TITLE CONTENT (the user opens a JPush notification whose extras are {"title":TITLE,"content":CONTENT},
 *     e.g. push 1 {"id":"25"}: the JPush stand-in delivers it to the app's receiver; a singleTask screen already open gets it through onNewIntent)
 * Services the app starts run (created, started; printed with their notifications), stopped ones are destroyed;
 * an activity intent with no component (e.g. a system settings page) is printed.
 * IDs are resource names (R.id). Each screen reached is printed; -Dshot=DIR saves a screenshot of each.
 * Video streams play (Robolectric's MediaPlayer is given every source as one hour of media).
 * A finished screen's setResult goes back to the screen that started it for a result; a WebView prints the URL it loaded.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * The top is the screen in front. Screens are pushed when launched and popped once finishing
     * or destroyed.
     */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private Application app;
    private String lastToast;
    /**
     * Numbers the -Dshot files 01, 02, … in the order screens are shown.
     */
    private int shots;

    @Test
    public void run() throws Exception {
        TestServer.warmUpNativeBuffers();
        app = RuntimeEnvironment.getApplication();
        // Robolectric's MediaPlayer knows no media: every stream plays, as a one-hour source.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3_600_000, 500));
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch(launcher);
        // Without -Dsteps the app only runs for 5 s.
        for (String step : System.getProperty("steps", "wait 5000").split(";")) {
            step = step.trim();
            if (step.isEmpty()) continue;
            System.out.println("> " + step);
            // Limit 3 keeps spaces in the last part. For example, "type searchEdit a b" types "a
            // b", and push's CONTENT JSON may hold spaces.
            String[] w = step.split(" ", 3);
            switch (w[0]) {
                case "wait": waitFor(Long.parseLong(w[1])); break;
                case "click": view(w[1]).performClick(); break;
                case "longclick": view(w[1]).performLongClick(); break;
                case "child": ((ViewGroup) view(w[1])).getChildAt(Integer.parseInt(w[2])).performClick(); break;
                case "row": ((androidx.recyclerview.widget.RecyclerView) view(w[1]))
                        .findViewHolderForAdapterPosition(Integer.parseInt(w[2])).itemView.performClick(); break;
                // At most one argument, always passed as a String.
                case "js": js(w[1], w.length > 2 ? new String[]{w[2]} : new String[0]); break;
                // The tab views are the children of the bar's first child.
                case "tab": ((ViewGroup) ((ViewGroup) view(w[1])).getChildAt(0)).getChildAt(Integer.parseInt(w[2])).performClick(); break;
                case "pick": pick(Integer.parseInt(w[1])); break;
                // Scrolls far beyond any list's length to reach its end. Throws
                // NullPointerException if ID holds no RecyclerView.
                case "scroll": firstList(view(w[1])).scrollBy(0, 1_000_000); break;
                case "pull": pull(view(w[1]), 300); break;
                // A negative distance drags upward, starting from the bottom.
                case "swipe": pull(view(w[1]), -Float.parseFloat(w[2])); break;
                case "type": ((TextView) view(w[1])).setText(w.length > 2 ? w[2] : ""); break;
                case "back": top().get().onBackPressed(); break;
                // "dialog 1" becomes -1, AlertDialog.BUTTON_POSITIVE; 2 and 3 give BUTTON_NEGATIVE
                // and BUTTON_NEUTRAL.
                case "dialog": ((android.app.AlertDialog) ShadowDialog.getLatestDialog())
                        .getButton(-Integer.parseInt(w[1])).performClick(); break;
                case "shot": shot(new File(w[1])); break;
                case "show": break;
                case "notify": shadowOf(app.getSystemService(android.app.NotificationManager.class))
                        .setNotificationsEnabled(w[1].equals("on")); break;
                // Prints whether the notification was delivered to a receiver.
                case "push": System.out.println("  [push] delivered: " + cn.jpush.android.api.JPushInterface.deliverNotificationOpened(app, w[1],
                        w.length > 2 ? w[2] : "", new org.json.JSONObject().put("title", w[1]).put("content", w.length > 2 ? w[2] : "").toString())); break;
                default: throw new IllegalArgumentException("unknown step: " + step);
            }
            // After every step: start or drop screens the step caused, then print what is in
            // front.
            settle();
            show();
        }
    }

    private ActivityController<? extends Activity> top() {
        return stack.peek();
    }

    private View view(String idName) {
        // getIdentifier gives 0 for an unknown name, which no view matches, so the step ends in
        // the exception below.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View v = null;
        // A showing dialog is searched first, then the views actually on screen, then any view of
        // the activity.
        if (dialog != null && dialog.isShowing()) v = dialog.findViewById(id);
        if (v == null) v = onScreen(top().get().getWindow().getDecorView(), id); // e.g. a pager's current page
        if (v == null) v = top().get().findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view " + idName + " on " + top().get());
        return v;
    }

    /** The view with this id that is on screen (not on a pager's other pages), or null. */
    private static View onScreen(View v, int id) {
        // isShown needs every ancestor visible. getGlobalVisibleRect is false for views clipped
        // out entirely, such as a pager's other pages.
        if (v.getId() == id && v.isShown() && v.getGlobalVisibleRect(new android.graphics.Rect())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = onScreen(((ViewGroup) v).getChildAt(i), id);
            if (r != null) return r;
        }
        return null;
    }

    private void js(String objMethod, String[] args) throws Exception {
        java.util.ArrayDeque<View> todo = new java.util.ArrayDeque<>();
        todo.add(top().get().getWindow().getDecorView());
        // Breadth-first search for the first WebView. If there is none, the queue empties and
        // remove throws.
        while (!(todo.peek() instanceof android.webkit.WebView)) {
            View v = todo.remove();
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) todo.add(((ViewGroup) v).getChildAt(i));
        }
        String[] om = objMethod.split("\\.");
        // Null if no interface has that name, which then fails at getMethod.
        Object obj = shadowOf((android.webkit.WebView) todo.peek()).getJavascriptInterface(om[0]);
        Class<?>[] types = new Class<?>[args.length];
        // The method is looked up with one String parameter per argument, so it must take exactly
        // that.
        java.util.Arrays.fill(types, String.class);
        obj.getClass().getMethod(om[1], types).invoke(obj, (Object[]) args);
    }

    private void pick(int n) {
        android.widget.ListView list = null;
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        java.util.ArrayDeque<View> todo = new java.util.ArrayDeque<>();
        // With no popup showing, the queue stays empty and the step fails below.
        if (popup != null && popup.isShowing()) todo.add(popup.getContentView());
        while (list == null && !todo.isEmpty()) {
            View v = todo.poll();
            if (v instanceof android.widget.ListView) list = (android.widget.ListView) v;
            else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) todo.add(((ViewGroup) v).getChildAt(i));
        }
        if (list == null) throw new IllegalArgumentException("no popup list open");
        // The item view is made fresh from the adapter; n beyond its count throws.
        list.performItemClick(list.getAdapter().getView(n, null, list), n, list.getItemIdAtPosition(n));
    }

    private static androidx.recyclerview.widget.RecyclerView firstList(View v) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView) return (androidx.recyclerview.widget.RecyclerView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            androidx.recyclerview.widget.RecyclerView r = firstList(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    /** Down, two moves (the first lets the layout take over the drag) and up, dp lower (higher if negative). */
    private static void pull(View v, float dp) {
        long t = android.os.SystemClock.uptimeMillis();
        // Starts 10 px below the top going down, or 10 px above the bottom going up. dp becomes
        // px: 300 dp at density 2 is 600 px, with moves at 300 and 600 px.
        float x = v.getWidth() / 2f, y = dp > 0 ? 10 : v.getHeight() - 10, dy = dp * v.getResources().getDisplayMetrics().density;
        float[] ys = {y, y + dy / 2, y + dy, y + dy};
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE,
                android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            // Events are 50 ms apart on the same down time, as one gesture.
            android.view.MotionEvent e = android.view.MotionEvent.obtain(t, t + i * 50, actions[i], x, ys[i], 0);
            v.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) throws Exception {
        // Only intents that name a component get here; settle prints the others.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if (app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK
                && stack.stream().anyMatch(c -> c.get().getClass() == cls && !c.get().isFinishing())) { // singleTask, already open: the screens above close, it gets the intent
            // Already in front: it only gets onNewIntent, without being stopped.
            if (top().get().getClass() == cls) top().pause().newIntent(intent).resume();
            else {
                top().pause().stop();
                while (top().get().getClass() != cls) stack.pop().destroy();
                top().newIntent(intent).restart().resume();
            }
            settle();
            show();
            return;
        }
        // A screen that called finish() after starting this one is destroyed rather than left
        // under the new one.
        if (!stack.isEmpty() && top().get().isFinishing()) stack.pop().pause().stop().destroy(); // finish() after startActivity
        else if (!stack.isEmpty()) top().pause().stop();
        // A clear-task intent destroys every screen before the new one is pushed.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) while (!stack.isEmpty()) stack.pop().destroy();
        stack.push(Robolectric.buildActivity(cls, intent).setup());
        // settle may launch again if the new screen at once starts another.
        settle();
        show();
    }

    /** Runs the main looper, starts activities the app asked for and drops finished ones. */
    private void settle() throws Exception {
        // Idle first, so startActivity and startService calls posted to the looper are recorded
        // before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        runServices();
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null && next.getComponent() != null) {
            launch(next);
            // launch has already settled and shown the new screen.
            return;
        }
        if (next != null) System.out.println("  [intent] " + next.getAction() + " " + next.getExtras());
        boolean popped = false;
        while (!stack.isEmpty() && (top().get().isFinishing() || top().get().isDestroyed())) {
            ActivityController<? extends Activity> c = stack.pop();
            if (!c.get().isDestroyed()) c.pause().stop().destroy();
            popped = true;
            // receiveResult throws when the screen below did not start this one for a result; that
            // case is ignored.
            if (!stack.isEmpty() && shadowOf(c.get()).getResultIntent() != null) { // its setResult, back to the screen that asked
                try {
                    shadowOf(top().get()).receiveResult(c.get().getIntent(), shadowOf(c.get()).getResultCode(), shadowOf(c.get()).getResultIntent());
                } catch (RuntimeException notStartedForResult) {
                }
            }
        }
        // Destroying screens can stop or start services.
        if (popped) runServices();
        if (popped && !stack.isEmpty()) {
            // The screen now in front comes back through restart and resume.
            top().restart().resume();
            show();
        }
    }

    /**
     * Keyed by class name, so a second start of the same class replaces the entry without
     * destroying the first.
     */
    private final java.util.Map<String, org.robolectric.android.controller.ServiceController<?>> services = new java.util.HashMap<>();

    @SuppressWarnings("unchecked")
    private void runServices() throws Exception {
        for (Intent s; (s = shadowOf(app).getNextStartedService()) != null; ) {
            Class<? extends android.app.Service> cls = (Class<? extends android.app.Service>) Class.forName(s.getComponent().getClassName());
            // startCommand with flags 0 and start id 1.
            services.put(cls.getName(), Robolectric.buildService(cls, s).create().startCommand(0, 1));
            System.out.println("  [service] " + cls.getSimpleName() + " started");
            // Prints every notification present, including ones shown before.
            for (android.app.Notification n : shadowOf(app.getSystemService(android.app.NotificationManager.class)).getAllNotifications())
                System.out.println("  [notification] " + n.extras.get(android.app.Notification.EXTRA_TITLE) + ": " + n.extras.get(android.app.Notification.EXTRA_TEXT));
        }
        for (Intent s; (s = shadowOf(app).getNextStoppedService()) != null; ) {
            // A stop for a service never started here is still printed.
            org.robolectric.android.controller.ServiceController<?> c = services.remove(s.getComponent().getClassName());
            if (c != null) c.destroy();
            System.out.println("  [service] " + s.getComponent().getShortClassName() + " stopped");
        }
    }

    /** Lets real time pass (network, timers) while the main looper's clock keeps pace. */
    private void waitFor(long ms) throws Exception {
        // 100 ms slices, ending early once the app has closed. idleFor moves the looper clock by
        // the same amount, so posted delays and timers come due.
        for (long t = 0; t < ms && !stack.isEmpty(); t += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            settle();
        }
    }

    private void show() throws Exception {
        String toast = ShadowToast.getTextOfLatestToast();
        android.widget.Toast latest = ShadowToast.getLatestToast();
        // A custom-view toast keeps its text in that view, not in the toast.
        if (latest != null && latest.getView() != null) { // a custom-view toast (ToastUtils): its text view
            TextView t = latest.getView().findViewById(R.id.toast_text);
            if (t != null) toast = t.getText().toString();
        }
        // A toast is printed only when it changes, so repeated show calls don't repeat it.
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
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) {
            System.out.println("  --- popup ---");
            dump(popup.getContentView(), 2);
        }
        String dir = System.getProperty("shot");
        if (dir != null) {
            new File(dir).mkdirs();
            // Names like 03-LoginActivity.png.
            shot(new File(dir, String.format("%02d-%s.png", ++shots, a.getClass().getSimpleName())));
        }
    }

    private void shot(File png) throws Exception {
        View root = top().get().getWindow().getDecorView();
        // At least 1 × 1, because createBitmap throws for a zero size before layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        if (popup != null && popup.isShowing()) { // drawn where it shows on screen
            View p = popup.getContentView().getRootView();
            int[] at = new int[2];
            p.getLocationOnScreen(at);
            canvas.save();
            canvas.translate(at[0], at[1]);
            p.draw(canvas);
            canvas.restore();
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View d = dialog.getWindow().getDecorView();
            // The dialog is drawn centred over the screen.
            canvas.translate((root.getWidth() - d.getWidth()) / 2f, (root.getHeight() - d.getHeight()) / 2f);
            d.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  [screenshot] " + png);
    }

    private static void dump(View v, int depth) {
        // Skips invisible and gone views together with their children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof android.webkit.WebView) // WebViews render nothing here: the page they load
            System.out.println("  ".repeat(depth) + "WebView" + safeName(v) + " url: " + shadowOf((android.webkit.WebView) v).getLastLoadedUrl());
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().toString();
            // An empty EditText shows its hint instead.
            if (text.isEmpty() && t instanceof EditText && t.getHint() != null) text = "(hint) " + t.getHint();
            if (!text.isEmpty()) {
                // Views without an id (NO_ID, -1) get no name.
                String id = v.getId() > 0 ? safeName(v) : "";
                // Newlines are escaped so each view prints on one line.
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
            // Throws for ids that are not resource entries; those views print no name.
            return " #" + v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
