/*
 * Routes an activity's back press to its fragments, where the newest visible fragment implementing
 * BackHandler that accepts the event consumes it, and otherwise the back stack is popped. A false
 * result tells the caller that nothing handled the press.
 */
package app.util;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.List;

public class FragmentUtils {

    public static boolean dispatchBackPress(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        return dispatchBackPressToFragments(fragmentManager);
    }

    /**
     * 采用先进后出策略，最后被添加到 FragmentManager 的 Fragment 最先接收到返回事件
     */
    public static boolean dispatchBackPressToFragments(FragmentManager fragmentManager) {
        List<Fragment> fragments = fragmentManager.getFragments();
        // Returning false here leaves the press to the activity.
        if (fragments == null) {
            return false;
        }
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (canHandleBack(fragment)) {
                return true;
            }
        }
        // Reached only when no fragment accepted the event, and popping one entry counts as
        // handled.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentManager.popBackStack();
            return true;
        }
        return false;
    }

    public static boolean canHandleBack(Fragment fragment) {
        // Short-circuits, so onBackPressed is called only on a non-null, visible, user-visible
        // fragment that implements BackHandler.
        return fragment != null && fragment.isVisible() && fragment.getUserVisibleHint()
                && fragment instanceof BackHandler
                && ((BackHandler) fragment).onBackPressed();
    }
}
