/*
 * Names the export package's model type and maps a REST Export into it through that package's
 * mapper.
 */
package com.garlalio.android.expensoor.activities.export.domain.models

import com.telbelia.api.rest.model.Export
import export.ExportMapper as CurrentExportMapper

typealias ExportModel = export.ExportModel

object ExportMapper {
    @JvmStatic
    fun transform(e: Export): ExportModel = CurrentExportMapper.toModel(e)
}
