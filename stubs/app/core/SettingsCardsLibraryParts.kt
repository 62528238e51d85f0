package app.core

// Stand-in: the Compose/Material pieces SettingsComposable's cards name (the list item's tokens, the icon button's
// style, Material icons kept in lazily built fields, require's failure, a divider; SizeValue's float text), called
// members only.

/** Stand-in: the list item's tokens (its elevation). */
object ItemTokens {
    @JvmField
    val elevation: Float = 0f
}

/** Stand-in: the icon button's default style (the stand-in draws nothing, so it carries no values). */
object StyleDefaults {
    @JvmField
    val iconStyle: Any = Any()
}

/** Stand-in: Material's Filled.AccountCircle field and the trailing chevron icon; Compose's float text. */
object BuiltinSerializers {
    @JvmField
    var cachedIcon: ImageVector? = null

    private var chevron: ImageVector? = null

    @JvmStatic
    fun getIconOrDefault(): ImageVector =
        chevron ?: ImageVectorBuilder("AutoMirrored.Filled.KeyboardArrowRight", 24f, 24f, 24f, 24f, 0L, 0, true, 96).build()
            .also { chevron = it }

    /** FunctionAdapter kind 5's composable (see MergedKindTargets.kt): nothing composes it; it emits nothing. */
    @JvmStatic
    fun bindKeyEvents(state: KeyEventState, composer: Composer, changed: Int) {
    }

    /** Compose's one-decimal text of a float, as Size prints its sides: 2.25f gives "2.3", 10f gives "10.0". */
    @JvmStatic
    fun formatFloat(value: Float): String =
        if (value.isNaN() || value.isInfinite()) value.toString() else String.format(java.util.Locale.ROOT, "%.1f", value.toDouble())
}

/** Stand-in: Material's chart icon for the diagnostics card. */
object SettingsConstants {
    private var chart: ImageVector? = null

    @JvmStatic
    fun chartIcon(): ImageVector =
        chart ?: ImageVectorBuilder("Filled.BarChart", 24f, 24f, 24f, 24f, 0L, 0, false, 96).build().also { chart = it }
}

/** Stand-in: Kotlin's require failure. */
object ArgumentChecks {
    @JvmStatic
    fun fail(message: String): Nothing = throw IllegalArgumentException(message)
}

/** Stand-in: the layout state LayoutConstants reads so it is set up first. */
object LayoutState {
    @JvmField
    var current: Int = 0
}
