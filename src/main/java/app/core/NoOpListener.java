/*
 * Satisfies SemanticsProvider while adding nothing to the semantics scope it receives.
 */
package app.core;

public final class NoOpListener extends SinkBase implements SemanticsProvider {
    @Override
    public final void onEvent(SemanticsScope semanticsScope) {
    }
}
