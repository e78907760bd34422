package app.bank

/** The disconnect screen's state under the name its content gives it. */
typealias DialogState = BankConnectionState
