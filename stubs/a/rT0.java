package a;

/** Stand-in: Compose's TextLayoutResult under its shrunk name: only the laid-out text is kept. */
public final class rT0 {
    public final Input a_3;

    public rT0(String text) {
        this.a_3 = new Input(new Text(text));
    }

    /** The layout input; a_3 is its text. */
    public static final class Input {
        public final Text a_3;

        public Input(Text text) {
            this.a_3 = text;
        }
    }

    /** The annotated text; f is its plain string. */
    public static final class Text {
        public final String f;

        public Text(String text) {
            this.f = text;
        }
    }
}
