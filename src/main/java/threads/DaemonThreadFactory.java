package threads;

import java.util.concurrent.ThreadFactory;

/**
 * Creates threads with a fixed name and the configured daemon flag.
 */
public final class DaemonThreadFactory implements ThreadFactory {

    public final String threadName;
    public final boolean daemon;

    public DaemonThreadFactory(String threadName, boolean daemon) {
        this.threadName = threadName;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable task) {
        // All created threads share this one name.
        Thread thread = new Thread(task, threadName);
        // Set here because setDaemon throws once the caller starts the thread.
        thread.setDaemon(daemon);
        return thread;
    }
}
