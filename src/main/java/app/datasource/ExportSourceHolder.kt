/*
 * Holds a single ExportDataSource, exposed read-only as exportDataSource.
 */
package app.datasource

import api.requests.ExportDataSource

class ExportSourceHolder(val exportDataSource: ExportDataSource)
