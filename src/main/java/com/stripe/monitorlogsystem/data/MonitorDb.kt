/*
 * The monitor log system's SQLite database, with two log tables of the same shape: one for
 * observability data and one for proxy spans. Each query class binds the LogTableQueries
 * statements to its own table name.
 */
package com.stripe.monitorlogsystem.data

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.SqlDriver
import com.stripe.sqldelight.LogTableQueries

class MonitorObservabilityDataQueries(driver: SqlDriver) : LogTableQueries(driver, "OBSERVABILITY_DATA")

class MonitorProxySpanPbQueries(driver: SqlDriver) : LogTableQueries(driver, "PROXY_SPAN_PB")

/** The monitor log system's database ("monitor_logsystem.db"). */
class MonitorDb(driver: SqlDriver) : TransacterImpl(driver) {
    val monitorObservabilityDataQueries = MonitorObservabilityDataQueries(driver)
    val monitorProxySpanPbQueries = MonitorProxySpanPbQueries(driver)

    companion object {
        // These table names must match the ones passed to the query classes above, or their
        // statements would hit tables the schema never created.
        val Schema = LogTableQueries.schema("OBSERVABILITY_DATA", "PROXY_SPAN_PB")
    }
}
