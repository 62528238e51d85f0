package app.core

import app.core.KD0
import app.core.f41
import app.core.sv
import android.content.Context
import android.view.View
import androidx.compose.ui.node.Owner

/** Builds the layout node of a view holder hosted by [view], which must be a Compose [Owner]. */
internal class LayoutNodeFactory(
    private val context: Context,
    private val factory: (Context) -> View,
    private val parentContext: sv,
    private val stateSource: KD0,
    private val key: Int,
    private val view: View,
) : () -> Any {
    override fun invoke(): Any {
        // Throws ClassCastException when the host view is not a Compose Owner.
        val owner = view as Owner
        return f41(context, factory, parentContext, stateSource, key, owner).layoutNode
    }
}
