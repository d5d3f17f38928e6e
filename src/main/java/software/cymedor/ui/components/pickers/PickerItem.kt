/*
 * Renders one picker row as clickable text showing the second element of the pair at the given
 * index; tapping it passes the whole pair to the selection callback, then closes the dialog
 * through the shared state.
 */
package software.cymedor.ui.components.pickers

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class PickerItem(
    private val items: List<Pair<*, *>>,
    private val onSelected: (Pair<*, *>) -> Unit,
    private val showDialogState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, itemIndex: Int) {
        // The index must be within the list, and the second element must be a String, or the cast
        // below throws.
        val (_, text) = items[itemIndex]
        // Keyed on the callback and the item, so the click lambda is rebuilt only when either one
        // changes.
        val itemClick = remember(onSelected, items[itemIndex]) {
            val item = items[itemIndex]
            // Selecting an entry reports it and closes the picker dialog
            val onClick: () -> Unit = {
                onSelected(item)
                showDialogState.value = false
            }
            onClick
        }

        Text(
            text = text as String,
            modifier = Modifier
                .clickable(onClick = itemClick)
                .fillMaxWidth()
                .padding(20.dp)
        )
    }
}
