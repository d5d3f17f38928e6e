/*
 * Shows a single-choice selector: an outlined text field kept empty, whose leading slot holds the
 * current choice's label, plus a dialog listing every label in the map. Tapping that label sets a
 * remembered flag that opens the dialog. Tapping a row reports its key through onSelected and
 * clears the flag. Dismissing the dialog clears the flag without a report.
 */
package software.cymedor.ui.components.pickers

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog

@Composable
fun <T> Picker(
    modifier: Modifier = Modifier,
    items: Map<T, String>,
    selected: T,
    placeholder: String = "",
    onSelected: (T) -> Unit,
) {
    // Remembered so the open or closed state survives recomposition; true exactly while the dialog
    // is shown.
    val showDialog = remember { mutableStateOf(false) }

    // The field's own value is always empty and its edits are dropped, so only the leading-slot
    // label is visible text.
    OutlinedTextField(
        value = "",
        onValueChange = {},
        modifier = modifier,
        leadingIcon = {
            val selectedItem = items[selected]
            val itemLabel = selectedItem ?: placeholder
            val textColor = if (selectedItem != null) {
                MaterialTheme.colorScheme.onSurface
            } else {
                Color.LightGray
            }

            Text(
                text = itemLabel,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .clickable { showDialog.value = true },
                style = TextStyle(color = textColor, fontSize = 18.sp)
            )
        }
    )

    if (showDialog.value) {
        Dialog(onDismissRequest = { showDialog.value = false }) {
            LazyColumn(
                Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = 30.dp,
                        vertical = 40.dp
                    )
                    .background(
                        color = MaterialTheme.colorScheme.surface,
                        shape = RoundedCornerShape(10.dp)
                    )
            ) {
                // Rows follow the map's iteration order, each pair holding the key in first and
                // the label in second.
                val itemList = items.toList()
                items(itemList) { item ->
                    Text(
                        text = item.second,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable {
                                // The callback runs before the dialog closes. Picker never stores
                                // the key, so the label changes only once the caller recomposes
                                // with the new selected value.
                                onSelected(item.first)
                                showDialog.value = false
                            }
                    )
                }
            }
        }
    }
}
