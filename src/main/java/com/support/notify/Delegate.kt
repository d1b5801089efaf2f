/*
 * Mirror of ContentProvider's data methods, which DelegatingContentProvider forwards unchanged,
 * arguments and results alike.
 */
package com.support.notify

import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * Does the work of a [DelegatingContentProvider].
 */
interface Delegate {
    /**
     * Returns a Cursor or null; the provider passes it straight back to its caller.
     */
    fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor?

    fun getType(uri: Uri): String?

    fun insert(uri: Uri, values: ContentValues?): Uri?

    fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int

    /**
     * Like delete, returns the number of rows it affected.
     */
    fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int
}
