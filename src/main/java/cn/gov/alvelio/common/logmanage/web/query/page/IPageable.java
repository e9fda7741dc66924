package cn.gov.alvelio.common.logmanage.web.query.page;

/**
 * A collection of rows split into pages of getPageSize() entries each. Page indexes are zero-based
 * and valid from 0 to getPageCount() - 1; getPage rejects anything outside that range with
 * IllegalArgumentException. isFirstPage and isLastPage only compare the index and do not check
 * that it is in range.
 */
public interface IPageable
{
    /**
     * Returns true if the page index would be valid and represent
     * the first page.
     *
     * @param pageIndex zero-based page index.
     * @return true if the page index represents the first page; other wise,
     *         false.
     */
    boolean isFirstPage(int pageIndex);

    /**
     * Returns true if the page index would be valid and represent
     * the last page.
     *
     * @param pageIndex zero-based page index.
     * @return true if the page index represents the last page; other wise,
     *         false.
     */
    boolean isLastPage(final int pageIndex);

    /**
     * Returns a particular page based on the given zero-based pageIndex.
     * The index value of the first page is 0; the index value of the
     * second page is 1; etc.
     *
     * @param index zero-based page index.
     * @return a particular page based on the given zero-based page index.
     * @throws java.lang.IllegalArgumentException if the
     *                                            index is invalid.
     */
    IPage getPage(final int index);

    /**
     * Returns the first page.
     *
     * @return the first page.
     */
    IPage firstPage();

    /**
     * Returns the last page.
     *
     * @return the last page.
     */
    IPage lastPage();

    /**
     * Gets the maximum number of entries allowed on each page.
     *
     * @return the page size.
     */
    int getPageSize();

    /**
     * Sets the maximum number of entries allowed on each page.
     *
     * @param size the desired page size.
     */
    void setPageSize(int size);

    /**
     * Returns the total number of pages in the collection.
     *
     * @return the number of pages in the collection.
     */
    int getPageCount();

    /**
     * Returns the total number of rows/items in the collection.
     *
     * @return the number of rows/items in the collection.
     */
    int getRowCount();
}
