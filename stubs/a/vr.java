package a;

/** Stand-in: a text selection source under its shrunk name; e holds its layout (rT0). */
public class vr {
    public Object e;
}
