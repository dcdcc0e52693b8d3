/*
 * Stand-in for the app's backend server (see BackendStandIn): the services of live rooms: the anchor's and the viewer's screens,
 * each computed from the request and the records it keeps. Helpers are in Services.
 */
package backend;

import static backend.Services.*;

final class LiveServices {

    private LiveServices() {
    }

    static void register(BackendStandIn b) {
    }
}
