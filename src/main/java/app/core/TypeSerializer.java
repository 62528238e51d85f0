package app.core;

/** The serializer ClassBinding pairs with a class; it declares no members. */
public interface TypeSerializer {
}
