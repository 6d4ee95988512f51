/*
 * Builds an AppService from two providers. Each b() call asks contextProvider and
 * dependencyProvider for their current values, casts them to Context and ServiceConfig, and
 * constructs a new service. newInstance skips the providers for callers that already hold both
 * values.
 */
package app.factory;

import android.content.Context;

import com.google.android.gms.internal.ads.eA0;
import com.google.android.gms.internal.ads.oA0;

import config.ServiceConfig;

public final class ServiceFactory implements eA0 {
  private final oA0 contextProvider;

  private final oA0 dependencyProvider;

  public ServiceFactory(oA0 contextProvider, oA0 dependencyProvider) {
    this.contextProvider = contextProvider;
    this.dependencyProvider = dependencyProvider;
  }

  @Override
  public AppService b() {
    // A provider that yields any other type throws ClassCastException here.
    return newInstance((Context) contextProvider.b(), (ServiceConfig) dependencyProvider.b());
  }

  public static ServiceFactory create(
      oA0 contextProvider, oA0 dependencyProvider) {
    return new ServiceFactory(contextProvider, dependencyProvider);
  }

  public static AppService newInstance(Context context, ServiceConfig dependency) {
    return new AppService(context, dependency);
  }
}
