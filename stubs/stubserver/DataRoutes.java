/* Part of the stand-in server (see LocalServer): the endpoints of the statistics data server. */
package stubserver;

class DataRoutes {

    static void register(LocalServer server) {
    }
}
