/*
 * Builds, once at class load, a serializer registry with a single mapping registered for the
 * NavState class, exposed as MODULE.
 */
package app.core;

import kotlin.jvm.internal.Reflection;

public abstract class SerializerModule {
    public static final SerializerRegistry MODULE;

    static {
        ModuleBuilder moduleBuilder = new ModuleBuilder(1);
        MappingFunction mappingFunction = new MappingFunction(1);
        moduleBuilder.register(Reflection.getOrCreateKotlinClass(NavState.class), mappingFunction);
        MODULE = moduleBuilder.build();
    }
}
