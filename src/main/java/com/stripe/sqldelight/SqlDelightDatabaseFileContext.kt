package com.stripe.sqldelight

import java.io.File

/** Sizes of a database file and its journal, write-ahead log and shared-memory files. */
sealed interface DatabaseFileSize {
    data class Measured(val mainFileBytes: Long, val journalBytes: Long, val walBytes: Long, val shmBytes: Long) : DatabaseFileSize

    data class Unresolvable(val reason: String) : DatabaseFileSize
}

/** The files of the databases kept in [databaseDirectory]. */
class SqlDelightDatabaseFileContext(private val databaseDirectory: File) {
    /** Deletes the database file with its journal, WAL and shared-memory files. */
    fun deleteDatabaseFile(dbFileName: String) {
        SUFFIXES.forEach { File(databaseDirectory, dbFileName + it).delete() }
    }

    fun getDatabaseFileSize(dbFileName: String): DatabaseFileSize {
        val main = File(databaseDirectory, dbFileName)
        if (!main.isFile) return DatabaseFileSize.Unresolvable("no database file at ${main.path}")
        val (journal, wal, shm) = SUFFIXES.drop(1).map { File(databaseDirectory, dbFileName + it).length() }
        return DatabaseFileSize.Measured(main.length(), journal, wal, shm)
    }

    private companion object {
        val SUFFIXES = listOf("", "-journal", "-wal", "-shm")
    }
}
