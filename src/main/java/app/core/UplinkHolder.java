package app.core;

import kotlin.jvm.internal.Lambda;

public final class UplinkHolder {
	public final Lambda connection;

	public UplinkHolder(Clock3 value) {
		// The cast throws ClassCastException if the value is not a Lambda.
		connection = (Lambda) value;
	}
}
