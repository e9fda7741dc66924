package cn.gov.alvelio.common.logmanage.web.query.page;

import java.util.List;

/**
 * A single page of rows cut from an IPageable. The first and last flags are set by whoever builds
 * the page rather than worked out from the rows, so they must be kept in step with the page index.
 */
public interface IPage
{
    /**
     * Returns the list of rows for this page.
     *
     * @return list of rows for this page.
     */
    List getRows();

    /**
     * Return the zero-based page index of this page.
     *
     * @return zero-based page index.
     */
    int getPageIndex();

    /**
     * Is this the first page in the collection of pageable data?
     *
     * @return true if this the first page; otherwise,
     *         false.
     */
    boolean isFirstPage();

    /**
     * Sets the first page flag.
     *
     * @param flag <code>true</code> if this is the first page; otherwise,
     *             <code>false</code>.
     */
    void setFirstPage(boolean flag);

    /**
     * Is this the last page in the collection of pageable data?
     *
     * @return true if this is the last page in the collection of pageable
     *         data; otherwise, false.
     */
    boolean isLastPage();

    /**
     * Sets the last page flag on this page.
     *
     * @param flag <code>true</code> if this is the last page; otherwise,
     *             <code>false</code>.
     */
    void setLastPage(boolean flag);
}
