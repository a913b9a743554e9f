/*
 * Tracks paging state plus an optional parameter map, and turns them into either a
 * KeyHttpPageRequest or a sorted query map. The reset methods go back to page one with the current
 * size, reinitRequest keeps the current page, and nextPage advances it. Every change passes
 * through update, which clamps the values.
 */
package app.data.request;

import java.util.Map;
import java.util.TreeMap;

import net.talretra.framework.rx.key.request.KeyHttpPageRequest;

/**
 * Class to support the building of an PageRequest
 */
public class PageRequestBuilder {
    /**
     * Null means no extra parameters, and build then skips setMap.
     */
    public Map<String, Object> params;
    public int pageNumber = 1;
    public int pageSize = 20;

    public KeyHttpPageRequest build() {
        KeyHttpPageRequest keyHttpPageRequest = new KeyHttpPageRequest();
        // Paging values go in as decimal strings, so page 3 becomes "3".
        keyHttpPageRequest.setPageNumber("" + pageNumber);
        keyHttpPageRequest.setPageSize("" + pageSize);
        if (params != null) {
            keyHttpPageRequest.setMap(params);
        }
        return keyHttpPageRequest;
    }

    /**
     * The same parameters and paging values as a query map, for the GET endpoints.
     */
    public TreeMap<String, Object> buildQuery() {
        // Copies params so the paging keys don't touch the caller's map, and because they are put
        // last they replace any pageNumber or pageSize already in params.
        TreeMap<String, Object> query = params != null ? new TreeMap<>(params) : new TreeMap<>();
        query.put("pageNumber", pageNumber);
        query.put("pageSize", pageSize);
        return query;
    }

    public final PageRequestBuilder update(int pageSize, int page, Map keyValue) {
        if (page < 1) {
            page = 1;
        }
        // Only an upper cap applies to size, so update(20000, 0, null) gives size 9999 and page 1.
        if (pageSize > 9999) {
            pageSize = 9999;
        }

        // A null map keeps the previous params, so update cannot clear them, and a non-null map is
        // stored itself rather than copied.
        if (keyValue != null) {
            this.params = keyValue;
        }
        this.pageSize = pageSize;
        this.pageNumber = page;
        return this;
    }

    public PageRequestBuilder resetWithSize(int pageSize, Map keyValue) {
        update(pageSize, 1, keyValue);
        return this;
    }

    public PageRequestBuilder refreshRequest(Map keyValue) {
        resetWithSize(pageSize, keyValue);
        return this;
    }

    public boolean isFirstPage() {
        return pageNumber == 1;
    }

    public void nextPage() {
        pageNumber++;
    }

    /**
     * Unlike refreshRequest and setRequest, this keeps the current page and only swaps the
     * parameters.
     */
    public PageRequestBuilder reinitRequest(Map keyValue) {
        update(pageSize, pageNumber, keyValue);
        return this;
    }

    public PageRequestBuilder setRequest(Map keyValue) {
        return update(pageSize, 1, keyValue);
    }
}
