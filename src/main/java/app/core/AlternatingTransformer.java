/*
 * Hands each upstream source to a LifecycleStarter inside a RequestHolder. Calls alternate between
 * the source as given and a FlippedSource around it, and the doFlip field carries that alternation
 * from one call to the next.
 */
package app.core;

public final class AlternatingTransformer extends BaseTransformer {
    public boolean doFlip;

    @Override // app.core.BaseTransformer
    public final LifecycleStarter transform(UpstreamSource upstream) {
        // When doFlip is true, the flag is cleared and the source is wrapped. Otherwise the flag
        // is set and the source is passed unwrapped, so calls go plain, flipped, plain and so on,
        // starting from the field's value.
        if (this.doFlip) {
            this.doFlip = false;
            return new LifecycleStarter(3, new RequestHolder(new FlippedSource(upstream)));
        }

        this.doFlip = true;
        return new LifecycleStarter(3, new RequestHolder(upstream));
    }

    public AlternatingTransformer(TransformContext context) {
        super(context);
    }
}
