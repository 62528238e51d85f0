/*
 * Immutable pair of two port numbers, socks and dnsBridge, compared field by field.
 */
package app.core;

public final class LoopbackPorts {
    public static final LoopbackPortsCompanion Companion = new LoopbackPortsCompanion();
    public final int socks;
    public final int dnsBridge;

    public LoopbackPorts(int i, int i2) {
        this.socks = i;
        this.dnsBridge = i2;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoopbackPorts)) {
            return false;
        }
        LoopbackPorts loopbackPorts = (LoopbackPorts) obj;
        return this.socks == loopbackPorts.socks && this.dnsBridge == loopbackPorts.dnsBridge;
    }

    public final int hashCode() {
        // Example: socks 1080 and dnsBridge 5353 hash to 1080*31 + 5353 = 38833.
        return (Integer.hashCode(this.socks) * 31) + Integer.hashCode(this.dnsBridge);
    }

    public final String toString() {
        return "LoopbackPorts(socks=" + this.socks + ", dnsBridge=" + this.dnsBridge + ')';
    }
}
