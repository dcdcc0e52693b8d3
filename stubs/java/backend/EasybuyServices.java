/*
 * Stand-in for the app's backend server (see BackendStandIn): the services of the easybuy tab: same-city shops,
 * each computed from the request and the records it keeps. Helpers are in Services.
 */
package backend;

import static backend.Services.*;

final class EasybuyServices {

    private EasybuyServices() {
    }

    static void register(BackendStandIn b) {
    }
}
