/*
 * Dagger members injector for presenter-backed fragments: it runs the injector for the base
 * fragment's own members, then assigns a fresh presenter from the provider to the fragment's
 * presenter field.
 */
package app.fragment;

import com.eltalix.maotai.fragment.BaseFragment;
import com.eltalix.maotai.fragment.BaseMvpFragment;

import app.inject.Presenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects the base fragment members first, then puts a new presenter from the provider into the
 * fragment's presenter field (fragment counterpart of app.ui.PresenterInjector).
 */
public final class FragmentPresenterInjector<T extends Presenter> implements MembersInjector<BaseMvpFragment<T>> {
    public final MembersInjector<BaseFragment> baseInjector;
    public final Provider<T> presenterProvider;

    public FragmentPresenterInjector(MembersInjector<BaseFragment> baseInjector, Provider<T> presenterProvider) {
        this.baseInjector = baseInjector;
        this.presenterProvider = presenterProvider;
    }

    public static <T extends Presenter> MembersInjector<BaseMvpFragment<T>> create(MembersInjector<BaseFragment> baseInjector, Provider<T> presenterProvider) {
        return new FragmentPresenterInjector<>(baseInjector, presenterProvider);
    }

    @Override
    public void injectMembers(BaseMvpFragment<T> fragment) {
        // A null fragment fails here with a message rather than inside the base injector.
        if (fragment == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        baseInjector.injectMembers(fragment);
        // Each injection calls get() again, so whether fragments share a presenter depends on the
        // provider's scope.
        fragment.mPresenter = presenterProvider.get();
    }
}
