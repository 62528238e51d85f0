/*
 * Abstract factory that turns a type and its annotations into a Mapper2 for a Retrofit instance.
 */
package app.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import retrofit2.Retrofit;

public abstract class ConverterFactory2 {
    public abstract Mapper2 createConverter(Type type, Annotation[] annotationArr, Retrofit host);

    /**
     * Returns null unless a subclass overrides it.
     */
    public Mapper2 createOptionalConverter(Type type, Annotation[] annotationArr, Annotation[] annotationArr2, Retrofit host) {
        return null;
    }
}
