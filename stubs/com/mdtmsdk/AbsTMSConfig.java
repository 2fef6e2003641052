/*
 * Stand-in for the TMS SDK (com.mdtmsdk), an outside device-security SDK that no registry serves: only the
 * members the task module calls. The module hands it the address of the SDK's server.
 */
package com.mdtmsdk;

public abstract class AbsTMSConfig {
    public abstract String getServerAddress();
}
