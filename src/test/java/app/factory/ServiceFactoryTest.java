/*
 * Checks that each AppService from ServiceFactory holds the very context and config its providers
 * give, that each call makes a new one, and that NoArgFactory has one instance making new
 * services.
 */
package app.factory;

import static org.junit.Assert.*;

import android.content.Context;

import config.ServiceConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceFactoryTest {

  @Test
  public void bBuildsANewAppServiceFromItsProvidersOnEveryCall() {
    Context context = RuntimeEnvironment.getApplication();
    ServiceConfig config = new ServiceConfig();
    ServiceFactory factory = ServiceFactory.create(() -> context, () -> config);
    AppService service = factory.b();
    assertSame(context, service.context);
    assertSame(config, service.config);
    assertNotSame(service, factory.b());
    // The first provider gives a ServiceConfig where a Context is needed; the mismatch must
    // surface as ClassCastException.
    assertThrows(ClassCastException.class, () -> ServiceFactory.create(() -> config, () -> config).b());
  }

  @Test
  public void noArgFactoryIsOneFactoryMakingNewServices() {
    assertSame(NoArgFactory.getInstance(), NoArgFactory.getInstance());
    // The factory is shared, but the objects its b() returns are not.
    assertNotSame(NoArgFactory.getInstance().b(), NoArgFactory.getInstance().b());
  }
}
