/*
 * Resolver whose hook methods do nothing, so resolution only probes package availability.
 */
package instant.platform;

public final class DefaultPlatformHandler extends InstantPlatformResolver {
  @Override
  public void getPackage() {
  }

  @Override
  public void onStart() {
  }

  @Override
  public void onStop() {
  }
}
