package com.stripe.sqldelight

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import app.cash.sqldelight.driver.jdbc.sqlite.JdbcSqliteDriver
import java.io.File
import java.util.Properties

/**
 * Opens the SQLite database files in [databaseDirectory] (on Android, the app's databases folder)
 * through the JVM driver, creating the schema's tables that are missing.
 */
class DriverFactory(private val databaseDirectory: File) {
    fun createDriver(
        schema: SqlSchema<QueryResult.Value<Unit>>,
        dbFileName: String,
    ): SqlDriver {
        databaseDirectory.mkdirs()
        // Android's SQLite allows at most 999 bound variables per statement; the same limit here.
        val properties = Properties().apply { setProperty("limit_variable_number", "999") }
        val driver = JdbcSqliteDriver("jdbc:sqlite:" + File(databaseDirectory, dbFileName).path, properties)
        try {
            schema.create(driver)
        } catch (e: Exception) {
            driver.close()
            throw e
        }
        return driver
    }
}
