/*
 * Stand-in for the app's backend server (see BackendStandIn): the services of the jobs that are not screens (version update, downloads, managers),
 * each computed from the request and the records it keeps. Helpers are in Services.
 */
package backend;

import static backend.Services.*;

final class AppServices {

    private AppServices() {
    }

    static void register(BackendStandIn b) {
    }
}
