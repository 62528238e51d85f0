/*
 * Three anchor choices: the cursor, the selection start and the selection end.
 */
package app.core;

public enum SelectionAnchor {
   Cursor,
   SelectionStart,
   SelectionEnd;
}
