package a;

/** Stand-in: Firebase's ComponentContainer under its shrunk name: the instance for a qualified type. */
public interface GS {
    Object i(ct0 qualified);
}
