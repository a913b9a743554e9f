package app.ui.list;

import java.util.List;

/**
 * A list adapter that tracks its current page and can append items page by page.
 */
public interface PageAdapter<T> {
    void setBanner(Object object);

    boolean isEmpty();

    void setData(List<T> List);

    int getItemCount();

    void addData(List<T> list);

    void setTotalRow(int page);
}
