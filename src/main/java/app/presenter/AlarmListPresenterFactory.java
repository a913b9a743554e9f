/*
 * Dagger factory that builds an AlarmListPresenter from the provided App and then runs member
 * injection on it. Each get call returns a new presenter.
 */
package app.presenter;

import com.eltalix.maotai.app.App;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlarmListPresenterFactory implements Factory<AlarmListPresenter> {
    public final MembersInjector<AlarmListPresenter> membersInjector;
    public final Provider<App> appProvider;

    public AlarmListPresenterFactory(MembersInjector<AlarmListPresenter> membersInjector, Provider<App> appProvider) {
        this.membersInjector = membersInjector;
        this.appProvider = appProvider;
    }

    public static Factory<AlarmListPresenter> create(MembersInjector<AlarmListPresenter> membersInjector, Provider<App> appProvider) {
        return new AlarmListPresenterFactory(membersInjector, appProvider);
    }
    @Override
    public AlarmListPresenter get() {
        // The App is taken from the provider on every call.
        AlarmListPresenter result = new AlarmListPresenter(appProvider.get());
        // Injected fields are set only after the constructor returns, so the constructor cannot
        // use them.
        membersInjector.injectMembers(result);
        return result;
    }
}
