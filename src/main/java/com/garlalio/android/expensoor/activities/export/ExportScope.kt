package com.garlalio.android.expensoor.activities.export

/** The scope of an export: the same values (and saved ordinals) as the current export screen's. */
typealias ExportScope = export.ui.ExportStatus
