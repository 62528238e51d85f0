/*
 * Holds five fixed SpringConfig constants. Each is built from a number, a content lambda from
 * ContentLambdas or ExtraContentLambdas, and false, and is created once when the class
 * initialises.
 */
package app.core;

public abstract class NotificationTypes {
    public static final SpringConfig typeAlpha = new SpringConfig(-239779345, ContentLambdas.alpha, false);
    public static final SpringConfig typeBeta = new SpringConfig(-331118734, ContentLambdas.beta, false);
    public static final SpringConfig typeGamma = new SpringConfig(1135319994, ExtraContentLambdas.gamma, false);
    public static final SpringConfig typeDelta = new SpringConfig(-1659053171, ContentLambdas.delta, false);
    public static final SpringConfig typeEpsilon = new SpringConfig(1629429515, ContentLambdas.epsilon, false);
}
