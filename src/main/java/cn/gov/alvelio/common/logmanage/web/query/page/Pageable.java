/*
 * Splits a list of rows into fixed-size pages, 10 rows each unless changed, and returns each page
 * as a Page holding its slice, its index and first/last flags. The row count is fixed in the
 * constructor. The page count is derived from it by ceiling division and recomputed whenever the
 * page size changes. getPage, firstPage and lastPage all read that count to check indexes and set
 * the flags.
 */
package cn.gov.alvelio.common.logmanage.web.query.page;

import java.util.ArrayList;
import java.util.List;

public class Pageable implements IPageable
{
    private int pageSize = Integer.parseInt("10");

    /**
     * Number of pages in this pageable collection.
     */
    private int pageCount = 1;

    /**
     * Total number of rows in this pageable collection.
     */
    private int rowCount = 0;

    /**
     * Holds the list passed to the constructor itself, not a copy; getPage reads rows from it by
     * position.
     */
    List rows = null;

    /**
     * Creates a new pageable over the given rows.
     *
     * @param rows the data for this pageable collection.
     */
    public Pageable(List rows)
    {
        this.rows = rows;

        if (this.rows == null)
            this.rows = new ArrayList();
        this.rowCount = this.rows.size();

        // Ceiling division: 25 rows at size 10 gives (25 + 9) / 10 = 3 pages. With no rows
        // pageCount stays 1, so page 0 is still valid and comes back empty, flagged both first and
        // last.
        if (rowCount > 0)
            pageCount = (rowCount + getPageSize() - 1) / getPageSize();
    }

    public boolean isFirstPage(int index)
    {
        return index == 0;
    }

    public boolean isLastPage(final int index)
    {
        return index == pageCount - 1;
    }

    public int getPageSize()
    {
        return pageSize;
    }

    public void setPageSize(int size)
    {
        pageSize = size;
        if (rowCount > 0)
            pageCount = (rowCount + getPageSize() - 1) / getPageSize();
    }

    public int getRowCount()
    {
        return rowCount;
    }

    public int getPageCount()
    {
        return pageCount;
    }

    public IPage firstPage()
    {
        return getPage(0);
    }

    public IPage lastPage()
    {
        return getPage(pageCount - 1);
    }

    public IPage getPage(final int index)
    {
        if (index < 0 || index >= pageCount)
        {
            throw new IllegalArgumentException("Invalid page index");
        }

        List pageRows = new ArrayList();
        int startRow = getPageSize() * index;
        // Stops at the page size or at the last row, whichever comes first: for 25 rows, page 2
        // starts at row 20 and takes rows 20 to 24.
        for (int i = 0; i < getPageSize() && startRow + i < rowCount; i++)
        {
            pageRows.add(rows.get(startRow + i));
        }

        return createPage(pageRows, index);
    }

    private IPage createPage(List rows, final int index)
    {
        Page page = new Page(rows, index);
        page.setFirstPage(isFirstPage(index));
        page.setLastPage(isLastPage(index));
        return page;
    }
}
