/*
 * Fragment-level injector; DaggerFragmentComponent implements its single inject for
 * AlarmListFragment.
 */
package app.inject;

import com.eltalix.maotai.fragment.alarm.AlarmListFragment;

public interface FragmentComponent {


    void inject(AlarmListFragment fragment);
}
