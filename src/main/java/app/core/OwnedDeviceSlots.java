/*
 * Pairs a Session2 owner with its DeviceSlots as a value; equality compares both fields, and the
 * hash is the owner's hash times 31 plus the slots' hash.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;

public final class OwnedDeviceSlots {
	public final Session2 owner;
	public final DeviceSlots slots;

	public OwnedDeviceSlots(Session2 owner, DeviceSlots slots) {
		this.owner = owner;
		this.slots = slots;
	}

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof OwnedDeviceSlots)) {
			return false;
		} else {
			OwnedDeviceSlots that = (OwnedDeviceSlots) other;
			if (!Intrinsics.areEqual(this.owner, that.owner)) {
				return false;
			} else {
				return Intrinsics.areEqual(this.slots, that.slots);
			}
		}
	}

	@Override
	public final int hashCode() {
		// Unlike equals, which tolerates nulls, this dereferences both fields, so both must be
		// non-null.
		return this.slots.hashCode() + this.owner.hashCode() * 31;
	}

	@Override
	public final String toString() {
		return "OwnedDeviceSlots(owner=" + this.owner + ", slots=" + this.slots + ")";
	}
}
