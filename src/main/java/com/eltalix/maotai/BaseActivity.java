package com.eltalix.maotai;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.annotation.ContentLayout;
import app.display.statusbar.StatusBarUtils;
import app.prefs.AppPrefs;
import app.ui.loading.LoadingView;
import app.util.Logger;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.eltalix.maotai.activity.LoginActivity;
import com.eltalix.maotai.app.App;

import framework.rx.DisposableOwner;

import net.talretra.framework.activity.RxAppCompatActivity;
import net.talretra.framework.rx.view.TitleManager;

/**
 * Base of every screen. onCreate: layout from @ContentLayout, status bar, ButterKnife, then the
 * hooks initData -> configTitle -> initViews -> initListeners. Also the loading/error views laid
 * over the content, and the session-expiry receiver.
 */
public class BaseActivity extends RxAppCompatActivity implements LoadingView, DisposableOwner {

    public Unbinder unbinder;
    public View loadingView;
    public View errorView;

    /**
     * "validity_broadcast" (login expired): clear the login and restart at the login screen. Only
     * the activity in front has it registered, so it runs once.
     */
    public BroadcastReceiver validityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both prefs are emptied before the restart, so the login screen finds no stored
            // session.
            AppPrefs.getInstance().putString("login_info", "");
            AppPrefs.getInstance().putString("login_token", "");
            Intent login = new Intent(BaseActivity.this, LoginActivity.class);
            // NEW_TASK with CLEAR_TASK finishes every activity in the task, so back cannot return
            // to a logged-in screen.
            login.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(login);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentLayout contentLayout = getClass().getAnnotation(ContentLayout.class);
        // Without @ContentLayout no content view is set here, and ButterKnife below binds against
        // whatever the subclass has set.
        if (contentLayout != null) {
            setContentView(contentLayout.value());
        }
        initStatusBar();
        // Bound after setContentView so @BindView fields resolve; the hooks below may use them.
        unbinder = ButterKnife.bind(this);
        // Paired with removeActivity in onDestroy.
        App.getInstance().addActivity(this);
        // Order matters: the title may depend on initData, listeners on initViews.
        initData();
        initTitle();
        initViews();
        initListeners();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only while resumed, so a broadcast sent while no activity is resumed reaches
        // none of them.
        IntentFilter filter = new IntentFilter("validity_broadcast");
        registerReceiver(validityReceiver, filter);
    }

    @Override
    public void onPause() {
        // Pairs with the register in onResume; unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        unregisterReceiver(validityReceiver);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // super first: running requests are disposed while the views are still bound.
        super.onDestroy();
        // Null if onCreate did not reach ButterKnife.bind.
        if (unbinder != null) {
            unbinder.unbind();
        }
        App.getInstance().removeActivity(this);
    }

    public void initStatusBar() {
        // Alpha 0 keeps the colour exactly as given.
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.gray_ff363a43), 0);
    }

    public void initData() {
    }

    /**
     * initTitle ignores the return value, so changes must be made on the builder passed in.
     */
    public TitleManager.TitleBuilder configTitle(TitleManager.TitleBuilder builder) {
        return builder;
    }

    public void initViews() {
    }

    public void initListeners() {
    }

    /**
     * Builds the title bar; a layout without a toolbar only logs the error.
     */
    public final void initTitle() {
        TitleManager.TitleBuilder builder = new TitleManager.TitleBuilder().setActivity(this)
                .setMode(TitleManager.TitleMode.DEF_PAGE);
        configTitle(builder);
        try {
            // The catch covers every exception from the build, not only a missing toolbar.
            new TitleManager().build(builder);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

    /**
     * 是否允许处理异常信息
     */
    public boolean isAllowDealErrorUI() {
        // Off by default: showErrorView does nothing unless a subclass returns true.
        return false;
    }

    /**
     * 是否允许展示加载进度
     */
    public boolean isAllowShowProgressUI() {
        // Off by default: showLoadingView does nothing unless a subclass returns true.
        return false;
    }

    /**
     * The error view's reload button; subclasses call super and then request again.
     */
    public void onErrorReload() {
        hideErrorView();
    }

    public void dealOnError(Throwable throwable) {
    }

    @Override
    public void showLoadingView() {
        if (!isAllowShowProgressUI()) {
            return;
        }
        // Loading and error views are exclusive: showing one hides the other.
        hideErrorView();
        if (loadingView == null) {
            // Inflated once on first use and reused; later calls only toggle visibility.
            loadingView = addOverContent(R.layout.default_loading_layout);
        }
        loadingView.setVisibility(View.VISIBLE);
        // The GIF load is started again on every show.
        loadLoadingGif(loadingView.findViewById(R.id.loadImg));
    }

    @Override
    public void hideLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showErrorView(Throwable error) {
        if (!isAllowDealErrorUI()) {
            return;
        }
        hideLoadingView();
        if (errorView == null) {
            errorView = addOverContent(R.layout.default_error_show_layout);
            // The reload listener is set once, when the view is first created.
            errorView.findViewById(R.id.reloadBtn).setOnClickListener(v -> onErrorReload());
        }
        ((TextView) errorView.findViewById(R.id.default_text_view)).setText("网络似乎不顺畅~");
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideErrorView() {
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates layoutId on top of the activity's content.
     */
    public final View addOverContent(int layoutId) {
        ViewGroup content = findViewById(android.R.id.content);
        // With attachToRoot false the inflated view gets the content's layout params; added last,
        // it draws above the screen's layout.
        View view = getLayoutInflater().inflate(layoutId, content, false);
        content.addView(view);
        return view;
    }

    /**
     * Plays the loading GIF (R.mipmap.icon_loading) in imageView.
     */
    public void loadLoadingGif(ImageView imageView) {
        // Glide refuses to start a load for a destroyed activity, so the load is skipped once the
        // screen is going away.
        if (imageView == null || isFinishing() || isDestroyed()) {
            return;
        }
        Glide.with(this).asGif().load(R.mipmap.icon_loading).into(imageView);
    }
}
