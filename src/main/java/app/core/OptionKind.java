package app.core;

/** The option LambdaAdapter kind 21 hands its callback after clearing the focus (nothing builds that kind). */
public interface OptionKind {
}
