/*
 * Modifier node that ties a text input adapter, a field state and a selection manager together and
 * keeps the latest layout result in an observable value. While attached it registers itself as the
 * adapter's inputNode, and on detach it asks the adapter to unregister it.
 */
package app.core;

public final class TextInputModifierNode extends SinkBase implements LayoutAware, Sink2, TunnelBase {
    public TextInputAdapter state;
    public TextFieldState keyboard;
    public SelectionManager session;
    /**
     * Starts as null until setLayoutResult is first called.
     */
    public final MutableValue layoutResult = Flows.mutableValueOf(null);

    public TextInputModifierNode(TextInputAdapter state, TextFieldState keyboard, SelectionManager session) {
        this.state = state;
        this.keyboard = keyboard;
        this.session = session;
    }

    @Override
    public final void setLayoutResult(Event event) {
        this.layoutResult.setValue(event);
    }

    @Override
    public final void onAttach() {
        TextInputAdapter adapter = this.state;
        // If another node is already registered, Assertions.c is called with a message before the
        // field is overwritten with this node.
        if (adapter.inputNode != null) {
            Assertions.c("Expected textInputModifierNode to be null");
        }
        adapter.inputNode = this;
    }

    @Override
    public final void onDetach() {
        this.state.unregister(this);
    }
}
