/* Part of the stand-in server (see LocalServer): the endpoints of the app's backend (ApiService). */
package stubserver;

class ApiRoutes {

    static void register(LocalServer server) {
    }
}
