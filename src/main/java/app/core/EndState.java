package app.core;

/** An interaction event; WrapperAdapter is one. */
public interface EndState {}
