package app.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public abstract class ConverterFactory2 {
    public abstract Mapper2 createConverter(Type type, Annotation[] annotationArr, ConverterHost host);

    /**
     * Returns null unless overridden, so callers must accept having no converter.
     */
    public Mapper2 createOptionalConverter(Type type, Annotation[] annotationArr, Annotation[] annotationArr2, ConverterHost host) {
        return null;
    }
}
