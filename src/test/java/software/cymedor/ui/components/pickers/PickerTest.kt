/*
 * Tests Picker and PickerItem under Robolectric. Picker opens a Compose dialog that lists the
 * labels in the map's order. Tapping a label reports its key and closes the dialog, while
 * dismissing with back reports nothing. PickerItem, composed in a LazyColumn, reports the whole
 * pair for its row and sets the shared show flag to false.
 */
package software.cymedor.ui.components.pickers

import androidx.activity.ComponentDialog
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PickerTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun pickerListsLabelsInMapOrderAndReportsTheTappedKey() {
        // Starts at 0, a key not in the map, so the field shows the placeholder "Count" and the
        // only "One" is the dialog row.
        var selected by mutableStateOf(0)
        val picks = mutableListOf<Int>()
        compose.setContent {
            Picker(items = mapOf(3 to "Three", 1 to "One", 2 to "Two"), selected = selected, placeholder = "Count") {
                picks += it
                selected = it
            }
        }
        compose.onNodeWithText("Count").performClick()
        // Collects the text of every node inside the dialog in semantics order; nodes without text
        // are dropped, so only the row labels remain.
        val rows = compose.onAllNodes(hasAnyAncestor(isDialog())).fetchSemanticsNodes()
            .mapNotNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString() }
        // The map was built as 3, 1, 2, so the rows are listed as inserted, not sorted by key.
        assertEquals(listOf("Three", "One", "Two"), rows)

        compose.onNodeWithText("One").performClick()
        compose.onNode(isDialog()).assertDoesNotExist()
        assertEquals(listOf(1), picks)
        // The callback set selected to 1, so "One" is now the field's text, and clicking it opens
        // the dialog again.
        compose.onNodeWithText("One").performClick()
        compose.onNode(isDialog()).assertExists()
        // Back is pressed on the dialog on the UI thread; this should close it without a pick,
        // which the assert on picks confirms.
        compose.runOnUiThread { (ShadowDialog.getLatestDialog() as ComponentDialog).onBackPressed() }
        compose.onNode(isDialog()).assertDoesNotExist()
        assertEquals(listOf(1), picks)
    }

    @Test
    fun pickerItemReportsItsPairAndClosesTheDialog() {
        val items = listOf(1 to "One", 2 to "Two")
        // A plain MutableState is passed in, so the test can read what PickerItem writes to it
        // after the click.
        val showDialog = mutableStateOf(true)
        var picked: Pair<*, *>? = null
        compose.setContent {
            val pickerItem = PickerItem(items, { picked = it }, showDialog)
            LazyColumn { items(items.size) { index -> pickerItem(this, index) } }
        }
        compose.onNodeWithText("Two").performClick()
        assertEquals(2 to "Two", picked)
        // PickerItem closes the dialog by writing false to the state it was given.
        assertFalse(showDialog.value)
    }
}
