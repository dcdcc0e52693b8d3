/*
 * Stand-in for the app's backend server (see BackendStandIn): the services of the mine tab: profile, settings, orders, after-sale, evaluations, collections,
 * each computed from the request and the records it keeps. Helpers are in Services.
 */
package backend;

import static backend.Services.*;

final class MineServices {

    private MineServices() {
    }

    static void register(BackendStandIn b) {
    }
}
