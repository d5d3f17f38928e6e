/*
 * Builds one Compose screen that shows the library's navigation bar, its date, time, date-time and
 * list pickers, and a list of colour rows. Each picker takes a remembered state as its selection
 * and writes each pick back into that state, so the pick shows on the next recomposition. The
 * colour rows and the text above them share one showRows flag: a row pick sets it false, and a tap
 * on the text sets it true. ExampleScreen starts this activity under Robolectric and saves what it
 * draws as a PNG image.
 */
package software.cymedor.example

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import software.cymedor.ui.components.navigation.DefaultNavigationBar
import software.cymedor.ui.components.navigation.DefaultNavigationBarButton
import software.cymedor.ui.components.pickers.DatePicker
import software.cymedor.ui.components.pickers.DateTimePicker
import software.cymedor.ui.components.pickers.Picker
import software.cymedor.ui.components.pickers.PickerItem
import software.cymedor.ui.components.pickers.TimePicker

/** The example screen: every component, each pick passed back as its selection so that it shows. */
class ExampleActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            MaterialTheme {
                Surface(Modifier.fillMaxSize()) {
                    // Date and date-time start with a value, so their fields show rendered text at
                    // once; time starts null, so its field starts with no selection.
                    var date by remember { mutableStateOf<LocalDate?>(LocalDate(2024, 3, 15)) }
                    var time by remember { mutableStateOf<LocalTime?>(null) }
                    var dateTime by remember { mutableStateOf<LocalDateTime?>(LocalDateTime(2024, 3, 15, 9, 30)) }
                    // The size picker's keys are strings, so its selection is held as a String.
                    var size by remember { mutableStateOf("") }
                    // The first of each pair is the key and the second the label; PickerItem
                    // passes back the whole pair, and the Text below shows its second.
                    val rows = listOf("red" to "Red", "green" to "Green", "blue" to "Blue")
                    // Star-projected to match the pair that the PickerItem callback passes, as
                    // PickerTest also types it.
                    var row by remember { mutableStateOf<Pair<*, *>?>(null) }
                    // Kept as a MutableState object, not a delegate, because PickerItem takes the
                    // state itself and sets it false after a pick.
                    val showRows = remember { mutableStateOf(true) }
                    val pickerItem = PickerItem(rows, { row = it }, showRows)

                    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        DefaultNavigationBar(
                            title = "Example",
                            navigateUp = { finish() },
                            toolbar = {
                                DefaultNavigationBarButton(onClick = {}, hasImage = false) {
                                    Icon(Icons.Filled.MoreVert, contentDescription = "More")
                                }
                            }
                        )
                        // One shared modifier gives all four fields the full width with 16 dp on
                        // each side.
                        val field = Modifier.fillMaxWidth().padding(horizontal = 16.dp)
                        DatePicker(field, date, "Date") { date = it }
                        TimePicker(field, time, "Time") { time = it }
                        DateTimePicker(field, dateTime, "When") { dateTime = it }
                        // Picker passes back the key of the tapped label, so size holds "S", "M"
                        // or "L", and the field shows the matching label.
                        Picker(field, mapOf("S" to "Small", "M" to "Medium", "L" to "Large"), size, "Size") { size = it }
                        // Shows "none" until a row is picked; a tap brings the list back after a
                        // pick has hidden it.
                        Text(
                            "Colour: ${row?.second ?: "none"}",
                            Modifier.padding(16.dp).clickable { showRows.value = true }
                        )
                        if (showRows.value) {
                            // pickerItem is called with the item scope and a row index;
                            // items(rows.size) gives indexes 0 to 2 for the three rows, always
                            // inside rows.
                            LazyColumn { items(rows.size) { pickerItem(this, it) } }
                        }
                    }
                }
            }
        }
    }
}
