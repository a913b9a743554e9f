// Stand-in for com.android.support:recyclerview-v7 (not served by the registry): only the types and members
// material-dialogs 0.9.6.0 refers to, so its classes load. The app shows no list dialogs; this lays out nothing.
package android.support.v7.widget;

import android.content.Context;

/**
 * spanCount is ignored here; the real GridLayoutManager lays items out in that many spans.
 */
public class GridLayoutManager extends LinearLayoutManager {
    public GridLayoutManager(Context context, int spanCount) {
        super(context);
    }
}
