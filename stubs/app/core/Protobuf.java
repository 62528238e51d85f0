package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for Firebase's protobuf encoder annotation (com.google.firebase.encoders.proto.Protobuf),
 * which no served artifact has; ProtobufTagAnnotation is its instance class.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Protobuf {
}
