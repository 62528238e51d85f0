package app.core;

/**
 * Stand-in: the text field's command block (what a KeyCommand does to the prepared selection). With no
 * text layout here it moves and edits nothing and reports the command not handled.
 */
public final class CommandLambda {
    public final KeyCommand command;
    public final HandledFlag handledFlag;

    public CommandLambda(KeyCommand command, TextFieldKeyHandler handler, HandledFlag handledFlag, int kind) {
        this.command = command;
        this.handledFlag = handledFlag;
    }

    public void invoke(SelectionEditor editor) {
        handledFlag.handled = false;
    }
}
