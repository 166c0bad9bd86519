/*
 * Extends Channel with time-based scheduling and id-based cancellation.
 */
package com.app.scheduling;

public interface TaskScheduler extends Channel {
    /**
     * Implicitly static: all implementers share this single instance.
     */
    public final Signal<Boolean> flags = new Signal<>();
    public void schedule(long time);
    public void cancel(long id);

}
