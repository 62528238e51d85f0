package app.core;

/** A pairing state; WaitingState is the one that waits with its code and countdown. It has no members. */
public interface WaitingBase {}
