package com.stripe.sqldelight

/** Result of a database operation run by [RunDbOperation]. */
sealed interface DbOutcome<out T> {
    data class Success<T>(val value: T) : DbOutcome<T>

    /** The operation failed (I/O, full disk, locked file, SQL error, ...). */
    open class Failure(val exception: Throwable) : DbOutcome<Nothing> {
        /** The database file is damaged or is no database: it can only be deleted. */
        class CorruptFile(exception: Throwable) : Failure(exception)
    }
}

val DbOutcome.Failure.throwable: Throwable
    get() = exception
