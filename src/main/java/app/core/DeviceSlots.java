package app.core;

/** A device's slots, which OwnedDeviceSlots pairs with their owner; it has no members. */
public interface DeviceSlots {}
