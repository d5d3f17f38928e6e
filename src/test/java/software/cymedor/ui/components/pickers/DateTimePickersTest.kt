/*
 * Drives the date, time and date-time pickers through the platform DatePickerDialog and
 * TimePickerDialog that Robolectric records. In each step a field is clicked, the latest dialog is
 * fetched, its opening values are checked, new values are set on it and its positive button is
 * pressed. The helpers then run the main looper until it is idle, so the pick reaches the callback
 * before the asserts. The en-rUS qualifier fixes the medium date format, so fields can be found by
 * text such as "Jan 31, 2024".
 */
package software.cymedor.ui.components.pickers

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Looper
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.toKotlinLocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "en-rUS")
class DateTimePickersTest {
    @get:Rule
    val compose = createComposeRule()

    /**
     * month is zero-based, as on the platform DatePicker: January 31 opens as Triple(2024, 0, 31),
     * and setting 2024, 2, 15 picks March 15.
     */
    private fun pickDate(year: Int, month: Int, day: Int, opensAt: Triple<Int, Int, Int>) {
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        val shown = dialog.datePicker
        assertEquals(opensAt, Triple(shown.year, shown.month, shown.dayOfMonth))
        dialog.updateDate(year, month, day)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Without idling, the click's listener may not have run and the callback's result would
        // still be unset when the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun pickTime(hour: Int, minute: Int, opensAt: Pair<Int, Int>) {
        val dialog = ShadowDialog.getLatestDialog() as TimePickerDialog
        val shown = shadowOf(dialog)
        // The dialog must be in 24-hour mode to match the HH:mm text the field renders.
        assertTrue(shown.is24HourView)
        assertEquals(opensAt, shown.hourOfDay to shown.minute)
        dialog.updateTime(hour, minute)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun datePickerShowsPlaceholderOrDateAndReportsPick() {
        // Snapshot state, so the assignment below recomposes the field and it switches from the
        // placeholder to the rendered date.
        var selected by mutableStateOf<LocalDate?>(null)
        var picked: LocalDate? = null
        compose.setContent { DatePicker(selected = selected, placeholder = "Day") { picked = it } }
        compose.onNodeWithText("Day").assertExists()

        selected = LocalDate(2024, 1, 31)
        compose.onNodeWithText("Jan 31, 2024").performClick()
        pickDate(2024, 2, 15, opensAt = Triple(2024, 0, 31))
        // The zero-based month 2 passed to the dialog comes back as March, LocalDate(2024, 3, 15).
        assertEquals(LocalDate(2024, 3, 15), picked)
    }

    @Test
    fun timePickerOpensInTwentyFourHoursAndReportsPick() {
        var picked: LocalTime? = null
        compose.setContent { TimePicker(selected = LocalTime(21, 5)) { picked = it } }
        compose.onNodeWithText("21:05").performClick()
        pickTime(7, 30, opensAt = 21 to 5)
        assertEquals(LocalTime(7, 30), picked)
    }

    @Test
    fun dateTimePickerKeepsTheOtherHalfOfTheSelection() {
        val picks = mutableListOf<LocalDateTime>()
        compose.setContent {
            // Seconds and nanoseconds are set so that the assertion below shows that a pick keeps
            // the other half's hours and minutes but drops them.
            DateTimePicker(selected = LocalDateTime(2024, 1, 31, 21, 5, 42, 7)) { picks += it }
        }
        compose.onNodeWithText("Jan 31, 2024").performClick()
        pickDate(2024, 2, 15, opensAt = Triple(2024, 0, 31))
        compose.onNodeWithText("21:05").performClick()
        pickTime(7, 30, opensAt = 21 to 5)
        // The selection is never updated, so each pick is joined with the original: the date pick
        // keeps 21:05 and gives March 15, and the time pick keeps January 31 and gives 07:30.
        assertEquals(
            listOf(LocalDateTime(2024, 3, 15, 21, 5), LocalDateTime(2024, 1, 31, 7, 30)),
            picks
        )
    }

    @Test
    fun dateTimePickerWithoutSelectionUsesMidnightAndToday() {
        val picks = mutableListOf<LocalDateTime>()
        compose.setContent { DateTimePicker(selected = null, placeholder = "When") { picks += it } }
        // With nothing selected, both the date field and the time field show the placeholder.
        compose.onAllNodesWithText("When").assertCountEquals(2)

        compose.onAllNodesWithText("When")[0].performClick()
        val today = java.time.LocalDate.now()
        // With no selection the date dialog opens on today's date, and the picked date is reported
        // with midnight as its time.
        pickDate(2024, 2, 15, opensAt = Triple(today.year, today.monthValue - 1, today.dayOfMonth))
        // The second field is the time field; a time picked there is joined with today's date, as
        // the expected list shows.
        compose.onAllNodesWithText("When")[1].performClick()
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply {
            updateTime(7, 30)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(
            listOf(LocalDateTime(2024, 3, 15, 0, 0), LocalDateTime(today.toKotlinLocalDate(), LocalTime(7, 30))),
            picks
        )
    }
}
