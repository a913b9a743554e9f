package app.ui.list;

import java.util.List;

/**
 * A list adapter that tracks its current page and can append items page by page.
 */
public interface PageAdapter<T> {
    void setExtra(Object object);

    boolean isLoading();

    void setItems(List<T> List);

    int getPage();

    void addItems(List<T> list);

    void setPage(int page);
}
