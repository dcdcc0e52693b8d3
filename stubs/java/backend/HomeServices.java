/*
 * Stand-in for the app's backend server (see BackendStandIn): the services of the home tab (banners, feed lists, click targets),
 * each computed from the request and the records it keeps. Helpers are in Services.
 */
package backend;

import static backend.Services.*;

final class HomeServices {

    private HomeServices() {
    }

    static void register(BackendStandIn b) {
    }
}
