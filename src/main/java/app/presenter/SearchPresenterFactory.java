/*
 * Dagger factory that builds a SearchPresenter from the provided App and then runs member
 * injection on it. Each get call returns a new presenter.
 */
package app.presenter;

import com.eltalix.maotai.app.App;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class SearchPresenterFactory implements Factory<SearchPresenter> {
    public final MembersInjector<SearchPresenter> membersInjector;
    public final Provider<App> appProvider;

    public SearchPresenterFactory(MembersInjector<SearchPresenter> membersInjector, Provider<App> appProvider) {
        this.membersInjector = membersInjector;
        this.appProvider = appProvider;
    }

    public static Factory<SearchPresenter> create(MembersInjector<SearchPresenter> membersInjector, Provider<App> appProvider) {
        return new SearchPresenterFactory(membersInjector, appProvider);
    }
    @Override
    public SearchPresenter get() {
        // The App is taken from the provider on every call.
        SearchPresenter result = new SearchPresenter(appProvider.get());
        // Injected fields are set only after the constructor returns, so the constructor cannot
        // use them.
        membersInjector.injectMembers(result);
        return result;
    }
}
