/*
 * Stand-in for the app's backend server (see BackendStandIn): the services of same-city shop pages, carts, orders, payment, QR pay and addresses,
 * each computed from the request and the records it keeps. Helpers are in Services.
 */
package backend;

import static backend.Services.*;

final class CityShopServices {

    private CityShopServices() {
    }

    static void register(BackendStandIn b) {
    }
}
