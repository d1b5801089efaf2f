package com.support.notify

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri

/**
 * A content provider that hands every call to the delegate its factory builds for the provider's
 * context. The delegate is built on the first call, so creating the provider does no work.
 */
abstract class DelegatingContentProvider : ContentProvider() {
    abstract val delegateFactory: DelegateFactory

    private val delegate: Delegate by lazy { delegateFactory.create(requireNotNull(context)) }

    override fun onCreate(): Boolean = true

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor? =
        delegate.query(uri, projection, selection, selectionArgs, sortOrder)

    override fun getType(uri: Uri): String? = delegate.getType(uri)

    override fun insert(uri: Uri, values: ContentValues?): Uri? = delegate.insert(uri, values)

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int =
        delegate.delete(uri, selection, selectionArgs)

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int =
        delegate.update(uri, values, selection, selectionArgs)
}
