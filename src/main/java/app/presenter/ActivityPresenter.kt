package app.presenter

import app.api.AccountService
import app.layout.ValueHolder

/** The requests of a screen and the screen (its owner) that shows their results. */
class ActivityPresenter(owner: Any?, @JvmField val service: AccountService) : ValueHolder(30, owner, null)
