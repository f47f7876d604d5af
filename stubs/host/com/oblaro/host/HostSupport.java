/* Part of the device stand-in (see AppHost): runs the main looper the way a device would. */
package com.oblaro.host;

import android.os.Looper;

import static org.robolectric.Shadows.shadowOf;

final class HostSupport {
    private static int quietRounds;

    private HostSupport() {
    }

    /** Retrofit picks its callback thread from java.vm.name once: a device's main thread. */
    static void prepare() throws ClassNotFoundException {
        ClassLoader loader = HostSupport.class.getClassLoader();
        Class.forName("okhttp3.internal.platform.Platform", true, loader);
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, loader);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** Runs what is due on the main looper for about this many milliseconds, as time passes. */
    static void idle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        boolean ran = false;
        while (System.currentTimeMillis() < end) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) ran = true;
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        quietRounds = ran ? 0 : quietRounds + 1;
    }

    /** True once nothing has run on the main looper for a few rounds. */
    static boolean quiet() {
        return quietRounds >= 3;
    }
}
