/*
 * Stand-in for the app's backend server (see BackendStandIn): the services of the shop tab: hometown and farmer goods,
 * each computed from the request and the records it keeps. Helpers are in Services.
 */
package backend;

import static backend.Services.*;

final class FarmerServices {

    private FarmerServices() {
    }

    static void register(BackendStandIn b) {
    }
}
