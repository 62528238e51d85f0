/*
 * Function2 lambda whose kind field picks between two bodies that run against a Composer. Kind 0
 * invokes the optional leading state and then the trailing state, bracketed by composer.S and
 * composer.p calls. Any other kind builds a kind-0 instance over the same two states, wraps it
 * with ComposeLambdaFactory.composableLambda and passes it to ContentHost.render. Both bodies
 * return the UnitMarker singleton.
 */
package app.core;

import kotlin.jvm.functions.Function2;

public final class ContentLambda4 extends ComposeLambdaBase implements Function2 {
    public final int kind;
    public final ComposableState leading;
    public final ComposableState trailing;

    public ContentLambda4(ComposableState composableState, ComposableState composableState2, int i) {
        super(2);
        this.kind = i;
        this.leading = composableState;
        this.trailing = composableState2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        UnitMarker unitMarker = UnitMarker.INSTANCE;
        ComposableState composableState = this.leading;
        ComposableState composableState2 = this.trailing;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // When the low two bits of the second argument equal 2 and composer.x() returns
                // true, the body is bypassed and composer.N() is called instead.
                if ((((Number) obj2).intValue() & 3) != 2 || !composer.x()) {
                    composer.S(1497073862);
                    // leading may be null and is then skipped, while trailing is invoked without a
                    // check, so it must never be null.
                    if (composableState != null) {
                        composableState.invoke(composer, 0);
                    }
                    composer.p(false);
                    composableState2.invoke(composer, 0);
                    break;
                } else {
                    composer.N();
                    break;
                }
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !composer2.x()) {
                    // The inner lambda is built with kind 0, so rendering it runs the first branch
                    // above with the same two states.
                    ContentHost.render(ComposeLambdaFactory.composableLambda(1887135077, new ContentLambda4(composableState, composableState2, 0), composer2), composer2, 438);
                    break;
                } else {
                    composer2.N();
                    break;
                }
        }
        return unitMarker;
    }
}
