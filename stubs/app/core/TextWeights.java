package app.core;

/** Stand-in: the font weights callers name TextWeights (see {@link FontWeight}). */
public final class TextWeights extends FontWeight {
    public static final TextWeights REGULAR = new TextWeights(400);
    public static final TextWeights STRONG = new TextWeights(600);

    public TextWeights(int weight) {
        super(weight);
    }
}
