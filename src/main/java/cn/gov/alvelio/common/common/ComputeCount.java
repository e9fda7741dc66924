/*
 * Returns how many records appear on a given page (counted from 1) of a paged list, from the total
 * record count and the page size.
 */
package cn.gov.alvelio.common.common;

public class ComputeCount 
{
	public static int getDupCountInNowpage(int allCount,        //记录总数
			                                int nowPage,        //当前页
			                                int maxIndex)       //每页最大记录数
	{
		if(allCount == 0)
			return 0;
		if(allCount <= maxIndex)
		{
			if(nowPage == 1)
				return allCount;
			else
				return 0;
		}
		/***********************************************************/
		//allCount > maxIndex
		int temp = allCount/maxIndex;
		if(allCount % maxIndex != 0) temp++;   //总页数
		if(temp == 0) temp = 1;
		if(nowPage < temp)
			return maxIndex;
		// For example, 25 records at 10 per page gives 5 on page 3 and 0 on page 4.
		int con = allCount - maxIndex*(nowPage-1);
		if(con > 0) 
			return con;
	  return 0;
	}
	
}
