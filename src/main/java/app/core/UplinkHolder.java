package app.core;

public final class UplinkHolder {
	public final LambdaBase connection;

	public UplinkHolder(Clock3 value) {
		// The cast throws ClassCastException if the value is not a LambdaBase.
		connection = (LambdaBase) value;
	}
}
