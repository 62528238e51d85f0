/*
 * Supplies the current route snapshot, in addition to being a lifecycle source.
 */
package app.core;

public interface AuthRouteProvider extends LifecycleSource {
   RouteSnapshot currentRoute();
}
