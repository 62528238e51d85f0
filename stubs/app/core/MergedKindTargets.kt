package app.core

// Stand-ins: the composables whose restart blocks are FunctionAdapter's kinds 1 to 5, 15 and 18 and its
// default, ActionDispatcher2's kind 4 and ActionInvoker's labeled rows (kinds 0 and 1), with the types they take.
// No file holds their bodies and nothing composes them (no file constructs those kinds); each emits nothing.
// Also the Switch size token StateSetter kind 23 reads.

/** The state kind 3's composable takes. */
class ScopeBuilder

/** The request kind 4's composable takes. */
class DelayRequest

/** The key-event state kind 5's composable takes. */
class KeyEventState

/** The table kind 12's composable takes. */
class TableSpec

/** The columns kind 13's composable takes. */
class ColumnList

/** The index kind 14's composable takes. */
class IndexSpec

/** The items kind 18's composable takes. */
class ListItems

/** The model the default kind's composable takes. */
class ScreenModel

/** Kinds 1 (a modifier) and 3. */
object Closer {
    @JvmStatic
    fun provideContext(modifier: ContextChain, composer: Composer, changed: Int) {
    }

    @JvmStatic
    fun renderScope(scope: ScopeBuilder, composer: Composer, changed: Int) {
    }
}

/** Kinds 15 and 18. */
object ComposeUi {
    @JvmStatic
    fun renderSet(set: Set<*>, composer: Composer, changed: Int) {
    }

    @JvmStatic
    fun renderList(items: ListItems, composer: Composer, changed: Int) {
    }
}

/** ActionDispatcher2 kind 4. */
object CommonUi {
    @JvmStatic
    fun bottomActionButton(onClick: UiAction, composer: CoroutineScope3, changed: Int) {
    }
}

/** ActionInvoker kinds 0 and 1: a row with title, subtitle and a trailing label. */
object LabeledRows {
    @JvmStatic
    fun labeledRow(title: String, subtitle: String?, enabled: Boolean, onClick: UiAction, label: String?, composer: CoroutineScope3,
                   changed: Int, defaults: Int) {
    }
}

/** Compose Switch's default size token, which StateSetter kind 23 reads (its value is in no file; nothing else reads it). */
object SwitchMetrics {
    @JvmField
    val defaultSize: Float = 0f
}
