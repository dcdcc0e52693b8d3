/*
 * Stand-in for the app's backend server (see BackendStandIn): the services of brand museum, bobao shop, customer service, operation centre and the shared screens,
 * each computed from the request and the records it keeps. Helpers are in Services.
 */
package backend;

import static backend.Services.*;

final class BrandServices {

    private BrandServices() {
    }

    static void register(BackendStandIn b) {
    }
}
