/*
 * Stand-in for the app's backend server (see BackendStandIn): the services of short video: lists, playing, comments and publishing,
 * each computed from the request and the records it keeps. Helpers are in Services.
 */
package backend;

import static backend.Services.*;

final class VideoServices {

    private VideoServices() {
    }

    static void register(BackendStandIn b) {
    }
}
