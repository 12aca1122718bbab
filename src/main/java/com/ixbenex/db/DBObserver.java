/*
 * Callback interface with one method per kind of table change (delete, insert-or-replace and
 * update), each receiving the table name.
 */
package com.ixbenex.db;

import android.content.ContentValues;

public interface DBObserver {
    void onDeleteDb(String whereClause, String table, int nCount);

    void onInsertOrReplaceDb(String table, ContentValues values, int nFlag);

    void onUpdateDb(String table, String whereClause, ContentValues values, int nCount);
}
