package app.core

/**
 * Copies the selected text to the clipboard, removes it from the value and collapses the selection
 * to its lower end.
 */
internal class StreamCommitter(private val s: StreamSession) {

    suspend fun commit() {
        // Nothing is selected, so there is nothing to copy or delete.
        if (SelectionUtil.isCollapsed(s.currentValue().selection)) return
        s.clipboard?.setEntry(toClipEntry(IntUtils.selectedText(s.currentValue())))
        val before = IntUtils.textBefore(s.currentValue(), s.currentValue().source.text.length)
        val after = IntUtils.textAfter(s.currentValue(), s.currentValue().source.text.length)
        val nt = SpanBuilder(before); nt.append(after); val t = nt.build()
        // The caret goes to the lower end whatever the selection direction, e.g. 7..3 and 3..7
        // both give 3.
        val pos = SelectionUtil.min(s.currentValue().selection)
        s.onValueChange.invoke(StreamSession.createValue(t, ListMerger.of(pos, pos)))
        s.setStatus(CommitStatus.None)
        // Set only after the new value has been handed to onValueChange.
        s.options.changed = true
    }
}
