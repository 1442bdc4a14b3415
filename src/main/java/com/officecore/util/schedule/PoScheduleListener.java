package com.officecore.util.schedule;

/**
 * Receives PoRXScheduler's ticks on the main thread.
 */
public interface PoScheduleListener {
    /**
     * Called on the main thread, so the UI may be touched here, and long work blocks it.
     */
    void OnTick();
}
