/*
 * Opening screen that waits for a countdown, then goes to the main screen when saved login info
 * exists, or to the login screen otherwise.
 */
package com.eltalix.maotai.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.eltalix.maotai.BaseActivity;
import com.eltalix.maotai.MainActivity;
import com.eltalix.maotai.R;
import app.prefs.AppPrefs;
import com.jaeger.library.StatusBarUtil;

import java.util.concurrent.TimeUnit;

import app.annotation.ContentLayout;
import net.talretra.framework.rx.RequestHelper;
import net.talretra.framework.rx.ResponseSubscriber;
import app.util.Logger;

@ContentLayout(R.layout.activity_splash)
public class SplashActivity extends BaseActivity {
    /**
     * Guard so the routing in goToNext runs at most once per activity instance.
     */
    public boolean isGo = false;


    @Override
    public void initViews() {
        super.initViews();
        RequestHelper
                .subscribe(RequestHelper.countdown(4, 1L, TimeUnit.SECONDS), new ResponseSubscriber<Long>(this) {
                    @Override
                    public void onNext(Long tick) {
                        super.onNext(tick);
                    }

                    @Override
                    public void onRelease() {
                        super.onRelease();
                        goToNext();
                    }
                }.setShow(false));
    }

    @Override
    public void initStatusBar() {
        Logger.log("setStatusBar");
        StatusBarUtil.setTranslucentForImageView(this, 0, null);
    }

    public final void goToNext() {
        if (isGo) {
            return;
        }
        isGo = true;
        // A non-empty login_info entry counts as logged in. Either way the splash finishes, so
        // back does not return to it.
        if (!TextUtils.isEmpty(AppPrefs.getInstance().getString("login_info", ""))) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
    }
}
