/*
 * Application subclass whose initialize step stores a static reference to itself and then sets up
 * leak watching, the toast helper, the default pull-to-refresh header, Bugly crash reporting and
 * upgrades, and a default uncaught-exception handler, plus JPush push in the main process.
 * Activities register and unregister themselves in a shared list so they can all be finished in
 * one call. The Dagger application component is built on first request and cached.
 */
package com.eltalix.maotai.app;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDex;

import cn.jpush.android.api.JPushInterface;

import com.eltalix.maotai.MainActivity;
import com.eltalix.maotai.R;
import com.eltalix.maotai.model.login.LoginResponseModel;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.leakcanary.RefWatcher;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import app.inject.AppComponent;
import app.inject.AppModule;
import app.inject.CrashHandler;
import app.inject.DaggerAppComponent;

import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.talretra.framework.app.BaseApp;

public class App extends BaseApp {
    /**
     * Assigned in initialize, so getInstance returns null until then.
     */
    @SuppressLint("StaticFieldLeak")
    public static App instance;
    public AppComponent appComponent;
    /**
     * Null until initLeakCanary runs, so calling watch before initialize throws a
     * NullPointerException.
     */
    public static RefWatcher refWatcher;
    /**
     * A plain list that allows duplicates; entries leave it only through removeActivity, because
     * finishAllActivities does not clear it.
     */
    public List<Activity> activities = new ArrayList<>();

    public static App getInstance() {
        return instance;
    }

    public void onLoginSuccess(LoginResponseModel responseModel) {
    }

    /**
     * 观察对象是否被回收
     */
    public static void watch(Object object) {
        refWatcher.watch(object);
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 分包加载数据
        MultiDex.install(this);
    }

    @Override
    public void initialize() {

        // Set before the init steps because initSdk passes getInstance() to ToastUtils.
        instance = this;

        initLeakCanary();
        initSdk();
        initRefreshHeader();
        initBugly();
        // Installed last, so it replaces any default handler that an earlier step set.
        initExceptionHandler();

        // JPush below is initialised in the main process only.
        if (getApplicationInfo().packageName.equals(BaseApp.getProcessName()))
        //---jpush-begin---
        {
            JPushInterface.setDebugMode(true);
            JPushInterface.init(this);
        }
        // ---jpush-end---
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void finishAllActivities() {
        for (Activity activity : activities) {
            if (activity != null) {
                activity.finish();
            }
        }
    }

    /**
     * Removes only the first equal entry and does nothing if the activity is absent.
     */
    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public AppComponent getAppComponent() {
        // Built once and reused. The module gets the static instance, so a call before initialize
        // would pass it null.
        if (appComponent == null) {
            appComponent = DaggerAppComponent.builder()
                    .appModule(new AppModule(App.getInstance())).build();
        }
        return appComponent;
    }

    public final void initBugly() {
        // Log cache size is 30 * 1024 = 30720.
        BuglyLog.setCache(30 * 1024);

        // MainActivity is the only activity this code adds to the list of screens where upgrade
        // prompts may appear.
        Beta.canShowUpgradeActs.add(MainActivity.class);

        // Crashes are uploaded from the main process only.
        Context context = getApplicationContext();
        String packageName = context.getPackageName();
        String processName = BaseApp.getProcessName();
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // A null process name also counts as the main process, so uploading stays on when the name
        // can't be determined.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // The false argument turns Bugly's debug mode off.
        Bugly.init(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);

        // set deviceId
        CrashReport.setUserId(Build.SERIAL.toUpperCase());
    }

    public final void initExceptionHandler() {
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
    }

    public final void initLeakCanary() {
        // The disabled watcher makes every watch call a no-op.
        refWatcher = RefWatcher.DISABLED;
    }

    public final void initRefreshHeader() {
        // The creator runs for every SmartRefreshLayout that has no header of its own, giving each
        // one a Material header on a white background.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> {
            layout.setPrimaryColorsId(R.color.white, android.R.color.white);
            return new MaterialHeader(context);
        });
    }

    public final void initSdk() {
        ToastUtils.Builder builder = ToastUtils.Builder.create();
        builder.setSingleToast(false);
        builder.build();
        ToastUtils.showText(getInstance(), "");
    }

}
