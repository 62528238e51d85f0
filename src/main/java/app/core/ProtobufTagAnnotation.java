/*
 * Runtime instance of the Protobuf annotation carrying a tag, with its encoding always
 * IntEncoding.DEFAULT; annotationType reports Protobuf.
 */
package app.core;

public final class ProtobufTagAnnotation implements Protobuf {

    public final int tag;

    public ProtobufTagAnnotation(int i) {
        this.tag = i;
    }

    @Override
    public final Class annotationType() {
        return Protobuf.class;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof Protobuf)) return false;
        ProtobufTagAnnotation other = (ProtobufTagAnnotation) object;
        if (this.tag != other.tag) return false;
        // Both sides are DEFAULT, so two instances are equal exactly when their tags match.
        return IntEncoding.DEFAULT.equals(IntEncoding.DEFAULT);
    }

    @Override
    public final int hashCode() {
        // The encoding term is constant, so the hash changes only with the tag.
        return (this.tag ^ 0xDE0D66) + (0x79AD669E ^ IntEncoding.DEFAULT.hashCode());
    }

    @Override
    public final String toString() {
        return "@com.google.firebase.encoders.proto.Protobuf(tag=" + this.tag + "intEncoding=" + IntEncoding.DEFAULT + ")";
    }

}
