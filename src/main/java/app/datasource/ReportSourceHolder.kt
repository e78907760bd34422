/*
 * Holds a single ReportDataSource, exposed read-only as reportDataSource.
 */
package app.datasource

import api.requests.ReportDataSource

class ReportSourceHolder(val reportDataSource: ReportDataSource)
