/*
 * An empty class; the service factory is given instances of it.
 */
package config;

public class ServiceConfig {
}
