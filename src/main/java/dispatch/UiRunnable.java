package dispatch;

import app.ui.GameSearchTask;

/**
 * Sets the search task's progress message. Posted to the UI thread by GameSearchTask.showStatus.
 */
public final class UiRunnable implements Runnable {
    public final GameSearchTask task;
    public final int kind;
    public final String text;

    public UiRunnable(GameSearchTask task, int kind, String text) {
        this.task = task;
        this.kind = kind;
        this.text = text;
    }

    @Override
    public final void run() {
        this.task.progressDialog.setMessage(this.text);
    }
}
