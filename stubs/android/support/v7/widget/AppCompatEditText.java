// Stand-in for the com.android.support library (not served by the registry), which material-dialogs 0.9.6.0
// calls at run time: only the members it calls, passed on to the AndroidX class of the same name.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;

public class AppCompatEditText extends androidx.appcompat.widget.AppCompatEditText {
    public AppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
