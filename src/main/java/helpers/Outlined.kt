package helpers

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/** Small helpers kept out of line by their callers. */
object Outlined {
    /** A new transaction of the fragment manager; [owner] is the manager it was asked of. */
    @JvmStatic
    fun newTransaction(manager: FragmentManager, owner: FragmentManager): FragmentTransaction = manager.beginTransaction()

    @JvmStatic
    fun concat(first: String, second: String): String = first + second

    @JvmStatic
    fun concatThree(first: String, second: String, third: String): String = first + second + third
}
