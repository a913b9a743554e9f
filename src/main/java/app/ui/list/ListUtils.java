package app.ui.list;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Static helpers over a PageAdapter. The class holds no state of its own.
 */
public final class ListUtils {
    public static <T> void setBanner(PageAdapter<T> adapter, Object data) {
    }

    public static void setTotalRow(PageAdapter adapter, int totalRow) {
    }

    public static boolean isEmpty(PageAdapter adapter) {
        // A quick adapter counts its empty view as an item, so its data list decides.
        if (adapter instanceof BaseQuickAdapter) {
            return ((BaseQuickAdapter) adapter).getData().isEmpty();
        }
        return adapter.getItemCount() == 0;
    }
}
