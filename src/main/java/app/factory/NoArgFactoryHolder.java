/*
 * Holds the one NoArgFactory, made when this class is first initialised.
 */
package app.factory;

final class NoArgFactoryHolder {
  static final NoArgFactory INSTANCE = new NoArgFactory();
}
