package com.norvonia.android.sdk;

/**
 * Counts the foreground time of a session: SessionManager calls doTick every 2 seconds while the
 * app is in the foreground.
 */
final class PingEntity {
    private static final int TICK_SECONDS = 2;
    private int foregroundSeconds = 0;

    void doTick() {
        foregroundSeconds += TICK_SECONDS;
    }

    boolean hasMatured(int seconds) {
        return foregroundSeconds >= seconds;
    }
}
