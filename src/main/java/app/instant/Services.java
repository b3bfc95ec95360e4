/*
 * Creates two shared chain instances when the class loads; the static block also runs the
 * EagerChain and StartupChain constructors without keeping the objects.
 */
package app.instant;

import instantchain.EagerChain;
import instantchain.InstallChain;
import instantchain.PreloadChain;
import instantchain.StartupChain;

public final class Services {
  public static final Services empty = null;
  public static final InstallChain cacheStore = new InstallChain();
  public static final PreloadChain stateStore = new PreloadChain();

  static {
    new EagerChain();
    new StartupChain();
  }
}
