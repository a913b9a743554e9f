package app.ui.list;

/**
 * Static helpers over a PageAdapter. The class holds no state of its own.
 */
public final class ListUtils {
    public static <T> void setData(PageAdapter<T> adapter, Object data) {
    }

    public static void setLoadState(PageAdapter adapter, int status) {
    }

    public static boolean hasMore(PageAdapter adapter) {
        return false;
    }
}
