/*
 * Checks DefaultNavigationBar through the Compose test rule under Robolectric. The tests cover
 * four things: the title, the toolbar content and a back button described as "Go back" all appear;
 * that button calls navigateUp and is absent when navigateUp is left out; an image header is laid
 * out 196 dp tall at the root's full width with the title inside it; and both previews compose.
 * Each test sets its own content and finds nodes by text, content description or test tag.
 */
package software.cymedor.ui.components.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertHeightIsEqualTo
import androidx.compose.ui.test.assertWidthIsEqualTo
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.width
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DefaultNavigationBarTest {
    @get:Rule
    val compose = createComposeRule()

    @Test
    fun showsTitleAndToolbarAndGoesBack() {
        // A counter rather than a flag, so that the assertion also proves a single click calls
        // navigateUp exactly once.
        var wentBack = 0
        compose.setContent {
            DefaultNavigationBar(
                title = "Settings",
                navigateUp = { wentBack++ },
                toolbar = { Icon(Icons.Filled.MoreVert, contentDescription = "More") }
            )
        }
        compose.onNodeWithText("Settings").assertExists()
        compose.onNodeWithContentDescription("More").assertExists()
        compose.onNodeWithContentDescription("Go back").performClick()
        assertEquals(1, wentBack)
    }

    @Test
    fun hasNoBackButtonWithoutNavigateUp() {
        // navigateUp is left at its default here, and the bar then draws no back button.
        compose.setContent { DefaultNavigationBar(title = "Settings") }
        compose.onNodeWithText("Settings").assertExists()
        compose.onNodeWithContentDescription("Go back").assertDoesNotExist()
    }

    @Test
    fun drawsTitleOverImageHeader() {
        compose.setContent {
            // The image slot is given a Modifier; tagging the Box with it lets the test measure
            // the bounds the bar gives the image.
            DefaultNavigationBar(title = "Beach", navigateUp = {}, image = { Box(it.testTag("image")) })
        }
        // The root's width is the expected image width, since the header should span the whole
        // screen.
        val rootWidth = compose.onRoot().getBoundsInRoot().width
        val image = compose.onNodeWithTag("image").assertHeightIsEqualTo(196.dp).assertWidthIsEqualTo(rootWidth)
        val imageBounds = image.getBoundsInRoot()
        val titleBounds = compose.onNodeWithText("Beach").getBoundsInRoot()
        // The title's bounds must lie vertically inside the image's bounds, so the title is drawn
        // over the header and not below it.
        assertTrue(titleBounds.top >= imageBounds.top && titleBounds.bottom <= imageBounds.bottom)
        compose.onNodeWithContentDescription("Go back").assertExists()
    }

    @Test
    fun previewsCompose() {
        compose.setContent {
            Column {
                DefaultNavigationBarPreview()
                DefaultNavigationBarImagePreview()
            }
        }
        // Each preview shows a "Title" and a back button, so two of each must be found.
        compose.onAllNodesWithText("Title").assertCountEquals(2)
        compose.onAllNodesWithContentDescription("Go back").assertCountEquals(2)
    }
}
