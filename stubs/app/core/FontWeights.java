package app.core;

/** Stand-in: the font weights callers name FontWeights (see {@link FontWeight}). */
public final class FontWeights extends FontWeight {
    public static final FontWeights medium = new FontWeights(500);
    public static final FontWeights semiBold = new FontWeights(600);
    public static final FontWeights EMPHASIZED = semiBold;
    public static final FontWeights bold = new FontWeights(700);
    public static final FontWeights strong = bold;

    public FontWeights(int weight) {
        super(weight);
    }
}
