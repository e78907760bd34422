package o6

/** WorkManager's work spec under its machine name. */
typealias p_2 = androidx.work.impl.model.WorkSpec
