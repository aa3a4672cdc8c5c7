/*
 * Adds cursor reads on top of ContentCRUD. The selection helpers fall back to the subclass's
 * default URI and default sort order. Each read checks the resolver before querying and the cursor
 * afterwards, so callers get either a non-null Cursor or a DAOException.
 */
package com.allelor.dl.local.base;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.allelor.bl.exceptions.DAOException;

public abstract class ContentReader extends ContentCRUD {

    public ContentReader(Context context) {
        super(context);
    }

    protected Cursor getCursorForSelection(String selection, String[] selectionArgs) throws DAOException {
        return getCursorForSelectionWithSort(selection, selectionArgs, getDefaultSortOrder());

    }

    protected Cursor getCursorForSelectionWithSort(String selection, String[] selectionArgs, String sortOrder) throws DAOException {
        return getCursor(getDefaultUri(), null, selection, selectionArgs, sortOrder);
    }

    /**
     * The caller owns the returned cursor and must close it.
     */
    protected Cursor getCursor(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) throws DAOException {
        checkContentResolver();
        Cursor cursor = getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
        checkCursor(cursor);
        return cursor;
    }

    protected abstract String getDefaultSortOrder();

}
