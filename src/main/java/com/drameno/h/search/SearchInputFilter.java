/*
 * Provides two InputFilter objects for a search text field, which TextView applies in array order.
 * The first drops path characters and non-graphic characters, cuts the input at the first line
 * break, and shows a toast when anything was dropped. The second caps the field's content at 100
 * UTF-8 bytes.
 */
package com.drameno.h.search;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.Toast;

import com.drameno.f.FmFileUtil;
import com.fenvidor.office.document.docxreader.R;

public class SearchInputFilter
{
	private Context mParent;
	private final int MAX_BYTE = 100; 
	
	public SearchInputFilter (Context parent)
	{
		mParent = parent;

		// filters already exists here because field initializers run before the constructor body,
		// even though its declaration comes later in the file.
		filters[0] = new InputFilter()
		{
			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
			{

				// Returning null from a filter keeps the input unchanged; returning a string
				// replaces it.
				int strLen = end - start;
				if( strLen > 0)
				{	
					String str = "";
					for(int i = 0 ; i < strLen; i++)
					{
						if( isValidChar(source.charAt(start + i)) )
						{
							str += source.charAt(start + i);
						}
						
						// On a CR or LF, the characters kept so far are returned, the rest of the
						// input is discarded, and no toast is shown.
						if( isCarriageReturn( source.charAt(start + i) ) )
						{
							return str;
						}
					}

					// Example: pasting "a/b" gives "ab", which differs from the source, so the
					// toast appears and "ab" is inserted.
					if( str.equals(source.subSequence(start, end).toString()) == false)
					{
						Toast.makeText( mParent , mParent.getString(R.string.string_err_regist_email_value), Toast.LENGTH_SHORT).show();
						return str;
					}
				}					
				return null;
			}
		};	
		
		filters[1] = new InputFilter()
		{

			@Override
			public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
			{
				try
				{
					byte[] dest_utf8 = dest.toString().getBytes("utf-8");
			        byte[] target_utf8 = dest.subSequence( dstart, dend ).toString().getBytes("utf-8");
			        // Computes the bytes still free once the replaced range is removed; with 98
			        // bytes in the field and nothing selected, 2 remain.
			        int availableByte = MAX_BYTE - (dest_utf8.length - target_utf8.length);

			        if(availableByte <= 0)
			        {
			        	return "";
			        }

			        int strLen = end - start;
			        if( strLen > 0)
					{
						String str = "";
						for(int i = 0 ; i < strLen; i++)
						{
							str += source.charAt(start + i);
							if ( str.getBytes("utf-8").length > availableByte )
							{
								// Returns the longest prefix that fits: with 1 byte free, "ab"
								// keeps "a", and a 3-byte character with 2 bytes free keeps
								// nothing.
								return source.subSequence(start, start + i);
							}
						}
					}
			     }
			     catch (Exception e)
			     {
					e.printStackTrace();
					// Any encoding failure rejects the whole input.
					return "";
			     }
					
				return null;
			}				
		};		
	}
	
	private InputFilter[] filters = new InputFilter[2];
	
	private boolean isValidChar( char ch )
	{
	    // Rejects nine path characters, accepts a space explicitly, and leaves every other
	    // character to FmFileUtil.isGraphic.
	    if ( ch == '\\' ||
				ch == '/' ||
				ch == ':' ||
				ch == '*' ||
				ch == '?' ||
				ch == '<' ||
				ch == '>' ||
				ch == '|' ||
				ch == '"' )
		{                    
			return false;
		}
        else if(ch == ' ')
        {
           return true;
        }
        else if( FmFileUtil.isGraphic( ch ) == false )
        {
            return false;
        }

        return true;
	}
	
	private boolean isCarriageReturn(char ch)
	{
		if(ch == 0x0a || ch == 0x0d)
		{
			return true;			
		}
		
		return false;
	}		
	
	public InputFilter[] getFilters()
	{
		return filters;
	}
}
