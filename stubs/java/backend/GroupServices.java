/*
 * Stand-in for the app's backend server (see BackendStandIn): the services of group buying,
 * each computed from the request and the records it keeps. Helpers are in Services.
 */
package backend;

import static backend.Services.*;

final class GroupServices {

    private GroupServices() {
    }

    static void register(BackendStandIn b) {
    }
}
