/*
 * Holds the page number and size for a CernoHttpPageRequest and copies them into that request on
 * build. Callers go back to page one when the request changes and step forward with nextPage.
 */
package app.data.model;

import android.text.TextUtils;

import net.talretra.framework.rx.request.CernoHttpPageRequest;

/**
 * Class to support the building of an PageRequest
 */
public class PageParams {
    public int pageNumber = 1;
    public int pageSize = 20;
    /**
     * Must be set before build, which writes the paging fields into it.
     */
    public CernoHttpPageRequest request;

    public CernoHttpPageRequest build() {
        request.pageSize = pageSize;
        request.pageNumber = pageNumber;
        return request;
    }

    /**
     * Raises page to at least 1 and caps pageSize at 999, with no lower bound on size, so
     * update(1500, 0, ...) stores size 999 and page 1.
     */
    public final PageParams update(int pageSize, int page, String textContent, CernoHttpPageRequest request) {
        if (page < 1) {
            page = 1;
        }
        if (pageSize > 999) {
            pageSize = 999;
        }


        if (TextUtils.isEmpty(textContent)) {

        }
        this.pageSize = pageSize;
        this.pageNumber = page;
        this.request = request;
        return this;
    }

    public PageParams resetWithSize(int pageSize, CernoHttpPageRequest request) {
        update(pageSize, 1, "", request);
        return this;
    }

    /**
     * Keeps the current page size, returns to page one and swaps the request, which is the same
     * result as setRequest.
     */
    public PageParams resetRequest(CernoHttpPageRequest request) {
        resetWithSize(pageSize, request);
        return this;
    }

    public boolean isFirstPage() {
        return pageNumber == 1;
    }

    public void nextPage() {
        pageNumber++;
    }

    public PageParams setRequest(CernoHttpPageRequest request) {
        return update(pageSize, 1, "", request);
    }
}
