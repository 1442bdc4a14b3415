/*
 * Extends the plain file row with the search keyword and reports SEARCH_FILE instead of FILE,
 * while getFileItem still works as for any file row.
 */
package com.drameno.h.adapter.recyclerdata;

import com.drameno.f.FmFileItem;

public class FileSearchData extends FileItemData {
    private String mSearchKeyword;

    public FileSearchData(FmFileItem fileItem, String searchKeyword) {
        super(fileItem);
        mSearchKeyword = searchKeyword;
    }

    public String getSearchKeyword() {
        return mSearchKeyword;
    }

    @Override
    public ListDataType getListDataType() {
        return ListDataType.SEARCH_FILE;
    }
}
