package software.cymedor.ui.components.navigation

import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * An icon button for the navigation bar. Over an image header (hasImage) it draws white content on
 * a translucent dark circle, so it stays visible on any image.
 */
@Composable
fun DefaultNavigationBarButton(
    onClick: () -> Unit,
    hasImage: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    IconButton(
        onClick = onClick,
        modifier = modifier,
        colors = if (hasImage) {
            IconButtonDefaults.iconButtonColors(
                containerColor = Color(0x80000000),
                contentColor = Color.White
            )
        } else {
            IconButtonDefaults.iconButtonColors()
        },
        content = content
    )
}
