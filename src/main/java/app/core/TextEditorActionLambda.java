/*
 * One callback type for several text-editor actions of a TextEditorController, chosen by variant.
 * Variant 0 makes the selection and cursor visible, then commits text. Variant 1 adds the current
 * layout result to a list. Variant 2 only commits text. Any other variant, which includes the
 * PasteOrigin constructor, inserts text over the selection, through the input session when one
 * exists and by editing the value directly otherwise.
 */
package app.core;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import java.util.List;

public final class TextEditorActionLambda extends Lambda implements Function1 {
    /**
     * Values 0, 1 and 2 pick their own branch; every other value falls through to the insert
     * branch.
     */
    public final int variant;
    public final TextEditorController owner;

    public TextEditorActionLambda(TextEditorController controller, int variant) {
        super(1);
        this.variant = variant;
        this.owner = controller;
    }

    /**
     * The origin is not stored; this constructor always selects the insert branch.
     */
    public TextEditorActionLambda(TextEditorController controller, PasteOrigin origin) {
        super(1);
        this.variant = 3;
        this.owner = controller;
    }

    @Override
    public final Object invoke(Object arg) {
        boolean handled = false;
        TextEditorController owner = this.owner;
        switch (this.variant) {
            case 0:
                {
                    RichText text = (RichText) arg;
                    TextInputState state = owner.state;
                    Boolean result = Boolean.TRUE;
                    state.selectionVisible.setValue(result);
                    owner.state.cursorVisible.setValue(result);
                    TextEditorController.commitText(owner, owner.state, text.text, owner.editable);
                    return result;
                }
            case 1:
                {
                    List list = (List) arg;
                    // With no layout result the list is left unchanged and false is returned.
                    // Otherwise one result is appended and the call reports true.
                    if (owner.state.layoutResult() != null) {
                        TextLayoutHolder layout = owner.state.layoutResult();
                        Intrinsics.checkNotNull(layout);
                        list.add(layout.result);
                        handled = true;
                    }
                    return handled;
                }
            case 2:
                {
                    RichText text = (RichText) arg;
                    TextEditorController.commitText(owner, owner.state, text.text, owner.editable);
                    return Boolean.TRUE;
                }
            default:
                {
                    RichText text = (RichText) arg;
                    Boolean result;
                    // A read-only editor refuses the insert and returns false without touching the
                    // value.
                    if (!owner.editable) {
                        result = Boolean.FALSE;
                    } else {
                        InputSession session = owner.state.session;
                        UnitMarker done = null;
                        if (session != null) {
                            // Composing is finished before the text is committed, so any pending
                            // composition is fixed in place first. The processed value then goes
                            // to the session and afterwards to onValueChange.
                            List commands = ListHelpers.listOf(new EditCommand[]{new FinishComposingCommand(), new CommitTextCommand(text, 1)});
                            TextInputState state = owner.state;
                            EditorValue newValue = state.processor.apply(commands);
                            session.update(null, newValue);
                            state.onValueChange.invoke(newValue);
                            done = UnitMarker.INSTANCE;
                        }
                        if (done == null) {
                            // Without an input session, splice the text over the current selection directly
                            EditorValue value = owner.value;
                            String current = value.richText.text;
                            int emptyRange = SelectionRange.EMPTY;
                            long selection = value.selection;
                            // The selection packs its start in the high 32 bits and its end in the
                            // low 32. For example, (5L << 32) | 2 gives packedStart 5 and
                            // packedEnd 2, which become start 2 and end 5.
                            int packedStart = (int) (selection >> 32);
                            int packedEnd = (int) (selection & 0xffffffffL);
                            // A reversed selection is ordered, so it is spliced like a forward one.
                            int start = Math.min(packedStart, packedEnd);
                            int end = Math.max(packedStart, packedEnd);
                            Intrinsics.checkNotNullParameter(current, "<this>");
                            Intrinsics.checkNotNullParameter(text, "replacement");
                            // Characters before start and from end onward are kept, and the
                            // replacement goes between them.
                            String replaced = new StringBuilder().append(current, 0, start).append(text)
                                    .append(current, end, current.length()).toString();
                            // The cursor collapses just after the inserted text. For example,
                            // start 6 with replacement text of length 5 puts it at 11.
                            int cursor = text.text.length() + start;
                            long range = RangePacking.pack(cursor, cursor);
                            owner.state.onValueChange.invoke(new EditorValue(4, range, replaced));
                        }
                        result = Boolean.TRUE;
                    }
                    return result;
                }
        }
    }
}
