/*
 * Holds static helpers for an expense app, all in the companion object of an abstract class whose
 * subclasses only supply progress per ProgressTarget. The main path saves an entry: runSyncActions
 * executes entry actions into one batch, commits it, notifies, then queues a server sync. Balance
 * and budget totals are recalculated from (old, new) entry pairs, where the old side is reversed
 * before the new side is applied. buildRepeatActions turns an edit of a repeating entry into
 * action arrays per UpdateScope. Smaller helpers cover reflection on the platform's themed
 * resource cache, log tags, saturated counters, lists, binary stream decoding and RxJava error
 * delivery; the reflection results sit in companion fields set on first use.
 */
package app.sync3

import android.content.ContentResolver
import android.content.Context
import android.os.Build
import android.util.Log
import android.util.LongSparseArray
import budget.types.AccountScope
import budget.types.CategoryScope
import app.cache.WidgetRegistry
import entry.actions.CopyEntryAction
import entry.actions.DeleteAfterDateAction
import entry.actions.EntryAction
import entry.actions.IntOperand
import entry.actions.ScopeAction as RemoveEntriesAction
import entry.actions.ScopeChangeAction
import entry.actions.StringOperand
import app.dateutil.DateUtils
import app.dialogs.EntryFormState
import app.dialogs.TextListener
import app.dialogs.UpdateScope
import app.core2.Holder as EntryChangeHandler
import app.listeners.SessionManager
import app.loaders.CurrencyLoader
import app.progress.ProgressTarget
import ui.Account2
import ui.Amount
import ui.BaseEntity as BaseRecord
import ui.BatchOperationList
import ui.BudgetRecord as BudgetRecordItem
import ui.EntryRecord
import ui.TimespanModel
import ui.RepeatFrequency
import app.budget.PeriodCalculator as RepeatCalculator
import app.sync.action.SyncOperation
import app.sync.batch.SyncBatch
import app.sync.batch.SyncScheduler
import com.google.android.gms.internal.play_billing.r1_2
import com.garlalio.android.expensoor.sync.action.Action
import com.garlalio.android.expensoor.sync.resource.AccountsResource
import com.garlalio.android.expensoor.sync.resource.CategoriesResource
import com.garlalio.android.expensoor.sync.resource.EntriesResource
import com.garlalio.android.expensoor.sync.resource.ImagesResource
import com.garlalio.android.expensoor.sync.resource.TagsResource
import java.io.DataInput
import java.io.IOException
import java.lang.reflect.Field
import java.math.BigDecimal
import java.util.Collections
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicLong
import timber.log.Timber

/**
 * Subclasses provide only the progress getter and setter; every other member is static in the
 * companion and needs no instance.
 */
abstract class SyncUtils {

  abstract fun setProgress(target: ProgressTarget, progress: Float)

  abstract fun getProgress(target: ProgressTarget): Float

  companion object {
    @JvmField
    var fieldRef: Field? = null
    @JvmField
    var fieldRefChecked: Boolean = false
    /**
     * Filled by clearThemedCache on its first call and kept for the process; it stays null when
     * the class cannot be found, and every later call then returns early.
     */
    @JvmField
    var themedResourceCacheClass: Class<*>? = null
    @JvmField
    var themedCacheChecked: Boolean = false
    /**
     * Holds the reflected field with accessibility already enabled, so later calls only read it;
     * null when the lookup failed.
     */
    @JvmField
    var unthemedEntriesField: Field? = null
    @JvmField
    var unthemedFieldChecked: Boolean = false
    @JvmField
    var secondaryFieldRef: Field? = null
    @JvmField
    var secondaryFieldRefChecked: Boolean = false
    /**
     * Stays null until initSharedSession succeeds; while it is null, each call tries the lookup
     * again.
     */
    @JvmField
    var sharedSessionRepository: Any? = null

    /**
     * Empties the unthemed entries of a platform ThemedResourceCache through reflection, so stale
     * drawables or colours are not reused. Each lookup runs at most once per process because its
     * flag is set whether or not it succeeded; a failed step is logged once and afterwards makes
     * the method return quietly.
     */
    @JvmStatic
    fun clearThemedCache(themedState: Any?) {
      if (!themedCacheChecked) {
        try {
          themedResourceCacheClass = Class.forName("android.content.res.ThemedResourceCache")
        } catch (e: ClassNotFoundException) {
          Log.e("ResourcesFlusher", "Could not find ThemedResourceCache class", e)
        }
        // Set even after a ClassNotFoundException, so a missing class is not searched for again on
        // later calls.
        themedCacheChecked = true
      }
      themedResourceCacheClass ?: return

      if (!unthemedFieldChecked) {
        try {
          unthemedEntriesField = themedResourceCacheClass?.getDeclaredField("mUnthemedEntries")
          unthemedEntriesField?.isAccessible = true
        } catch (e: NoSuchFieldException) {
          Log.e("ResourcesFlusher", "Could not retrieve ThemedResourceCache#mUnthemedEntries field", e)
        }
        unthemedFieldChecked = true
      }
      unthemedEntriesField ?: return

      var cache: LongSparseArray<*>? = null
      try {
        // themedState must be a ThemedResourceCache instance: only IllegalAccessException is
        // caught here, so an object of another type lets the IllegalArgumentException from
        // Field.get escape.
        cache = unthemedEntriesField?.get(themedState) as LongSparseArray<*>?
      } catch (e: IllegalAccessException) {
        Log.e("ResourcesFlusher", "Could not retrieve value from ThemedResourceCache#mUnthemedEntries", e)
      }
      // A null cache, meaning the read failed, leaves nothing to clear.
      cache?.clear()
    }

    /**
     * Reads one attribute from the platform Animation_Activity style, for example a window
     * animation resource, and returns -1 when the style does not define it.
     */
    @JvmStatic
    fun resolveAttrResourceId(context: Context, attr: Int): Int {
      val resolvedRes = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
      val resId = resolvedRes.getResourceId(0, -1)
      // The TypedArray is recycled before returning; only the plain int is kept, so nothing refers
      // to the array afterwards.
      resolvedRes.recycle()
      return resId
    }

    /**
     * Any failure, such as no default FirebaseApp or the class not being present, is swallowed,
     * and the field stays null so the next call retries.
     */
    @JvmStatic
    fun initSharedSession() {
      try {
        if (sharedSessionRepository == null) {
          // The served Firebase Sessions keeps its classes internal, so its component is asked for
          // by name; creating it starts the session tracking.
          sharedSessionRepository = com.google.firebase.FirebaseApp.getInstance()
              .get(Class.forName("com.google.firebase.sessions.FirebaseSessions"))
        }
      } catch (ignored: Exception) {
      }
    }

    /**
     * Before Android O the platform allows log tags of at most 23 characters. The prefix takes 9,
     * so a 20-character subTag gives 29 characters and loses its last 6.
     */
    @JvmStatic
    fun logTag(subTag: String): String {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        val truncatedTag = "TRuntime.$subTag"
        if (truncatedTag.length > 23) {
          return truncatedTag.substring(0, 23)
        }
        return truncatedTag
      }
      return "TRuntime.$subTag"
    }

    @JvmStatic
    fun logError(subTag: String, throwable: Exception, message: String) {
      val tag = logTag(subTag)
      // Log.isLoggable uses the same shortened tag, so the logging level set for that tag decides
      // whether anything is written.
      if (Log.isLoggable(tag, Log.ERROR)) {
        Log.e(tag, message, throwable)
      }
    }

    @JvmStatic
    fun logDebug(subTag: String, message: String, arg: Any?) {
      val tag = logTag(subTag)
      if (Log.isLoggable(tag, Log.DEBUG)) {
        // The message is formatted with exactly one argument, so it should hold at most one format
        // specifier.
        Log.d(tag, String.format(message, arg))
      }
    }

    /**
     * Adds to a shared counter without ever going past Long.MAX_VALUE. The compare-and-set loop
     * retries whenever another thread changed the value between the read and the write.
     */
    @JvmStatic
    fun addClamped(counter: AtomicLong, increment: Long) {
      while (true) {
        val current = counter.get()
        // Once the counter has reached the maximum it is never changed again, so no further sum is
        // computed.
        if (current == Long.MAX_VALUE) {
          return
        }

        if (counter.compareAndSet(current, saturatedAdd(current, increment))) {
          return
        }
      }
    }

    @JvmStatic
    fun saturatedAdd(l1: Long, l2: Long): Long {
      val sum = l1 + l2
      return if (sum >= 0L) sum else Long.MAX_VALUE
    }

    // Multiply-rotate-multiply mixing of a single hash value.
    @JvmStatic
    fun mixHash(value: Int): Int {
      // Multiplying in Long and then truncating to Int gives the same low 32 bits as a wrapping
      // Int multiplication; the rotation moves the high bits of the first product into the low
      // bits before the second multiply.
      return ((value * -862048943L).toInt().rotateLeft(15) * 461845907L).toInt()
    }

    // Both arguments pack two floats: the offset as (left, top) and the size as (width, height).
    @JvmStatic
    fun makeRect(offset: Long, size: Long): androidx.compose.ui.geometry.Rect {
      // The high 32 bits hold the first float and the low 32 bits the second. For an offset of
      // (10f, 20f) and a size of (30f, 40f) the result is Rect(10, 20, 40, 60), since right and
      // bottom add the size to the offset.
      val left = java.lang.Float.intBitsToFloat((offset shr 32).toInt())
      val top = java.lang.Float.intBitsToFloat((offset and 0xffffffffL).toInt())
      val right = java.lang.Float.intBitsToFloat((size shr 32).toInt()) + left
      val bottom = java.lang.Float.intBitsToFloat((size and 0xffffffffL).toInt()) + top
      return androidx.compose.ui.geometry.Rect(left, top, right, bottom)
    }

    @JvmStatic
    fun <T> singletonList(element: T): List<T> {
      // Inside the companion, this call resolves to the companion's own vararg listOf below, so
      // the result is a fixed-size list over a one-element array.
      val singleton = listOf(element)
      return singleton
    }

    @JvmStatic
    fun <T> singletonList2(element: T): MutableList<T> = mutableListOf(element)

    @JvmStatic
    fun <T> listOf(vararg elements: T): List<T> = elements.asList()

    @JvmStatic
    fun <T> compactList(list: List<T>): List<T> {
      return when {
        list.isEmpty() -> emptyList()
        list.size == 1 -> singletonList(list[0])
        else -> list
      }
    }

    @JvmStatic
    fun fixedListOf(vararg elements: Any?): List<Any?> {
      // A non-empty result is a fixed-size view over the vararg array; no arguments give the
      // shared empty list.
      return if (elements.size > 0) elements.asList() else emptyList()
    }

    @JvmStatic
    fun lastIndex(list: List<*>): Int {
      // Returns -1 for an empty list.
      return list.size - 1
    }

    @JvmStatic
    fun parseTlsVersion(javaName: String): okhttp3.TlsVersion {
      return when (javaName) {
        "TLSv1.3" -> okhttp3.TlsVersion.TLS_1_3
        "TLSv1.2" -> okhttp3.TlsVersion.TLS_1_2
        "TLSv1.1" -> okhttp3.TlsVersion.TLS_1_1
        "TLSv1" -> okhttp3.TlsVersion.TLS_1_0
        "SSLv3" -> okhttp3.TlsVersion.SSL_3_0
        else -> throw IllegalArgumentException("Unexpected TLS version: $javaName")
      }
    }

    /**
     * Saves an edit by running its actions, then keeps derived data and the server in step. The
     * order matters: every action only adds operations to the shared batch, and the single commit
     * writes them together. Notifications follow the commit, so anything reacting to them sees the
     * stored data.
     */
    @JvmStatic
    fun runSyncActions(context: Context,
        actions: Array<EntryAction>,
        contentResolver: ContentResolver,
        record: EntryRecord,
        sessionManager: SessionManager,
        widgetRegistry: WidgetRegistry,
        timeCache: TimespanModel,
        batch: BatchOperationList,
        textListener: TextListener) {
      for (action in actions) {
        Timber.i("Action %s will be executed.", action.javaClass.simpleName)
        // A throwing action stops the loop before the commit, so nothing from this batch is
        // written.
        action.execute(batch)
        Timber.i("Action successfully executed.")
      }
      batch.commit(contentResolver)
      var actionName: String? = null
      // When several actions are CopyEntryAction, the last one's original id wins; with none, null
      // is handed to the text listener.
      for (action in actions) {
        action.notifyChanged(context)
        if (action is CopyEntryAction) {
          actionName = action.original.localId
        }
      }
      // Stores the currency and rate of the saved record through the change handler; 16 is passed
      // as the handler's last argument unchanged.
      EntryChangeHandler(sessionManager, widgetRegistry, sessionManager.createDataSet(), 16).saveRecentCurrency(record.getRateInfo())

      // Pushes the local changes of accounts, categories, images, tags and entries in that order,
      // then fetches the entries for the timespan currently shown, bounded by its formatted start
      // and end.
      val syncBatch = SyncBatch(0).apply {
        enqueueRequest(AccountsResource::class.java, SyncOperation.MODIFY_LIST, null)
        enqueueRequest(CategoriesResource::class.java, SyncOperation.MODIFY_LIST, null)
        enqueueRequest(ImagesResource::class.java, SyncOperation.MODIFY_LIST, null)
        enqueueRequest(TagsResource::class.java, SyncOperation.MODIFY_LIST, null)
        enqueueRequest(EntriesResource::class.java, SyncOperation.MODIFY_LIST, null)
        val params = Action.SyncParams().apply {
          put("from", timeCache.timespan.formatStart())
          put("to", timeCache.timespan.formatEnd())
        }
        enqueueRequest(EntriesResource::class.java, SyncOperation.GET_LIST, params)
      }
      SyncScheduler.schedule(context, syncBatch.entries, null)
      // Runs last, after the sync has been scheduled, and receives the copied entry's id or null.
      textListener.onTextChanged(actionName)
    }

    /** Saves an entry through its actions, as runSyncActions does. */
    @JvmStatic
    fun saveEntry(context: Context, actions: Array<EntryAction>, contentResolver: ContentResolver,
        record: EntryRecord, sessionManager: SessionManager, widgetRegistry: WidgetRegistry,
        timespan: TimespanModel, batch: BatchOperationList, textListener: TextListener) =
      runSyncActions(context, actions, contentResolver, record, sessionManager, widgetRegistry, timespan, batch, textListener)

    @JvmStatic
    fun notifyEntryChanged(context: Context, entryRecord: EntryRecord) = updateBalancesAndBudgets(context, entryRecord)

    @JvmStatic
    fun updateBalancesAndBudgets(context: Context, entryRecord: EntryRecord) {
      val entries = ArrayList<EntryRecord>().apply { add(entryRecord) }
      updateAccountBalances(context, wrapRecords(entries, true))
      updateBudgetAmounts(context, wrapRecords(entries, true))
    }

    @JvmStatic
    fun updateBalancesAndBudgetsArray(context: Context, entries: Array<EntryRecord?>) {
      val entries0 = ArrayList<Array<EntryRecord?>>().apply { add(entries) }
      updateAccountBalances(context, entries0)
      updateBudgetAmounts(context, entries0)
    }

    @JvmStatic
    fun wrapRecords(entries: ArrayList<EntryRecord>, double: Boolean): ArrayList<Array<EntryRecord?>> {
      val entries0 = ArrayList<Array<EntryRecord?>>()
      for (entry in entries) {
        if (double) {
          entries0.add(arrayOf(entry, entry))
        } else {
          entries0.add(arrayOf(null, entry))
        }
      }
      return entries0
    }

    @JvmStatic
    fun updateAccountBalances(context: Context, entryRecordPairs: ArrayList<Array<EntryRecord?>>) {
      Timber.i("Account balances will be updated.")
      val accounts = Account2(context).queryList("deleted = ?", null, arrayOf(0.toString()))
      val accountMap = HashMap<Any?, Account2>()
      accounts.forEach {
        val account = it as Account2
        accountMap[account.localId] = account
      }
      for (entryRecordPair in entryRecordPairs) {
        val old = entryRecordPair[0]
        val new = entryRecordPair[1]
        // Reverses the old state: its own account loses the amount, and a transfer's counter
        // account gets it back. For an old amount 20 and a new amount 30 on the same account, the
        // balance goes down 20 and up 30, a net 10.
        if (old != null) {
          adjustAccountBalance(DateUtils.parseDate(old.date), old.amount, old.getRateInfo(),
              accountMap[old.accountLink.getCachedString()], true)
          if (old.isTransaction()) {
            adjustAccountBalance(DateUtils.parseDate(old.date), old.amount, old.transactionPair.rateInfo,
                accountMap[old.transactionPair.account.localId], false)
          }
        }

        // The new side is required; a null there throws here.
        new!!
        // A deleted new state is only reversed, never re-applied.
        if (!new.deleted) {
          adjustAccountBalance(DateUtils.parseDate(new.date), new.amount, new.getRateInfo(),
              accountMap[new.accountLink.getCachedString()], false)
          // For a transfer the counter account gets the opposite sign of the entry's own account.
          if (new.isTransaction()) {
            adjustAccountBalance(DateUtils.parseDate(new.date), new.amount, new.transactionPair.rateInfo,
                accountMap[new.transactionPair.account.localId], true)
          }
        }
      }

      val batch = BatchOperationList()
      // Every loaded account is written back, including those no entry touched.
      for (account in accounts) {
        (account as Account2).addUpdateOperation(batch, null)
      }
      batch.commit(context.contentResolver)
      Timber.i("Account balances successfully updated.")
    }

    @JvmStatic
    fun adjustAccountBalance(dateValue: app.time.DateTimeValue, amount: BigDecimal, amountData: Amount,
        account: Account2?, remove: Boolean) {
      val currentDate = app.time.DateTimeValue()
      // Returns with no change when the account is missing or when the date check against the
      // current time is true.
      if (dateValue.v().d(currentDate.v()) || account == null) {
        return
      }

      Timber.i("Account balance for account %s (%s) will be adjusted. Balance: %s",
          account.name, account.localId, account.balance.toPlainString())
      val balance = account.balance
      // Currencies are matched by name; on a match the amount is applied as it is.
      if (account.currency.name == amountData.name) {
        account.balance = if (remove) {
          balance.subtract(amount)
        } else {
          balance.add(amount)
        }
      } else {
        // Otherwise the value that r1_2.M gives for the amount and the entry's rate is applied
        // instead.
        val calculatedAmount = r1_2.M(amount, amountData.rate)
        account.balance = if (remove) {
          balance.subtract(calculatedAmount)
        } else {
          balance.add(calculatedAmount)
        }
      }
      Timber.i("Balance adjusted. Balance: %s", account.balance.toPlainString())
    }

    @JvmStatic
    fun updateBudgetAmounts(context: Context, entryRecordPairs: ArrayList<Array<EntryRecord?>>) {
      Timber.i("Budget amounts will be updated.")
      val budgetMap = HashMap<Any?, BudgetRecordItem>()
      val oldEntries = ArrayList<EntryRecord?>()
      val newEntries = ArrayList<EntryRecord>()
      val dates = HashSet<Any?>()

      for (entryRecordPair in entryRecordPairs) {
        val newEntry = entryRecordPair[1]!!
        // When r1_2.V is true for the new amount and zero, the whole pair is skipped, its old side
        // included.
        if (r1_2.V(newEntry.amount, BigDecimal.ZERO)) {
          continue
        }

        oldEntries.add(entryRecordPair[0])
        newEntries.add(newEntry)
        // Dates of both states are collected in a set, so a date shared by several entries is
        // queried once.
        entryRecordPair[0]?.let { dates.add(it.date) }
        dates.add(newEntry.date)
      }

      val dateList = ArrayList(dates)
      // Dates are queried in batches of 20.
      val loops = Math.ceil((dates.size.toFloat() / 20).toDouble()).toInt()
      Timber.i("There are %d dates (%d batches) to process.", dateList.size, loops)
      val dummyRecord = BudgetRecordItem(context) // This is purely to access functions.
      for (loop in 0 until loops) {
        val conditions = ArrayList<String>()
        val conditionArgs = ArrayList<String>()
        // The inner loop stops at the list's last date, so the final batch may hold fewer than 20
        // conditions.
        for (i in 0 until 20) {
          val index = loop * 20 + i
          conditions.add(String.format("? BETWEEN %s AND %s",
              BaseRecord.quoteName("from"),
              BaseRecord.quoteName("to")))
          conditionArgs.add(dateList[index].toString())
          if (index == dateList.size - 1) {
            break
          }
        }
        // Builds one query of the form (? BETWEEN from AND to OR ...) AND deleted = 0, one
        // placeholder per date, so a budget is loaded when any of the dates lies in its period.
        if (conditions.isNotEmpty()) {
          val set = StringBuilder("(")
          val parts = conditions.toTypedArray()
          val joined = StringBuilder()
          for (index in parts.indices) {
            if (index > 0) {
              joined.append(" OR ")
            }
            joined.append(parts[index])
          }
          set.append(joined.toString()).append(") AND deleted = 0")
          val budgets = dummyRecord.queryList(set.toString(), null, conditionArgs.toTypedArray())
          budgets.forEach {
            val budget = it as BudgetRecordItem
            // Keying by localId keeps one instance per budget even when several batches return it.
            budgetMap[budget.localId] = budget
            Timber.i("Budget %s added to the list of possibly affected budgets.", budget.name)
          }
        }
        // A short batch can only be the last one; a full final batch ends through the loop count
        // instead.
        if (conditions.isEmpty() || conditions.size < 20) {
          // Also in case the list has zero items.
          break
        }
      }

      val currentDate = app.time.DateTimeValue().v()

      // All reversals are applied before any additions, in the same old-then-new order as the
      // account balances.
      for (oldEntry in oldEntries) {
        oldEntry?.let {
          adjustBudgetAmounts(budgetMap, currentDate, it, true)
        }
      }

      for (newEntry in newEntries) {
        if (!newEntry.deleted) {
          adjustBudgetAmounts(budgetMap, currentDate, newEntry, false)
        }
      }

      val batch = BatchOperationList()
      // Every budget found is written back, even when no entry changed it.
      for (b in budgetMap) {
        b.value.addUpdateOperation(batch, null)
      }
      batch.commit(context.contentResolver)
      Timber.i("Budget amounts successfully updated.")
    }

    @JvmStatic
    fun adjustBudgetAmounts(budgetMap: HashMap<Any?, BudgetRecordItem>, currentDate: app.time.DateTimeValue,
        entryRecord: EntryRecord, remove: Boolean) {
      for (budgetSet: MutableMap.MutableEntry<Any?, BudgetRecordItem> in budgetMap) {
        val budget = budgetSet.value
        val shouldAdjust = (CurrencyLoader.isInRange(DateUtils.parseDate(budget.periodStart),
            DateUtils.parseDate(budget.periodEnd), DateUtils.parseDate(entryRecord.date))
            && when {
          // A budget with no account filter counts only plain entries, never transfers.
          budget.accountsFilter == AccountScope.NONE -> entryRecord.isTransaction() != true
          entryRecord.isTransaction() == true -> {
            val fromAffected: Boolean =
                    budget.getAccountIds().contains(entryRecord.accountLink.getCachedString()) && budget.accountsFilter == AccountScope.ACCOUNTS ||
                    !budget.getAccountIds().contains(entryRecord.accountLink.getCachedString()) && budget.accountsFilter == AccountScope.EXCEPT_ACCOUNTS
            val toAffected: Boolean =
                    budget.getAccountIds().contains(entryRecord.transactionPair.account.localId) && budget.accountsFilter == AccountScope.ACCOUNTS ||
                    !budget.getAccountIds().contains(entryRecord.transactionPair.account.localId) && budget.accountsFilter == AccountScope.EXCEPT_ACCOUNTS
            // A transfer counts only when money leaves the filtered set: with ACCOUNTS and ids
            // [A], a transfer from A to B counts, while B to A and A to A do not.
            fromAffected && !toAffected
          }
          else -> {
            // containsAll on a one-element list is a plain membership test of the entry's account
            // id.
            val fullyAffected = budget.getAccountIds().containsAll(ArrayList<Any?>().apply { add(entryRecord.accountLink.getCachedString()) })
            fullyAffected && budget.accountsFilter == AccountScope.ACCOUNTS ||
                    !fullyAffected && budget.accountsFilter == AccountScope.EXCEPT_ACCOUNTS
          }
        })
            && when {
          budget.categoriesFilter == CategoryScope.TAGS || budget.categoriesFilter == CategoryScope.EXCEPT_TAGS ->  {
            when {
              entryRecord.isTransaction() == true -> false // Transfers are never counted by tag budgets.
              else -> {
                val entryTags = entryRecord.getTagIds()
                // TAGS needs at least one shared tag, and EXCEPT_TAGS needs none. An entry with no
                // tags is disjoint from every budget, so only EXCEPT_TAGS budgets count it.
                val disjoint = Collections.disjoint(budget.getTagIds(), entryTags)
                !disjoint && budget.categoriesFilter == CategoryScope.TAGS ||
                        disjoint && budget.categoriesFilter == CategoryScope.EXCEPT_TAGS
              }
            }
          }
          else -> true
        }
            && when {
          budget.categoriesFilter == CategoryScope.CATEGORIES || budget.categoriesFilter == CategoryScope.EXCEPT_CATEGORIES -> {
            when {
              entryRecord.isTransaction() == true -> false // Transfers are never counted by category budgets.
              else -> {
                // Same rule for the entry's single category: in the list for CATEGORIES, absent
                // from it for EXCEPT_CATEGORIES. Any other filter value passes this check.
                val fullyAffected = budget.categoryLinks.getResult().containsAll(ArrayList<Any?>().apply { add(entryRecord.categoryLink.getCachedString()) })
                fullyAffected && budget.categoriesFilter == CategoryScope.CATEGORIES ||
                        !fullyAffected && budget.categoriesFilter == CategoryScope.EXCEPT_CATEGORIES
              }
            }
          }
          else -> true
        }

        if (shouldAdjust) {
          Timber.i("Budget %s will have amount adjusted. Amount: %s, planned amount: %s",
              budget.name, budget.amount.toPlainString(), budget.plannedAmount.toPlainString())
          // The converted amount is scaled by the budget currency's rate and made positive, so an
          // entry's sign never decides the direction; only remove does. A converted 12.5 with rate
          // 2 adds or removes 25.
          val calculatedAmount = entryRecord.getConvertedAmount()
            .multiply(budget.currency.clone().rate)
            .abs()

          // Entries dated after the current date count towards the planned amount.
          val inFuture = DateUtils.parseDate(entryRecord.date).v().d(currentDate.v())
          // Otherwise the entry counts towards the spent amount.
          val amount = if (inFuture) budget.plannedAmount else budget.amount
          // Finally, we subtract or add calculated amount.
          val newAmount = if (remove) amount.subtract(calculatedAmount) else amount.add(calculatedAmount)
          if (inFuture) {
            budget.plannedAmount = newAmount
          } else {
            budget.amount = newAmount
          }
          Timber.i("Amount adjusted. New amount: %s, new planned amount: %s",
              budget.amount.toPlainString(), budget.plannedAmount.toPlainString())
        }
      }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun readEncodedValue(stream: DataInput, encoding: String): org.joda.time.DateTimeZone {
      // Joda-Time's zone reader: the first unsigned byte selects a precalculated ('P'), cached
      // ('C') or fixed ('F') zone; any other byte throws IOException.
      return org.joda.time.tz.DateTimeZoneBuilder.readFrom(stream, encoding)
    }

    // The top two bits of the header select the width and the unit of the value.
    @JvmStatic
    @Throws(IOException::class)
    fun readVariableLong(stream: DataInput): Long {
      // Example: header 0x02 has top bits 00 and gives 2 x 1_800_000 = 3_600_000; header 0x3F
      // sign-extends to -1 and gives -1_800_000. Only the header byte is read in this case.
      val header = stream.readUnsignedByte()
      return when (header shr 6) {
        // Top bits 01: the header's low six bits are sign-extended into bits 29 to 24 above three
        // more bytes, giving a 30-bit signed value, which is multiplied by 60_000; four bytes are
        // read in all.
        1 -> (((header shl 26 shr 2) or (stream.readUnsignedByte() shl 16) or
                (stream.readUnsignedByte() shl 8) or stream.readUnsignedByte()).toLong() * 60_000)
        // Top bits 10: the six header bits become bits 37 to 32 above four more bytes, giving a
        // 38-bit signed value times 1_000; five bytes are read in all.
        2 -> (((header.toLong() shl 58 shr 26) or (stream.readUnsignedByte().toLong() shl 24) or
                (stream.readUnsignedByte() shl 16).toLong() or (stream.readUnsignedByte() shl 8).toLong() or
                stream.readUnsignedByte().toLong()) * 1_000)
        // Top bits 11: the next eight bytes hold the value itself, with no scaling.
        3 -> stream.readLong()
        else -> ((header shl 26 shr 26).toLong() * 1_800_000)
      }
    }

    @JvmStatic
    fun markComplete(subscriber: MutableList<Any?>): List<Any?> {
      // The collected items become read-only; an empty buffer gives the shared empty list instead
      // of the argument.
      return if (subscriber.size > 0) {
        Collections.unmodifiableList(subscriber)
      } else emptyList()
    }

    /**
     * Starts with capacity for ten items; the list grows past that as needed.
     */
    @JvmStatic
    fun createBuffer(): MutableList<Any?> = ArrayList(10)

    /**
     * Always throws; it never returns normally.
     */
    @JvmStatic
    fun throwIndexOverflow() {
      throw ArithmeticException("Index overflow has happened.")
    }

    /**
     * Searches the whole list, which must be sorted in compareValues order, where null sorts
     * before any value. It returns the index of a match, or -(insertion point + 1). Searching [1,
     * 3, 5] for 4 moves low to 2, then high to 1, and returns -3.
     */
    @JvmStatic
    fun <T : Comparable<T>> ArrayList<out T?>.binarySearchList(element: T?): Int {
      val fromIndex = 0
      val toIndex = this.size
      val size = this.size

      if (fromIndex > toIndex)
        throw IllegalArgumentException("fromIndex ($fromIndex) is greater than toIndex " +
                "($toIndex).")
      if (toIndex > size)
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
      var low = fromIndex
      var high = toIndex - 1

      while (low <= high) {
        // The unsigned shift halves the sum correctly even when low + high would overflow Int.
        val mid = (low + high).ushr(1)
        val midVal = this[mid]
        val cmp = compareValues(midVal, element)

        if (cmp < 0) {
          low = mid + 1
        } else if (cmp > 0) {
          high = mid - 1
        } else {
          return mid
        }
      }
      return -(low + 1)
    }

    /**
     * Calls the callable and returns its result as an RxJava Scheduler. A null result fails in
     * requireNonNull, and a result of another type fails the cast. Every failure passes through
     * wrapOrThrow, which rethrows Errors, throws RuntimeExceptions as they are and wraps checked
     * exceptions in a RuntimeException.
     */
    @JvmStatic
    fun callNonNull(callable: Callable<*>): io.reactivex.Scheduler {
      try {
        val v = callable.call()
        io.reactivex.internal.functions.ObjectHelper.requireNonNull(v, "Scheduler Callable result can't be null")
        return v as io.reactivex.Scheduler
      } catch (ex: Throwable) {
        throw io.reactivex.internal.util.ExceptionHelper.wrapOrThrow(ex)
      }
    }

    /**
     * Reports an error that has no subscriber left to receive it.
     */
    @JvmStatic
    fun deliverError(error: Throwable?) {
      @Suppress("NAME_SHADOWING")
      val error = error ?: NullPointerException("onError called with null. Null values are generally not allowed in 2.x operators and sources.")

      // Null becomes a NullPointerException. The listed types pass through unchanged and all
      // others are wrapped in UndeliverableException.
      val error0 = when (error) {
        is io.reactivex.exceptions.OnErrorNotImplementedException -> error
        is io.reactivex.exceptions.MissingBackpressureException -> error
        is IllegalStateException -> error
        is NullPointerException -> error
        is IllegalArgumentException -> error
        is io.reactivex.exceptions.CompositeException -> error
        // The library's exception writes the "could not be delivered" message with the cause.
        else -> io.reactivex.exceptions.UndeliverableException(error)
      }

      // The stack trace is printed before the handler runs, so it still appears when the handler
      // ends the process.
      error0.printStackTrace()
      val thread = Thread.currentThread()
      // A thread without its own handler returns its thread group here, which forwards to the
      // default handler.
      thread.uncaughtExceptionHandler.uncaughtException(thread, error0)
    }

    /**
     * Turns an edit of one occurrence of a repeating entry into action arrays keyed by
     * UpdateScope. A scope missing from the map has no actions, and every branch returns as soon
     * as its actions are set.
     */
    @JvmStatic
    fun buildRepeatActions(repeatCalculator: RepeatCalculator, entryFormState: EntryFormState, oldRecord: EntryRecord, newRecord: EntryRecord): HashMap<UpdateScope, Array<EntryAction>> {
      // True when a repeat was added, or when both records repeat and any of start, end,
      // frequency, interval, count, byday, bymonthday or bysetpos differs. Null text fields
      // compare as "" and a null count as 0; removing the repeat does not count.
      var repeatChanged = oldRecord.repeat == null && newRecord.repeat !=
              null || newRecord.repeat != null && oldRecord.repeat != null && newRecord.repeat!!.start !=
              oldRecord.repeat!!.start || newRecord.repeat != null && oldRecord.repeat != null &&
              (newRecord.repeat!!.end ?: "") != (oldRecord.repeat!!.end ?: "") || newRecord.repeat != null && oldRecord.repeat !=
              null && newRecord.repeat!!.frequency != oldRecord.repeat!!.frequency || newRecord.repeat != null && oldRecord.repeat !=
              null && newRecord.repeat!!.interval != oldRecord.repeat!!.interval || newRecord.repeat != null && oldRecord.repeat !=
              null && (newRecord.repeat!!.count ?: 0) != (oldRecord.repeat!!.count ?: 0) || newRecord.repeat != null &&
              oldRecord.repeat != null && (newRecord.repeat!!.byday ?: "") != (oldRecord.repeat!!.byday ?: "") || newRecord.repeat != null &&
              oldRecord.repeat != null && (newRecord.repeat!!.bymonthday ?: "") != (oldRecord.repeat!!.bymonthday ?: "") || newRecord.repeat != null &&
              oldRecord.repeat != null && (newRecord.repeat!!.bysetpos ?: "") != (oldRecord.repeat!!.bysetpos ?: "")
      // Set by the e check on the old end against the new end, or when the new repeat has no end
      // but the old one had.
      var endDateEarlier = false
      if (oldRecord.repeat != null && newRecord.repeat != null) {
        endDateEarlier = DateUtils.parseDate(oldRecord.repeat!!.end).v()
                .e(DateUtils.parseDate(newRecord.repeat!!.end).v()) ||
                newRecord.repeat!!.end == null && oldRecord.repeat!!.end != null
      }
      // True when both counts are set and the old one is smaller, or when the new count is null
      // while the old one was set.
      var repeatShortened = false
      if (oldRecord.repeat != null && newRecord.repeat != null) {
        repeatShortened = oldRecord.repeat!!.count != null &&
                newRecord.repeat!!.count != null && oldRecord.repeat!!.count!! < newRecord.repeat!!.count!! || newRecord.repeat!!.count == null && oldRecord.repeat!!.count != null
      }
      // Needs both end dates; otherwise it stays false.
      var shiftedForward = false
      if (oldRecord.repeat != null && newRecord.repeat != null) {
        shiftedForward = oldRecord.repeat!!.end != null &&
                newRecord.repeat!!.end != null && DateUtils.parseDate(oldRecord.repeat!!.end).v()
                .d(DateUtils.parseDate(newRecord.repeat!!.end).v())
      }
      // True only when both counts are set and the old one is larger.
      var extendedForward = false
      if (oldRecord.repeat != null && newRecord.repeat != null) {
        extendedForward = oldRecord.repeat!!.count != null &&
                newRecord.repeat!!.count != null && oldRecord.repeat!!.count!! > newRecord.repeat!!.count!!
      }
      // Read from the form's frequency, not from either record; this branch uses newRecord.repeat,
      // which must then be non-null.
      val endsNever = (entryFormState.entryModel.frequency.b as RepeatFrequency) == RepeatFrequency.NEVER
      val oldInFuture = newRecord.iteration == 0
      val isCurrent = oldRecord.date == newRecord.date
      var oldPreviousDate: String? = null
      // Only a later occurrence has a previous date; for the first, iteration 0, it stays null.
      if (newRecord.repeat != null && newRecord.iteration > 0) {
        oldPreviousDate = repeatCalculator.recurrenceText(newRecord.iteration,
                DateUtils.parseDate(newRecord.repeat!!.start), newRecord.repeat!!.frequency, newRecord.repeat!!.interval,
                newRecord.repeat!!.byday, newRecord.repeat!!.bymonthday, newRecord.repeat!!.bysetpos)
      }
      val scopeActions = HashMap<UpdateScope, Array<EntryAction>>()
      // A count-based repeat stops after the next iteration number, so iteration 3 gives
      // IntOperand(4); otherwise the current date is used.
      if (endsNever) {
        scopeActions[UpdateScope.TAIL] = arrayOf(DeleteAfterDateAction(oldRecord, newRecord,
                if (newRecord.repeat!!.count != null) IntOperand(newRecord.iteration + 1) else StringOperand(newRecord.date)))
        Timber.i("TerminateAtAction added, scope tail, date %s", newRecord.date)
        return scopeActions
      }
      if (repeatChanged) {
        // Reached when the end and count checks are both false.
        if (!endDateEarlier && !repeatShortened) {
          if (!shiftedForward && !extendedForward) {
            Timber.d("Other repeat changes.")
            // Only an occurrence after the first gets a TAIL choice: a copy of the old entry plus
            // a cut-off at the current iteration number, or at the previous occurrence's date when
            // no count is set.
            if (!oldInFuture) {
              scopeActions[UpdateScope.TAIL] = arrayOf(
                      CopyEntryAction(oldRecord, oldRecord.date),
                      DeleteAfterDateAction(oldRecord, newRecord,
                              if (newRecord.repeat!!.count != null) IntOperand(newRecord.iteration) else StringOperand(oldPreviousDate)))
              Timber.i("CreateAction added, scope tail, date %s", oldRecord.date)
              Timber.i("TerminateAtAction added, scope tail, previous iteration date %s", oldPreviousDate)
            }
            // The ALL choice copies the old entry and passes it to RemoveEntriesAction with 1.
            scopeActions[UpdateScope.ALL] = arrayOf(
                    CopyEntryAction(oldRecord, oldRecord.date),
                    RemoveEntriesAction(oldRecord, 1))
            Timber.i("CreateAction added, scope all, date %s", oldRecord.date)
            Timber.i("RemoveAllAction added, scope all")
            return scopeActions
          }
          Timber.d("End date later or count increased.")
          // For the first occurrence the result matches the other-changes case; later occurrences
          // pass the new record and 3 instead.
          if (oldInFuture) {
            scopeActions[UpdateScope.ALL] = arrayOf(
                    CopyEntryAction(oldRecord, oldRecord.date),
                    RemoveEntriesAction(oldRecord, 1))
            Timber.i("CreateAction added, scope all, date %s", oldRecord.date)
            Timber.i("RemoveAllAction added, scope all")
            return scopeActions
          }
          scopeActions[UpdateScope.ALL] = arrayOf(
                  CopyEntryAction(oldRecord, oldRecord.date),
                  RemoveEntriesAction(newRecord, 3))
          Timber.i("CreateAction added, scope all, date %s", oldRecord.date)
          Timber.i("RemoveThisAndLaterAction added, scope all, current iteration date %s", newRecord.date)
          return scopeActions
        }
        Timber.d("End date earlier or count decreased.")
        // The cut-off uses the old count when repeatShortened holds and otherwise the old end
        // date.
        scopeActions[UpdateScope.ALL] = arrayOf(DeleteAfterDateAction(oldRecord, newRecord,
                if (repeatShortened) IntOperand(oldRecord.repeat!!.count!!) else StringOperand(
                oldRecord.repeat!!.end)))
        Timber.i("TerminateAtAction added, scope all, date %s",
                oldRecord.repeat!!.end)
        return scopeActions
      }
      // With the repeat unchanged, moving the date to another day offers only CURRENT.
      if (!isCurrent) {
        scopeActions[UpdateScope.CURRENT] = arrayOf(ScopeChangeAction(
                oldRecord, newRecord, 1))
        Timber.i("UpdateThisAction added, scope current")
        return scopeActions
      }
      // On the same date all three scopes are offered, each with ScopeChangeAction and its own
      // argument: 1 for CURRENT, 2 for TAIL and 0 for ALL.
      scopeActions[UpdateScope.CURRENT] = arrayOf(ScopeChangeAction(
              oldRecord, newRecord, 1))
      scopeActions[UpdateScope.TAIL] = arrayOf(
              ScopeChangeAction(oldRecord, newRecord, 2))
      scopeActions[UpdateScope.ALL] = arrayOf(
              ScopeChangeAction(oldRecord, newRecord, 0))
      Timber.i("UpdateThisAction added, scope current")
      Timber.i("UpdateThisAndLaterAction added, scope tail")
      Timber.i("UpdateAllAction added, scope all")
      return scopeActions
    }

    /**
     * Always returns a new ArrayList that copies the arguments, so later changes to it do not
     * touch the vararg array.
     */
    @JvmStatic
    fun arrayListOf(vararg b: Any?): ArrayList<Any?> {
      return if (b.isEmpty()) ArrayList() else ArrayList(b.asList())
    }

    /**
     * Builds the same copy as arrayListOf: an empty call gives a new empty ArrayList, not a shared
     * instance.
     */
    @JvmStatic
    fun toMutableArrayList(vararg b: Any?): ArrayList<Any?> {
      return if (b.isEmpty()) ArrayList() else ArrayList(b.asList())
    }
  }
}
