/*
 * Opens the batch dispatcher's tables through one SqlDriver. Each of the four query classes hands
 * the shared LogTableQueries code its own table name, and the database object holds one of each
 * beside the transactions that TransacterImpl gives.
 */
package com.stripe.batchdispatcher.data

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver
import com.stripe.sqldelight.LogTableQueries

class BatchDispatcherLogEventQueries(driver: SqlDriver) : LogTableQueries(driver, "LOG_EVENT")

class BatchDispatcherObservabilityDataQueries(driver: SqlDriver) : LogTableQueries(driver, "OBSERVABILITY_DATA")

class BatchDispatcherProxyEventPbQueries(driver: SqlDriver) : LogTableQueries(driver, "PROXY_EVENT_PB")

class BatchDispatcherProxySpanPbQueries(driver: SqlDriver) : LogTableQueries(driver, "PROXY_SPAN_PB")

/** The batch dispatcher's database ("batchdispatcher.db"): one table per log record type. */
class BatchDispatcherDb(driver: SqlDriver) : TransacterImpl(driver) {
    val batchDispatcherLogEventQueries = BatchDispatcherLogEventQueries(driver)
    val batchDispatcherObservabilityDataQueries = BatchDispatcherObservabilityDataQueries(driver)
    val batchDispatcherProxyEventPbQueries = BatchDispatcherProxyEventPbQueries(driver)
    val batchDispatcherProxySpanPbQueries = BatchDispatcherProxySpanPbQueries(driver)

    companion object {
        // Lists the same four table names as the query classes above, so a new record type needs
        // its name in both places.
        val Schema = LogTableQueries.schema("LOG_EVENT", "OBSERVABILITY_DATA", "PROXY_EVENT_PB", "PROXY_SPAN_PB")
    }
}
