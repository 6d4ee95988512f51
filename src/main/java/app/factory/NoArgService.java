/*
 * An empty final class with no state or behaviour.
 */
package app.factory;

public final class NoArgService {
}
