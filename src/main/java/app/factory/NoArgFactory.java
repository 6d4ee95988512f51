/*
 * Creates a new NoArgService on each b() or create() call; getInstance returns a shared factory.
 */
package app.factory;

import com.google.android.gms.internal.ads.eA0;

public final class NoArgFactory implements eA0 {

  @Override
  public NoArgService b() {
    return create();
  }

  public static NoArgFactory getInstance() {
    return NoArgFactoryHolder.INSTANCE;
  }

  public static NoArgService create() {
    return new NoArgService();
  }
}
