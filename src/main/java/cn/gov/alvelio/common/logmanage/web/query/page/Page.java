package cn.gov.alvelio.common.logmanage.web.query.page;

import java.util.List;

/**
 * One page of rows; the first and last flags are set by the Pageable that builds it.
 */
public class Page implements IPage
{
    private List rows;
    private int pageIndex;
    private boolean firstPage;
    private boolean lastPage;

    public Page(List rows, int index)
    {
        this.rows = rows;
        this.pageIndex = index;
    }

    public List getRows()
    {
        return rows;
    }

    public int getPageIndex()
    {
        return pageIndex;
    }

    public boolean isFirstPage()
    {
        return firstPage;
    }

    public void setFirstPage(boolean flag)
    {
        firstPage = flag;
    }

    public boolean isLastPage()
    {
        return lastPage;
    }

    public void setLastPage(boolean flag)
    {
        lastPage = flag;
    }
}
