/*
 * Stand-in for the device that hosts the app: starts the campus-server stand-in on a free loopback
 * port, points the app's server setting at it, and runs the app in Robolectric from its launcher
 * activity (SplashActivity). It prints each screen and takes typed commands on standard input:
 *   click <id or text> | type <id> <text> | pick <id> <position> | menu <id> | back | shot <file.png> | quit
 * This is the host's part only: it does not pass the app's licence check.
 */
package com.oblaro.host;

import com.oblaro.campusserver.CampusServer;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;

public final class AppHost {
    private AppHost() {
    }

    public static void main(String[] args) throws Exception {
        CampusServer server = new CampusServer().start(0);
        System.setProperty("campus.server", server.address());
        System.out.println("campus server stand-in at " + server.address());
        Result result = new JUnitCore().run(HostSession.class);
        result.getFailures().forEach(f -> System.out.println("host stopped: " + f.getTrace()));
        server.stop();
        System.exit(0);
    }
}
