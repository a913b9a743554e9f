/*
 * Dagger factory that builds a PlaceholderPresenter from the provided App and then runs member
 * injection on it. Each get call returns a new presenter.
 */
package app.presenter;

import com.eltalix.maotai.app.App;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class PlaceholderPresenterFactory implements Factory<PlaceholderPresenter> {
    public final MembersInjector<PlaceholderPresenter> membersInjector;
    public final Provider<App> appProvider;

    public PlaceholderPresenterFactory(MembersInjector<PlaceholderPresenter> membersInjector, Provider<App> appProvider) {
        this.membersInjector = membersInjector;
        this.appProvider = appProvider;
    }

    public static Factory<PlaceholderPresenter> create(MembersInjector<PlaceholderPresenter> membersInjector, Provider<App> appProvider) {
        return new PlaceholderPresenterFactory(membersInjector, appProvider);
    }
    @Override
    public PlaceholderPresenter get() {
        // The App is taken from the provider on every call.
        PlaceholderPresenter result = new PlaceholderPresenter(appProvider.get());
        // Injected fields are set only after the constructor returns, so the constructor cannot
        // use them.
        membersInjector.injectMembers(result);
        return result;
    }
}
