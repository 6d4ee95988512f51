/*
 * Holds the Context and ServiceConfig it was built with; only app.factory code can construct one.
 */
package app.factory;

import android.content.Context;

import config.ServiceConfig;

public final class AppService {
  final Context context;

  final ServiceConfig config;

  AppService(Context context, ServiceConfig config) {
    this.context = context;
    this.config = config;
  }
}
