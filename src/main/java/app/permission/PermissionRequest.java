/*
 * Asks for runtime permissions for an activity through RxPermissions and passes the single grant
 * result to a listener. Both the activity and the listener are held through weak references.
 * setCallback must be called before requestPermissions.
 */
package app.permission;

import android.app.Activity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import framework.rx.DisposableOwner;
import net.talretra.framework.rx.ResponseSubscriber;

import java.lang.ref.WeakReference;

public class PermissionRequest {

    public static final Object LOCK = new Object();

    public WeakReference<Activity> activity;
    public WeakReference<PermissionListener> callback;

    public PermissionRequest(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public PermissionRequest setCallback(PermissionListener callback) {
        this.callback = new WeakReference<>(callback);
        return this;
    }

    public void requestPermissions(String[] permissions) {
        // LOCK is static, so it serializes setup across every request instance, but it only covers
        // building and subscribing.
        synchronized (LOCK) {
            // Thrown when setCallback was never called.
            if (callback == null) throw new IllegalArgumentException("权限回调没有赋值");
            // If the activity has already been collected, this returns without asking and without
            // calling back.
            if (activity.get() == null) return;
            new RxPermissions(activity.get())
                    .request(permissions)
                    .subscribe(new ResponseSubscriber<Boolean>((DisposableOwner) activity.get()) {
                        @Override
                        public void onNext(Boolean granted) {
                            super.onNext(granted);
                            // If the listener was collected before the result arrived, the result
                            // is dropped.
                            if (callback.get() != null) {
                                callback.get().onResult(granted);
                            }
                        }
                    }.setShow(false));
        }

    }
}
