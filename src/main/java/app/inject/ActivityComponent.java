/*
 * Declares the activity-level injector: each inject method injects members into one of three
 * screens, and DaggerActivityComponent implements it through a per-screen MembersInjector.
 */
package app.inject;

import com.eltalix.maotai.activity.HomeSearchActivity;
import com.eltalix.maotai.activity.MessageCenterActivity;
import com.eltalix.maotai.activity.MonitorListActivity;

/**
 * Component可以理解为注入器,在这里是Activity级别的注入器,用于将App单例和一些ActivityModule注入到Activity中.
 */
public interface ActivityComponent {


    void inject(MonitorListActivity activity);

    void inject(HomeSearchActivity activity);

    void inject(MessageCenterActivity activity);

}
