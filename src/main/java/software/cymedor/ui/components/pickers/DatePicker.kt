/*
 * Shows a date as clickable text inside a read-only outlined field, and opens the Android platform
 * date dialog when the text is tapped. The chosen day goes back through a callback. The dialog
 * starts on the selected date, or on today's date from Calendar when nothing is selected.
 */
package software.cymedor.ui.components.pickers

import android.app.DatePickerDialog
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Calendar
import kotlinx.datetime.LocalDate
import software.cymedor.extensions.renderedDate

/**
 * The shown date comes only from selected, so the caller must store the value passed to onSelected
 * and pass it back for the text to change.
 */
@Composable
fun DatePicker(
    modifier: Modifier = Modifier,
    selected: LocalDate?,
    placeholder: String = "",
    onSelected: (LocalDate) -> Unit,
) {
    // The remembered click handler below uses this context to build the dialog, and the handler is
    // rebuilt whenever context, selected or onSelected change.
    val context = LocalContext.current

    // The field's own value stays empty and edits are ignored, so the visible text is drawn in the
    // leading icon slot.
    OutlinedTextField(
        value = "",
        modifier = modifier,
        onValueChange = { },
        leadingIcon = {
            val text = selected?.renderedDate ?: placeholder
            val style = TextStyle(
                fontSize = 18.sp,
                color = if (selected == null) Color.LightGray
                else MaterialTheme.colorScheme.onSurface
            )

            val onClick = remember(context, selected, onSelected) {
                {
                    // The platform dialog counts months from 0 while LocalDate counts from 1, so
                    // months are shifted both ways: a selected March (3) opens at 2, and a picked
                    // m of 2 comes back as month 3.
                    DatePickerDialog(
                        context,
                        { _, y, m, d -> onSelected(LocalDate(y, m + 1, d)) },
                        selected?.year ?: Calendar.getInstance().get(Calendar.YEAR),
                        (selected?.monthNumber ?: Calendar.getInstance().get(Calendar.MONTH) + 1) - 1,
                        selected?.dayOfMonth ?: Calendar.getInstance().get(Calendar.DAY_OF_MONTH),
                    )
                        .show()
                }
            }
            Text(
                text, Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .clickable(onClick = onClick), style = style
            )
        })
}
