package app.ui.list;

import java.util.List;

/**
 * A list adapter filled page by page; it is also told the total row count of the list.
 */
public interface PageAdapter<T> {
    void setBanner(Object banner);

    boolean isEmpty();

    void setData(List<T> list);

    int getItemCount();

    void addData(List<T> list);

    void setTotalRow(int totalRow);
}
