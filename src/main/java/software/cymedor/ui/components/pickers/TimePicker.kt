/*
 * Shows a read-only outlined field whose leading slot displays the selected time, or a grey
 * placeholder, and opens a 24-hour platform time dialog when tapped. The field's own value stays
 * empty and edits are dropped. The dialog starts at the selected time, falling back to the current
 * clock, and reports the pick through onSelected. The caller must pass it back as selected for the
 * label to change.
 */
package software.cymedor.ui.components.pickers

import android.app.TimePickerDialog
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.Calendar
import kotlinx.datetime.LocalTime
import software.cymedor.extensions.renderedTime

@Composable
fun TimePicker(
    modifier: Modifier = Modifier,
    selected: LocalTime? = null,
    placeholder: String = "",
    onSelected: (LocalTime) -> Unit,
) {
    // Read during composition because composition locals cannot be read inside the later click
    // callback.
    val context = LocalContext.current
    OutlinedTextField(
        value = "",
        onValueChange = {},
        modifier = modifier,
        leadingIcon = {
            val text = selected?.renderedTime ?: placeholder
            val fontSize = 18.sp
            val color =
                if (selected != null) {
                    MaterialTheme.colorScheme.onSurface
                } else {
                    Color.LightGray
                }
            val style = TextStyle(fontSize = fontSize, color = color)
            val labelModifier =
                Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .clickable {
                        // Hours come from HOUR_OF_DAY in 0–23 to match the 24-hour flag true. For
                        // example, with nothing selected at 2:05 pm the dialog opens at 14:05.
                        TimePickerDialog(
                            context,
                            { _, hour: Int, minute: Int ->
                                onSelected(LocalTime(hour, minute))
                            },
                            selected?.hour ?: Calendar.getInstance().get(
                                Calendar.HOUR_OF_DAY,
                            ),
                            selected?.minute ?: Calendar.getInstance().get(Calendar.MINUTE),
                            true,
                        ).show()
                    }
            Text(text = text, modifier = labelModifier, style = style)
        },
    )
}
