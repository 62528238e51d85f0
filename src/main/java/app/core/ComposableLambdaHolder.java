/*
 * Holds one shared SpringConfig built from NodeFactoryMethod.defaultBody, a fixed key and false.
 */
package app.core;

public abstract class ComposableLambdaHolder {
    public static final SpringConfig contentLambda =
            new SpringConfig(
                    -1741544742,
                    NodeFactoryMethod.defaultBody,
                    false
            );
}
