/*
 * Holds the mutable state of a text editor. This covers the current text value and edit buffer,
 * observable cells for enablement, size, selection, handle mode, toolbar and handle visibility,
 * and callbacks for value changes and IME actions. The constructor seeds each cell with an empty,
 * null or off value. The getters unwrap cells, and the offset setters box a packed long range in a
 * new PackedRange before storing it.
 */
package app.core;

public final class EditorState {
  public TextEngine config;
  public final TaskHandle taskHandle;
  public final KeyboardController keyboard;
  public final LifecycleStarter starter;
  public InputSession session;
  public LayoutHandle coordinates;
  public RichText rawText;
  public final StateCell enabledState;
  public final StateCell sizeState;
  public final StateCell selectionState;
  public final StateCell modeState;
  public final StateCell showToolbar;
  public final StateCell showStartHandle;
  public final StateCell showEndHandle;
  public final StateCell showCursorHandle;
  public boolean layoutStale;
  public final StateCell touchMode;
  public final ActionRunner actionRunner;
  public final StateCell selectionPreview;
  public final StateCell deletionPreview;
  public ValueCallback onValueChange;
  public final StateLambda valueChangeHandler;
  public final StateLambda imeActionHandler;
  public final PaintHandle highlightPaint;
  public long selectionColor;
  public final StateCell offsetState;
  public final StateCell previewOffsetState;

  public EditorState(TextEngine defaults, TaskHandle delegate, KeyboardController descriptor) {
    super();
    this.config = defaults;
    this.taskHandle = delegate;
    this.keyboard = descriptor;
    // The starter gets an empty text value whose selection is PackedRange.ZERO. Its edit buffer is
    // built from the same empty text and that selection, so both start in step.
    LifecycleStarter starter = new LifecycleStarter(8);
    RichText emptyText = RichTexts.EMPTY;
    long zeroRange = PackedRange.ZERO;
    TextValue initialValue = new TextValue(emptyText, zeroRange, null);
    starter.value = initialValue;
    starter.buffer = new EditBuffer(emptyText, initialValue.selection);
    this.starter = starter;
    Boolean off = Boolean.FALSE;
    this.enabledState = Flows.stateOf(off);
    // Size starts as a SizeValue built from 0, and selection starts as null until a layout
    // snapshot is stored.
    this.sizeState = Flows.stateOf(new SizeValue(0));
    this.selectionState = Flows.stateOf(null);
    this.modeState = Flows.stateOf(HandleMode.None);
    this.showToolbar = Flows.stateOf(off);
    this.showStartHandle = Flows.stateOf(off);
    this.showEndHandle = Flows.stateOf(off);
    this.showCursorHandle = Flows.stateOf(off);
    // Marked stale from the start, since no layout has been recorded yet.
    this.layoutStale = true;
    // Touch mode is the only flag cell that starts true; every other Boolean cell starts false.
    this.touchMode = Flows.stateOf(Boolean.TRUE);
    this.actionRunner = new ActionRunner(descriptor);
    this.selectionPreview = Flows.stateOf(off);
    this.deletionPreview = Flows.stateOf(off);
    this.onValueChange = Callbacks.NO_OP;
    // Both handlers wrap this editor state in a StateLambda and differ only in the int argument
    // passed with it.
    this.valueChangeHandler = new StateLambda(this, 3);
    this.imeActionHandler = new StateLambda(this, 2);
    this.highlightPaint = Paints.create();
    this.selectionColor = Colors.UNSET;
    PackedRange initialOffset = new PackedRange(zeroRange);
    this.offsetState = Flows.stateOf(initialOffset);
    this.previewOffsetState = Flows.stateOf(new PackedRange(zeroRange));
  }

  /**
   * Returns the stored layout handle only while it reports itself attached. A missing handle and a
   * detached one both give null, so callers need not check attachment again.
   */
  public final LayoutHandle getActiveSession() {
    LayoutHandle current = this.coordinates;
    LayoutHandle result = current;
    if (current != null) {
      result = current;
      if (!current.isAttached()) {
        result = null;
      }
    }

    return result;
  }

  public final HandleMode getMode() {
    return (HandleMode)this.modeState.getValue();
  }

  public final LayoutSnapshot getSelection() {
    return (LayoutSnapshot)this.selectionState.getValue();
  }

  public final boolean isEnabled() {
    return (Boolean)this.enabledState.getValue();
  }

  /**
   * Each call stores a new PackedRange wrapping the long, so the observable cell always receives a
   * fresh object.
   */
  public final void setOffset(long range) {
    this.offsetState.setValue(new PackedRange(range));
  }

  public final void setPreviewOffset(long range) {
    this.previewOffsetState.setValue(new PackedRange(range));
  }
}
