package app.core;

/** Stand-in for the integer encodings of Firebase's protobuf encoder annotation. */
public enum IntEncoding {
    DEFAULT,
    SIGNED,
    FIXED
}
