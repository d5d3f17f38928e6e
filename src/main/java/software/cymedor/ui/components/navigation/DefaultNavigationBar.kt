/*
 * Draws a top navigation bar by stacking layers in one Box: the title, an optional back button at
 * the top start, and caller-supplied toolbar content at the top end. Later Box children draw over
 * earlier ones, so the button and toolbar sit above the title. The title is either plain large
 * text or an image with a darkening gradient and white text over it. The image's laid-out size is
 * fed back into the gradient.
 */
package software.cymedor.ui.components.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun DefaultNavigationBar(
    title: String,
    navigateUp: (() -> Unit)? = null,
    toolbar: @Composable RowScope.() -> Unit = { },
    image: (@Composable (Modifier) -> Unit)? = null
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        TitleView(title, image)
        // The back button appears only when a callback is given. Whether an image is used is
        // forwarded to DefaultNavigationBarButton.
        navigateUp?.let { 
            BackButtonView(it, image != null, Modifier.padding(vertical = 8.dp))
        }
        
        // The toolbar slot is a RowScope lambda, so several actions line up left to right from the
        // bar's top-end corner.
        Row(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(vertical = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            toolbar()
        }
    }
}

@Composable
private fun BoxScope.TitleView(title: String, image: (@Composable (Modifier) -> Unit)?) {
    // Without an image, the title is centred in the bar, and the explicit 40sp font size overrides
    // the size from titleLarge.
    if (image == null) {
        Text(
            title,
            modifier = Modifier.align(Alignment.Center)
                .padding(vertical = 8.dp)
                .height(40.dp),
            fontSize = 40.sp,
            fontWeight = FontWeight.SemiBold,
            style = MaterialTheme.typography.titleLarge,
        )
    } else {
        // imageSize starts at zero, so on the first pass the gradient has startY and endY both 0.
        // When onGloballyPositioned reports, for example, a height of 588px, the state change
        // recomposes with startY 294 and endY 588.
        var imageSize by remember { mutableStateOf(IntSize.Zero) }
        // Darkens the lower half of the image so the title stays readable
        val gradient = Brush.verticalGradient(
            colors = listOf(
                Color.Transparent,
                Color(0x80000000),
            ),
            startY = imageSize.height.toFloat() / 2,
            endY = imageSize.height.toFloat(),
        )
        
        Box(contentAlignment = Alignment.BottomStart) {
            image(Modifier
                .fillMaxWidth()
                .height(196.dp)
                .onGloballyPositioned { imageSize = it.size })
            // matchParentSize takes the Box's size from the image without enlarging it, so the
            // gradient covers exactly the image area.
            Box(
                Modifier
                    .matchParentSize()
                    .background(gradient)
            )
            
            Text(
                title,
                color = Color.White,
                modifier = Modifier.padding(16.dp),
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleLarge
            )
        }
    }
}

@Composable
fun BoxScope.BackButtonView(navigateUp: () -> Unit, hasImage: Boolean, modifier: Modifier = Modifier) {
    DefaultNavigationBarButton(
        navigateUp,
        hasImage,
        modifier
            .align(Alignment.TopStart)
    ) {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Go back"
        )
    }
}

/**
 * Shows the text-only variant with a back button and one toolbar icon.
 */
@Preview
@Composable
fun DefaultNavigationBarPreview() {
    DefaultNavigationBar(
        title = "Title",
        navigateUp = {},
        toolbar = {
            Icon(
                imageVector = Icons.Filled.MoreVert,
                contentDescription = null
            )
        },
        image = null
    )
}


@Preview
@Composable
fun DefaultNavigationBarImagePreview() {
    // The empty image lambda ignores its modifier, so no 196dp area is laid out and imageSize
    // stays zero.
    DefaultNavigationBar(
        title = "Title",
        navigateUp = {},
        image = {}
    )
}
