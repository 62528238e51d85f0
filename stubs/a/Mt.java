package a;

/** Stand-in: Firebase's ComponentFactory under its shrunk name: builds an instance from a container. */
public interface Mt {
    Object f(GS container);
}
