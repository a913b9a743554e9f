/*
 * Holds the Activity it is built with; the activity component's builder requires an instance
 * before build.
 */
package app.inject;

import android.app.Activity;

public class ActivityModule {

    private Activity activity;

    public ActivityModule(Activity activity) {
        this.activity=activity;
    }



}
