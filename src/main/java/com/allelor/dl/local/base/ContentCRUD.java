/*
 * Base for data-access classes that work against a content provider. It holds the Context and the
 * ContentResolver taken from it, and gives subclasses thin wrappers for batch, delete, update and
 * query calls. Subclasses supply the URI they work on through getDefaultUri. The check helpers
 * turn a missing resolver or cursor into a DAOException.
 */
package com.allelor.dl.local.base;

import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.allelor.bl.exceptions.DAOException;

import java.util.ArrayList;

public abstract class ContentCRUD {

    Context context;
    /**
     * Taken once from the constructor's context; a later setContext does not refresh it.
     */
    ContentResolver contentResolver;

    public ContentCRUD(Context context) {
        this.context = context;
        this.contentResolver = context.getContentResolver();
    }

    protected abstract Uri getDefaultUri();

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public ContentResolver getContentResolver() {
        return contentResolver;
    }

    protected void checkCursor(Cursor cursor) throws DAOException {
        if (cursor == null) {
            throw new DAOException("Null cursor");
        }
    }

    /**
     * Checks through the getter rather than the field, so whatever resolver a subclass returns
     * from getContentResolver is what gets checked.
     */
    protected void checkContentResolver() throws DAOException {
        if (getContentResolver() == null) {
            throw new DAOException("Null ContentResolver");
        }
    }

    @NonNull
    protected ContentProviderResult[] applyBatch(@NonNull String authority,
                                                 @NonNull ArrayList<ContentProviderOperation> operations) throws RemoteException, OperationApplicationException {
        return getContentResolver().applyBatch(authority, operations);

    }

    /**
     * Returns the number of rows the provider reports as deleted. The resolver is checked first,
     * so a null one surfaces as a DAOException rather than a NullPointerException.
     */
    protected final int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) throws DAOException {
        checkContentResolver();
        return getContentResolver().delete(uri, selection, selectionArgs);
    }

    protected final int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                               @Nullable String[] selectionArgs) {
        return getContentResolver().update(uri, values, selection, selectionArgs);
    }

    /**
     * Passes a null cancellation signal. The result may be null, so callers should check it, for
     * example with checkCursor.
     */
    @Nullable
    protected final Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                                 @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        return getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder, null);
    }
}
