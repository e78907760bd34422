package app.banks

/** Where the bank screens get their institutions and connections from. */
interface BankDataSource
