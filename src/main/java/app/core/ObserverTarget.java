package app.core;

/** What LambdaAdapter kind 10's lifecycle observer is made for (nothing builds that kind). */
public interface ObserverTarget {
}
