/*
 * Builds a ServiceLocator from an int, a flag and an OkHttp interceptor.
 */
package app.cardservice.cloudconfig;

import app.webservice.ServiceLocator;

import okhttp3.Interceptor;

public interface TaskFactory {
  ServiceLocator create(int value, boolean flag, Interceptor interceptor);
}
