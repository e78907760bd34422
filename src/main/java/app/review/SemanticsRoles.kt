package app.review

import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.role

/** Sets a semantics role by its code (Button 0 to DropdownList 6) for Java, which cannot name the role setter. */
object SemanticsRoles {
    private val roles = listOf(Role.Button, Role.Checkbox, Role.Switch, Role.RadioButton, Role.Tab, Role.Image, Role.DropdownList)

    @JvmStatic
    fun a(receiver: SemanticsPropertyReceiver, role: Int) {
        receiver.role = roles[role]
    }
}
