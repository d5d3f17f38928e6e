/*
 * Shows a nullable LocalDateTime as two side-by-side read-only fields, one for the date and one
 * for the time, and lets the user change either part through the platform date and time dialogs.
 * Each dialog's result is merged with the other part of the current selection and handed to
 * onSelected as a new LocalDateTime, with seconds and nanoseconds set to zero. The component keeps
 * no state of its own, so the shown value changes only when the caller passes the new value back
 * as selected.
 */
package software.cymedor.ui.components.pickers

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Calendar
import kotlinx.datetime.LocalDateTime
import software.cymedor.extensions.getRenderedDate
import software.cymedor.extensions.getRenderedTime

/**
 * When selected is null, both fields show placeholder in light gray, and each dialog opens on the
 * current date or time taken from Calendar.
 */
@Composable
fun DateTimePicker(
    modifier: Modifier = Modifier,
    selected: LocalDateTime?,
    placeholder: String = "",
    onSelected: (LocalDateTime) -> Unit
) {
    // The context is read here during composition because the click lambdas are not composable and
    // cannot read LocalContext themselves, yet both dialogs need it.
    val context = LocalContext.current
    // Both fields use weight 1f, so they split the width left over after the 8dp gap equally.
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
        modifier = modifier,
    ) {
        // The field's value is always empty and edits are ignored, so the text field only draws
        // the outline; the visible text and the click target are the Text in leadingIcon.
        OutlinedTextField(
            value = "",
            onValueChange = {},
            leadingIcon = {
                val displayedDate = selected?.getRenderedDate() ?: placeholder

                Text(
                    text = displayedDate,
                    style = TextStyle(
                        color = if (selected != null) MaterialTheme.colorScheme.onSurface else
                            Color.LightGray,
                        fontSize = 18.sp,
                    ),
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth()
                        .clickable {
                            // DatePickerDialog counts months from zero while
                            // LocalDateTime.monthNumber counts from one, so the value is shifted
                            // both ways: a March selection (monthNumber 3) opens the dialog at 2,
                            // and picking index 2 gives back 2 + 1 = 3. Any existing hour and
                            // minute are kept, or set to 0 when nothing is selected.
                            DatePickerDialog(
                                context,
                                { _, year: Int, month: Int, day: Int ->
                                    onSelected(
                                        LocalDateTime(
                                            year,
                                            month + 1,
                                            day,
                                            selected?.hour ?: 0,
                                            selected?.minute ?: 0,
                                            0,
                                            0
                                        )
                                    )
                                },
                                selected?.year ?: Calendar.getInstance()[Calendar.YEAR],
                                (selected?.monthNumber ?: (Calendar.getInstance()[Calendar.MONTH] + 1)) - 1,
                                selected?.dayOfMonth ?: Calendar.getInstance()[Calendar.DAY_OF_MONTH],
                            ).show()
                        }
                )
            },
            modifier = Modifier
                .weight(1f)
        )

        // Mirrors the date field but shows and edits only the time part of the selection.
        OutlinedTextField(
            value = "",
            onValueChange = {},
            leadingIcon = {
                val displayedTime = selected?.getRenderedTime() ?: placeholder

                Text(
                    text = displayedTime,
                    style = TextStyle(
                        color = if (selected != null) MaterialTheme.colorScheme.onSurface else
                            Color.LightGray,
                        fontSize = 18.sp,
                    ),
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth()
                        .clickable {
                            // The dialog opens in 24-hour mode at the selected hour and minute, or
                            // at the current time from Calendar.
                            TimePickerDialog(
                                context,
                                { _, hourOfDay: Int, minute: Int ->
                                    // Without a selection, the time is applied to today's date
                                    onSelected(
                                        LocalDateTime(
                                            selected?.year ?: Calendar.getInstance()[Calendar.YEAR],
                                            selected?.monthNumber ?: (Calendar.getInstance()[Calendar.MONTH] + 1),
                                            selected?.dayOfMonth ?: Calendar.getInstance()[Calendar.DAY_OF_MONTH],
                                            hourOfDay,
                                            minute,
                                            0,
                                            0
                                        )
                                    )
                                },
                                selected?.hour ?: Calendar.getInstance()[Calendar.HOUR_OF_DAY],
                                selected?.minute ?: Calendar.getInstance()[Calendar.MINUTE],
                                true,
                            ).show()
                        }
                )
            },
            modifier = Modifier
                .weight(1f)
        )
    }
}
