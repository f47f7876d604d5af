/* Part of the campus-server stand-in: one implementation per part of the app registers its endpoints. */
package com.oblaro.campusserver;

public interface Routes {
    void register(CampusServer server);
}
