/*
 * Base fragment that takes its layout from a ContentLayout annotation or from getLayout, and
 * either inflates it directly or puts it in a FrameLayout container with an error view and a
 * loading view above it. Subclasses opt into error and progress handling through
 * isAllowDealErrorUI and isAllowShowProgressUI; otherwise the show and hide methods return at
 * once. Once the view exists, onViewCreated stores a weak activity reference and calls initTitle,
 * initData, initView and initListener in that order. A lazyLoad flag from the arguments leaves the
 * content out of the container so a subclass can inflate it later.
 */
package com.eltalix.maotai.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.eltalix.maotai.R;

import app.ui.loading.LoadingView;
import app.lib.core.ui.LayoutResolver;
import app.display.statusbar.StatusBarUtils;

import app.annotation.ContentLayout;
import frame.base.kit.annotation.TitleRes;
import app.util.Logger;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.talretra.framework.fragment.RxBaseFragment;
import net.talretra.framework.rx.view.TitleManager;

public class BaseFragment extends RxBaseFragment implements LoadingView {

    /**
     * Binding returned by bindView; released in onDestroy.
     */
    public Unbinder unbinder;
    /**
     * Valid only between onViewCreated, which sets it, and onDestroyView, which clears it to null;
     * loadLoadingGif reads it and so must run in that window.
     */
    public WeakReference<Context> contextRef;
    public View errorView;
    /**
     * Created on every onCreateView, but attached to the view tree only on the container path.
     */
    public View loadingView;
    /**
     * Stays null when onCreateView takes the direct path, with neither error UI nor lazy loading.
     */
    public View rootView;
    /**
     * Null on the lazy path until the content is inflated later.
     */
    public View contentView;
    public Bundle savedBundle;
    public LayoutInflater layoutInflater;
    public ViewGroup container;
    public ImageView loadingImage;
    public int layoutId;
    /**
     * Read from the arguments in onCreate; false unless the arguments say otherwise.
     */
    public boolean lazyLoad;
    public TextView errorText;
    /**
     * Default mode; initTitle replaces it when the arguments carry a mode.
     */
    public TitleManager.TitleMode titleMode = TitleManager.TitleMode.DEF_PAGE;

    public void setStatusBarColor() {
        // Calls getActivity() without a null check, so it needs an attached fragment.
        StatusBarUtils.setStatusBarColor(getActivity(), getActivity().getResources().getColor(R.color.gray_ff363a43), 0);
    }

    @Override
    public void hideErrorView() {
        // When this is true onCreateView took the container path, so after onCreateView both
        // errorView and loadingView are non-null below.
        if (!isAllowDealErrorUI()) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoadingView() {
        if (!isAllowShowProgressUI()) {
            return;
        }
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The current value is the default, so a bundle without the key leaves lazyLoad
            // unchanged.
            lazyLoad = bundle.getBoolean("intent_boolean_lazyLoad", lazyLoad);
        }
        // Runs after lazyLoad is read, so subclasses see the final value.
        initArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.layoutInflater = inflater;
        this.container = container;

        // The annotation wins; getLayout is used only when the class carries no ContentLayout.
        if (getClass().getAnnotation(ContentLayout.class) != null) {
            layoutId = getClass().getAnnotation(ContentLayout.class).value();
        } else {
            layoutId = getLayout();
        }
        if (getCustomLoadingView() == null) {
            loadingView = LayoutInflater.from(getActivity()).inflate(R.layout.default_loading_layout, container, false);
            loadingImage = loadingView.findViewById(R.id.loadImg);
        } else {
            loadingView = getCustomLoadingView();
        }
        View view;
        Logger.debug("ButterKnife.bind = " + lazyLoad + "," + isAllowDealErrorUI());
        // Example: error UI off and lazyLoad false gives the bare content layout as the fragment
        // view with no error or loading view attached; any other combination builds the container.
        if (!isAllowDealErrorUI() && !lazyLoad) {
            view = inflater.inflate(layoutId, container, false);
            contentView = view;
            unbinder = super.bindView(inflater, view, savedInstanceState);
        } else {
            rootView = inflater.inflate(R.layout.fragment_error_container_layout, container, false);
            Logger.debug("onCreateViewLazy " + (rootView == null));
            // On the lazy path only the container, error view and loading view exist now; the
            // content comes later.
            if (!lazyLoad) {
                view = inflater.inflate(layoutId, container, false);
                contentView = view;
                // Content is added first, so the error and loading views added after it are drawn
                // above it.
                FrameLayout frameLayout = (FrameLayout) rootView;
                frameLayout.addView(view);
            }
            if (getCustomErrorView() == null) {
                errorView = LayoutInflater.from(getActivity()).inflate(R.layout.default_error_show_layout, container, false);
                errorText = errorView.findViewById(R.id.default_text_view);
                Button btn = errorView.findViewById(R.id.reloadBtn);
                // The default reload button calls onErrorReload, which does nothing unless
                // overridden.
                btn.setOnClickListener(v -> onErrorReload());
            } else {
                errorView = getCustomErrorView();
            }
            FrameLayout frameLayout = ((FrameLayout) rootView);
            frameLayout.addView(errorView);
            frameLayout.addView(loadingView);
            // Both overlays start hidden, leaving any content visible.
            errorView.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            view = rootView;
            unbinder = super.bindView(inflater, view, savedInstanceState);
        }
        return view;
    }

    @Override
    public void onDestroy() {
        // Null if onCreateView never bound a view.
        if (unbinder != null) {
            unbinder.unbind();
        }
        this.contentView = null;
        this.rootView = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Any loading GIF request after this point would find contextRef null.
        contextRef.clear();
        contextRef = null;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first.
        onResumeLoad();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // A weak reference, so the Glide request in loadLoadingGif does not keep the activity
        // alive.
        contextRef = new WeakReference<Context>(getActivity());
        // Title first, then data, view and listeners, so initView can use what initData prepared.
        initTitle();
        initData(savedInstanceState);
        initView();
        initListener();
    }

    public void initArguments() {
    }

    public void initData(Bundle savedInstanceState) {

    }

    public void initView() {

    }

    public void initListener() {

    }

    public TitleManager.TitleBuilder configTitle(TitleManager.TitleBuilder builder) {
        return builder;
    }

    public void onResumeLoad() {

    }

    @Override
    public int getLayout() {
        return LayoutResolver.resolveLayout(this);
    }

    /**
     * 是否允许处理异常信息
     */
    public boolean isAllowDealErrorUI() {
        // With the default false, the error methods do nothing and the direct layout path is taken
        // unless lazyLoad is set.
        return false;
    }

    /**
     * 是否允许展示加载进度
     */
    public boolean isAllowShowProgressUI() {
        // With the default false, showLoadingView and hideLoadingView return at once.
        return false;
    }

    public void onErrorReload() {

    }

    public void dealOnError(Throwable throwable) {
    }

    public View getCustomErrorView() {
        return null;
    }

    public View getCustomLoadingView() {
        return null;
    }

    public View getRootView() {
        return this.rootView;
    }

    @Override
    public void showErrorView(Throwable throwable) {
        if (!isAllowDealErrorUI()) {
            return;
        }
        loadingView.setVisibility(View.GONE);
        if (errorText != null) {
            // The same fixed message is shown whatever the throwable is.
            errorText.setText("网络似乎不顺畅~");
        }
        errorView.setVisibility(View.VISIBLE);
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoadingView() {
        Logger.debug("showLoadingView");
        if (!isAllowShowProgressUI()) {
            return;
        }

        // Error view hidden first so it can't cover the loading view; content stays visible under
        // the loading overlay.
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }
        Logger.debug("showLoadingView");
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
            // Only the default loading layout sets loadingImage, so a custom loading view gets no
            // GIF.
            if (loadingImage != null) {
                loadLoadingGif(loadingImage);
            }
        }
    }

    public void loadLoadingGif(ImageView imageView) {
        // Skipped when the activity reference has been cleared.
        if (contextRef.get() != null) {
            Glide.with(contextRef.get()).asGif().load(R.mipmap.icon_loading).listener(new RequestListener<GifDrawable>() {
                @Override
                public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                    if (resource instanceof GifDrawable) {
                        try {
                            Field gifStateField = GifDrawable.class.getDeclaredField("state");
                            gifStateField.setAccessible(true);
                            //gifState from field
                            Class gifStateClass = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState");
                            Field gifFrameLoaderField = gifStateClass.getDeclaredField("frameLoader");
                            gifFrameLoaderField.setAccessible(true);

                                //gifFrameLoader from field
                            Class gifFrameLoaderClass = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader");
                            Field gifDecoderField = gifFrameLoaderClass.getDeclaredField("gifDecoder");
                                gifDecoderField.setAccessible(true);

                                //gifDecoder from field
                            Class gifDecoderClass = Class.forName("com.bumptech.glide.gifdecoder.GifDecoder");
                            Object gifDecoder = gifDecoderField.get(gifFrameLoaderField.get(gifStateField.get(resource)));
                                //delay from method

                                Method getDelay = gifDecoderClass.getDeclaredMethod("getDelay", int.class);
                                getDelay.setAccessible(true);

                            // Reached only when every lookup above succeeds; any caught exception
                            // skips it and the GIF keeps its default loop count.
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
                    // Returning false lets Glide go on and put the drawable into the image view.
                    return false;
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                    // Returning false leaves failure handling to Glide's normal path.
                    return false;
                }
            }).into(imageView);
        }
    }

    public final void initTitle() {
        // A mode passed in the arguments under the TitleMode class name replaces the default.
        if (getArguments() != null && getArguments().containsKey(TitleManager.TitleMode.class.getName())) {
            titleMode = (TitleManager.TitleMode) getArguments().getSerializable(TitleManager.TitleMode.class.getName());
        }

        TitleManager.TitleBuilder builder = new TitleManager.TitleBuilder();
        builder.setFragment(this);
        builder.setMode(titleMode);
        configTitle(builder);
        // Checked after configTitle, so a positive TitleRes value overrides any title set there; 0
        // or less leaves it alone.
        if (this.getClass().getAnnotation(TitleRes.class) != null) {
            int res = this.getClass().getAnnotation(TitleRes.class).value();
            if (res > 0) {
                builder.setTitle(getString(res));
            }
        }
        try {
            new TitleManager().build(builder);
        } catch (Exception e) {
            Logger.error(e.getMessage());
        }
    }

}
