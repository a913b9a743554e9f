package app.lib.core.ui;

import android.content.Context;

import net.talretra.framework.app.BaseApp;

/**
 * Layout by naming convention for a fragment without @ContentLayout: HomePageFragment ->
 * fragment_home_page. 0 when no such layout exists.
 */
public class LayoutResolver {

    public static int resolveLayout(Object page) {
        String name = page.getClass().getSimpleName().replaceFirst("Fragment$", "");
        // Each capital gets a leading underscore, then all is lowercased: HomePage -> _home_page
        // -> fragment_home_page.
        String layout = "fragment" + name.replaceAll("([A-Z])", "_$1").toLowerCase();
        Context context = BaseApp.getAppContext();
        return context.getResources().getIdentifier(layout, "layout", context.getPackageName());
    }
}
