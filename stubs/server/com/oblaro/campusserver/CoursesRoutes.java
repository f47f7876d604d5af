/* Part of the campus-server stand-in: the endpoints of one part of the app, answered from the store. */
package com.oblaro.campusserver;

public final class CoursesRoutes implements Routes {
    @Override
    public void register(CampusServer server) {
    }
}
