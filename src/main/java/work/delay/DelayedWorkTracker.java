/*
 * Holds each WorkSpec until its next run time and then hands it to a WorkScheduler, with at most
 * one pending task per work id. schedule cancels any earlier task for that id and registers a new
 * Runnable with the DelayedExecutor. unschedule cancels the task and forgets it.
 */
package work.delay;

import model.WorkSpec;

import java.util.HashMap;
import java.util.Map;

import work.DelayedExecutor;
import work.Logger;

/**
 * Tracks {@link WorkSpec}s and schedule them using
 * the {@link WorkScheduler} at their next scheduled run times.
 */
public class DelayedWorkTracker {

    static final String TAG = Logger.tagWithPrefix("DelayedWorkTracker");
    final WorkScheduler scheduler;
    private final DelayedExecutor delayer;
    /**
     * Maps a work id to its delayed Runnable so a later schedule or unschedule can cancel it.
     */
    private final Map<String, Runnable> pendingRunnables;

    public DelayedWorkTracker(WorkScheduler scheduler, DelayedExecutor delayer) {
        this.scheduler = scheduler;
        this.delayer = delayer;
        pendingRunnables = new HashMap<>();
    }

    public void schedule(final WorkSpec workSpec) {
        // Rescheduling the same id cancels the earlier delayed task first, so only the newest
        // WorkSpec for that id is ever handed to the scheduler.
        Runnable task = pendingRunnables.remove(workSpec.id);
        if (task != null) {
            delayer.cancel(task);
        }
        task = new Runnable() {
            @Override
            public void run() {
                Logger.get().debug(TAG, String.format("Scheduling work %s", workSpec.id));
                scheduler.schedule(workSpec);
            }
        };
        pendingRunnables.put(workSpec.id, task);

        long now = System.currentTimeMillis();
        // Delay is measured from now, e.g. a next run time 5000 ms ahead gives a 5000 ms delay.
        long delay = workSpec.calculateNextRunTime() - now;
        delayer.scheduleWithDelay(delay, task);
    }

    public void unschedule(String workSpecId) {
        Runnable task = pendingRunnables.remove(workSpecId);
        if (task != null) {
            delayer.cancel(task);
        }
    }
}
