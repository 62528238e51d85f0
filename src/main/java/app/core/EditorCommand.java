package app.core;

import kotlin.jvm.functions.Function3;

/**
 * The items of a context menu, composed inside the menu's column: invoke(columnScope, composer, changed).
 */
public interface EditorCommand extends Function3 {
}
