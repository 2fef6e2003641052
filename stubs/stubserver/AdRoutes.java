/* Part of the stand-in server (see LocalServer): the endpoints of the ad strategy server. */
package stubserver;

class AdRoutes {

    static void register(LocalServer server) {
    }
}
