/*
 * Abstract base passing receiver, owner, name, signature and flags straight to PropertyReference's
 * constructor.
 */
package app.core;

abstract class BoundReferenceBase extends kotlin.jvm.internal.PropertyReference {
    public BoundReferenceBase(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }
}
