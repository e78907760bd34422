package app.export

/** A key that ExportFormPresenter's key pool can hand out again. */
interface PooledKey
