package app.core;

/** What LambdaAdapter kind 12 holds beside the lock it releases when its job ends (nothing builds that kind). */
public final class Holder {
}
