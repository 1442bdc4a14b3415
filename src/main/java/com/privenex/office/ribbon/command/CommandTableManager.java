package com.privenex.office.ribbon.command;

import android.content.Context;

import com.drameno.b.rule.RibbonCommandEvent;

import java.util.LinkedHashMap;

/**
 * Holds one command table built for the document type given to init, keyed by event in insertion
 * order.
 */
public class CommandTableManager
{
	private static CommandTableManager m_oCommandTable = new CommandTableManager();
	private static LinkedHashMap<RibbonCommandEvent, CommandItem> m_CommandHashMap;
	private static CommandItemList m_oCommandItemList;

	private static int mDocType = 0;


	private CommandTableManager()
	{
		m_CommandHashMap = new LinkedHashMap<RibbonCommandEvent, CommandItem>();
	}
	
	@Deprecated
	public static void init() {
		m_oCommandItemList = new CommandItemList();
	}
	
	/**
	 * An unlisted type leaves the previous list in place but still records the new type, so the
	 * two can disagree. The odt type 9 uses the word list; the map is refilled for the new type.
	 */
	public static void init(int nDocType)
	{
		switch (nDocType)
		{
			case 1						: 
			case 9						: 
			case 6						: m_oCommandItemList = new CommandItemListWordHwp();			break;
			case 3						: m_oCommandItemList = new CommandItemListSlide();				break;
			case 2						: m_oCommandItemList = new CommandItemListSheet();				break;
			case 5						: m_oCommandItemList = new CommandItemListPdf();				break;
			case 8						: m_oCommandItemList = new CommandItemListText();				break;
			default						:																break;
		}
		
		m_CommandHashMap.clear();
		mDocType = nDocType;
	}
	
	/**
	 * True once a list exists, meaning init has already run.
	 */
	public static boolean isInitialized()
	{
		return ( m_oCommandItemList != null );
	}
	
	/**
	 * Throws IllegalStateException before init; the map is filled lazily on first use, and context
	 * is unused.
	 */
	public static CommandTableManager getInstance(Context context)
	{
		if (!isInitialized())
			throw new IllegalStateException();
		
		if(m_CommandHashMap.isEmpty())
		{
			putItems();
		}
		return m_oCommandTable;
	}

	private static void putItems()
	{
		// This can return null, and the loop below then throws NullPointerException.
		CommandItem[] oCommandItemArray = m_oCommandItemList.getCommandItemArray(mDocType);
		
		m_CommandHashMap.clear();
		
		// Later items with the same event replace earlier ones but keep the earlier insertion
		// position.
		for ( CommandItem oCommandItem : oCommandItemArray )
		{
			m_CommandHashMap.put(oCommandItem.getoEvent(), oCommandItem);
		}
	}

	public CommandItem getItem(RibbonCommandEvent oEvent)
	{
		return m_CommandHashMap.get(oEvent);
	}

	public void clearCommandHashMap()
	{
		if (m_CommandHashMap != null)
			m_CommandHashMap.clear();
	}
}
