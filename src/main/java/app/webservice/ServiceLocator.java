/*
 * Looks up a service instance by its class, typed to that class.
 */
package app.webservice;

public interface ServiceLocator
{
    <T> T getService(Class<T> clazz);
}
