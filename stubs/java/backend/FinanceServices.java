/*
 * Stand-in for the app's backend server (see BackendStandIn): the services of finances, recharge, giving, earnings and the member centre,
 * each computed from the request and the records it keeps. Helpers are in Services.
 */
package backend;

import static backend.Services.*;

final class FinanceServices {

    private FinanceServices() {
    }

    static void register(BackendStandIn b) {
    }
}
