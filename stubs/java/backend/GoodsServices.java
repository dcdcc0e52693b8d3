/*
 * Stand-in for the app's backend server (see BackendStandIn): the services of goods detail, search, lists and categories,
 * each computed from the request and the records it keeps. Helpers are in Services.
 */
package backend;

import static backend.Services.*;

final class GoodsServices {

    private GoodsServices() {
    }

    static void register(BackendStandIn b) {
    }
}
