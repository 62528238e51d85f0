package app.core;

public interface SessionAware extends Marker3 {
}
