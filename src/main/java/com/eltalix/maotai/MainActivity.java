/*
 * Hosts the app's two main pages in a pager driven by a bottom tab bar, and plays a Lottie
 * animation for whichever of the first two tabs is selected. During setup it builds the pages,
 * starts AppService and registers the logged-in user id as the JPush alias. It turns push extras
 * from the launch intent or a later intent into a jump to the message detail screen. Each resume
 * checks whether notifications are enabled and shows or dismisses a dialog leading to settings. On
 * destroy it stops push and the service it started, and back needs a second press to exit.
 */
package com.eltalix.maotai;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import app.ui.adapter.MainPagerAdapter;
import app.prefs.AppPrefs;
import app.date.WeekUtils;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.airbnb.lottie.LottieAnimationView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.eltalix.maotai.activity.MessageCenterNotDealDetailActivity;
import com.eltalix.maotai.fragment.CommonDialog;
import com.eltalix.maotai.fragment.home.HomePageFragment;
import com.eltalix.maotai.fragment.home.MePageFragment;
import com.eltalix.maotai.jpush.JPushAlarmDetailModel;
import com.eltalix.maotai.model.BaseFragmentArgs;
import com.eltalix.maotai.model.HomeTabEntity;
import com.eltalix.maotai.model.login.LoginResponseModel;
import com.eltalix.maotai.model.message.MessageModel;
import com.eltalix.maotai.service.AppService;
import com.eltalix.maotai.widget.NoScrollViewPager;

import app.annotation.ContentLayout;
import app.util.Logger;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面
 */
@ContentLayout(R.layout.activity_main)
public class MainActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    public NoScrollViewPager viewPager;

    @BindView(R.id.tabLayout)
    public CommonTabLayout tabLayout;
    @BindView(R.id.la_aw)
    public LottieAnimationView la_aw;
    @BindView(R.id.la_aw2)
    public LottieAnimationView la_aw2;

    /**
     * Kept so onDestroy can stop the same service that initData started; it is null until initData
     * runs.
     */
    public Intent appServiceIntent;
    public MainPagerAdapter fragmentAdapter;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; it starts at 0, so
     * the first press always shows the toast.
     */
    public long lastBackPressTime;
    /**
     * The dialog currently shown by showNotificationDialog, kept so later calls and onResume can
     * dismiss it.
     */
    public CommonDialog notificationDialog;


    @Override
    public void initListeners() {
        super.initListeners();

        // Tab positions are passed straight to the pager as page indices, so the tab list must be
        // in the same order as the fragments built in initFragments.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            // Counts consecutive reselects of the tab at position 2; a reselect of any other tab
            // resets it, and reaching 5 also sets it back to 0.
            public int reselectCount = 0;

            @Override
            public void onTabSelect(int position) {
                selectTabAnimation(MainActivity.this, position);

                // Passing false switches pages without a smooth scroll.
                viewPager.setCurrentItem(position, false);

            }

            @Override
            public void onTabReselect(int position) {
                if (position == 2) {
                    reselectCount++;
                } else {
                    reselectCount = 0;
                }
                if (reselectCount == 5) {
                    reselectCount = 0;

                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Fragments and the adapter are set up before anything else, because the tab listener
        // registered in initListeners drives this pager.
        initFragments();
        // The intent is stored in a field so onDestroy can pass the same one to stopService.
        appServiceIntent = new Intent(MainActivity.this, AppService.class);
        startService(appServiceIntent);

        initJPushAlias();
    }

    public final void handlePushIntent(Intent intent) {
        Logger.log("onMessage dealPushDetail");
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        Bundle bundle = intent.getExtras();
        Logger.log("onMessage == ");
        // The "jpush_alarm" extra is turned into a message bean with the push id and state 0, and
        // passed under "serial_key" to the detail activity; a "jpush_close_shop" extra is accepted
        // but does nothing.
        if (bundle.containsKey("jpush_alarm")) {
            // This assumes the value under "jpush_alarm" is a non-null JPushAlarmDetailModel. A
            // missing value would fail when getId is called.
            JPushAlarmDetailModel pushMessageDetailModel = (JPushAlarmDetailModel) bundle.getSerializable("jpush_alarm");
            Logger.log("onMessage == " + new Gson().toJson(pushMessageDetailModel));
            MessageModel.ResultBean messageBean = new MessageModel.ResultBean();
            messageBean.setId(pushMessageDetailModel.getId());
            messageBean.setState(0);
            Intent detailIntent = new Intent(MainActivity.this, MessageCenterNotDealDetailActivity.class);
            Bundle paramBundle = new Bundle();
            paramBundle.putSerializable("serial_key", messageBean);
            detailIntent.putExtras(paramBundle);
            startActivity(detailIntent);
        } else if (bundle.containsKey("jpush_close_shop")) {
            // 暂不处理
        }
    }



    /**
     * 初始化底部主Fragment
     */
    public final void initFragments() {
        // The same empty Bundle is attached to both pages, so neither page gets its own arguments
        // here.
        Bundle bundle = new Bundle();
        List<BaseFragmentArgs> fragmentArgs = new ArrayList<>();
        BaseFragmentArgs homeFragmentArgs = new BaseFragmentArgs(HomePageFragment.class, R.string.home, R.drawable.selector_icon_back);
        BaseFragmentArgs meFragmentArgs = new BaseFragmentArgs(MePageFragment.class, R.string.me, R.drawable.selector_icon_back);
        homeFragmentArgs.addBundle(bundle);
        fragmentArgs.add(homeFragmentArgs);
        meFragmentArgs.addBundle(bundle);
        fragmentArgs.add(meFragmentArgs);
        fragmentAdapter = new MainPagerAdapter(getSupportFragmentManager(), getContext(), fragmentArgs);
        // The offscreen limit equals the page count (2), so both fragments stay alive while the
        // user switches between them.
        viewPager.setOffscreenPageLimit(fragmentArgs.size());
        viewPager.setAdapter(fragmentAdapter);
        tabLayout.setTabData(HomeTabEntity.getHomeTabList());

        tabLayout.setCurrentTab(0);
    }

    public final void initJPushAlias() {

        // An empty stored string means no saved login, and then the alias is left unset and push
        // is not resumed.
        String loginInfo = AppPrefs.getInstance().getString("login_info", "");
        if (!TextUtils.isEmpty(loginInfo)) {
            LoginResponseModel loginResponseModel = new Gson().fromJson(loginInfo, LoginResponseModel.class);
            // The saved login JSON supplies the user id used as the alias, with 1 as the request
            // sequence number; resumePush follows so pushes arrive after an earlier stopPush in
            // onDestroy.
            JPushInterface.setAlias(this, 1, loginResponseModel.getUserId());
            JPushInterface.resumePush(this);
            Logger.log("setJPushAlias == " + loginResponseModel.getUserId());
        }
    }


    public final void showNotificationDialog() {

        // A dialog that is still visible is dismissed before a new one replaces it, so repeated
        // onResume calls never stack dialogs.
        if (notificationDialog != null && notificationDialog.getDialog() != null && notificationDialog.getDialog().isShowing()) {
            notificationDialog.dismiss();
        }
        notificationDialog = new CommonDialog();
        notificationDialog.setFullWidth(true);
        notificationDialog.setContinueText(getResources().getString(R.string.sure));
        notificationDialog.setCancelText(getResources().getString(R.string.cancel));
        notificationDialog.setResultFlag(  "还没有开启通知权限，点击去开启");
        notificationDialog.setContinueListener(new CommonDialog.ContinueListener() {
            @Override
            public void onContinue() {

                // The app's notification settings page is tried first, with the package name and
                // uid under both the standard keys and "app_package"/"app_uid"; if starting it
                // throws, the general app details settings page opens instead.
                try {
                    // 跳转到本应用的通知设置页
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                    intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                    intent.putExtra("android.intent.extra.CHANNEL_ID", getApplicationInfo().uid);
                    intent.putExtra("app_package", getPackageName());
                    intent.putExtra("app_uid", getApplicationInfo().uid);
                    MainActivity.this.startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                    // 出现异常则跳转到应用设置界面
                    Intent intent = new Intent();

                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    MainActivity.this.startActivity(intent);
                }
            }
        });
        notificationDialog.setCancelListener(new CommonDialog.CancelListener() {
            @Override
            public void onCancel() {
                notificationDialog.dismiss();
            }
        });

        notificationDialog.show(getSupportFragmentManager(), "");
    }


    /**
     * Static bridge that lets the tab listener trigger the animation on the given activity.
     */
    public static void selectTabAnimation(MainActivity main, int position) {
        main.playTabAnimation(position);
    }

    /**
     * Position 0 plays la_aw and position 1 plays la_aw2; the other view loses its update
     * listeners and is paused at progress 0. Any other position resets both to 0. The added
     * listener sets progress to 1 whenever the playing animation is paused, leaving it on its last
     * frame.
     */
    public final void playTabAnimation(int position) {
        if (position == 0) {
            la_aw.playAnimation();
            la_aw.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (animation.isPaused()) {
                        la_aw.setProgress(1);
                    }
                }
            });
            la_aw2.removeAllUpdateListeners();
            la_aw2.pauseAnimation();
            la_aw2.setProgress(0);

        } else if (position == 1) {
            la_aw2.playAnimation();
            la_aw2.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (animation.isPaused()) {
                        la_aw2.setProgress(1);
                    }
                }
            });
            la_aw.removeAllUpdateListeners();
            la_aw.setProgress(0);
            la_aw.pauseAnimation();
        } else {
            la_aw.removeAllUpdateListeners();
            la_aw2.removeAllUpdateListeners();
            la_aw.setProgress(0);
            la_aw2.setProgress(0);
            la_aw.pauseAnimation();
            la_aw2.pauseAnimation();
        }
    }

    @Override
    public void onBackPressed() {
        // 双击退出
        long currentBackPressTime = System.currentTimeMillis();
        // Whole seconds come from integer division, so the press exits only when less than 4000 ms
        // have passed: a gap of 3999 ms gives 3, which is not above 3, so it exits; 4000 ms gives
        // 4, so the toast shows and the clock restarts.
        if ((currentBackPressTime - lastBackPressTime) / 1000 > 3) {
            lastBackPressTime = currentBackPressTime;
            ToastUtils.makeText(getApplication(), getResources().getString(R.string.exit_app_notify)).show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The translucent window format is set before the base onCreate runs.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        super.onCreate(savedInstanceState);
        // Push extras on the launch intent are handled once the activity has been created.
        if (getIntent() != null && getIntent().getExtras() != null) {
            handlePushIntent(getIntent());
        }
    }

    @Override
    public void onDestroy() {
        try {
            JPushInterface.stopPush(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ToastUtils.ToastHolder.cancel();

        // Stops the service using the intent stored by initData.
        stopService(appServiceIntent);
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents that reach an already running activity bring their push extras here instead of
        // through onCreate.
        if (intent != null && intent.getExtras() != null) {
            handlePushIntent(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check runs on every resume, so returning from the settings page with notifications
        // now enabled closes the dialog.
        if (!WeekUtils.isNotificationEnabled(this)) {
            showNotificationDialog();
        } else {
            if (notificationDialog != null && notificationDialog.getDialog() != null && notificationDialog.getDialog().isShowing()) {
                notificationDialog.dismiss();
            }
        }
    }
}
