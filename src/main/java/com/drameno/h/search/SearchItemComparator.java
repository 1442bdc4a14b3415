/*
 * Sorts file items by update time, newest first, when built with SORT_TYPE_MODIFIED_TIME; any
 * other type treats all items as equal.
 */
package com.drameno.h.search;

import com.drameno.f.FmFileItem;

import java.util.Comparator;

public class SearchItemComparator implements Comparator<FmFileItem>
{
	public static final int SORT_TYPE_MODIFIED_TIME = 0;

	private int sortType = SORT_TYPE_MODIFIED_TIME;
	
	public SearchItemComparator( int type )
	{
		sortType = type;
	}
	
    @Override
    public int compare(FmFileItem fileItem_a, FmFileItem fileItem_b)
    {
    	// Example: times 5 and 9 return 1, so the item with time 9 sorts first; equal times return
    	// 0.
    	if( sortType == SORT_TYPE_MODIFIED_TIME )
    	{
    		if (fileItem_a.m_nUpdateTime < fileItem_b.m_nUpdateTime) 
    		{
    			return 1;
    		}
    		else if(fileItem_a.m_nUpdateTime > fileItem_b.m_nUpdateTime)
    		{
    			return -1;
    		}
    	}

        return 0;
    }

}
