package com.stripe.sqldelight

import org.sqlite.SQLiteErrorCode
import org.sqlite.SQLiteException

/** Runs a database operation and turns what it throws into a [DbOutcome.Failure]. */
class RunDbOperation {
    fun <T> runOperation(block: () -> T): DbOutcome<T> =
        try {
            DbOutcome.Success(block())
        } catch (e: Exception) {
            if (e.isCorruptFile()) DbOutcome.Failure.CorruptFile(e) else DbOutcome.Failure(e)
        }

    // SQLITE_CORRUPT and SQLITE_NOTADB, with their extended result codes, anywhere in the causes.
    private fun Throwable.isCorruptFile(): Boolean =
        generateSequence(this) { it.cause }.any {
            it is SQLiteException && (it.resultCode.code and 0xff) in CORRUPT_FILE_CODES
        }

    private companion object {
        val CORRUPT_FILE_CODES = setOf(SQLiteErrorCode.SQLITE_CORRUPT.code, SQLiteErrorCode.SQLITE_NOTADB.code)
    }
}
