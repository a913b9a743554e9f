/*
 * Exposes the App singleton, which the activity and fragment components read through getContext.
 */
package app.inject;

import com.eltalix.maotai.app.App;

/**
 *供在ActivityComponent内部使用
 */
public interface AppComponent {

    App getContext();

}
