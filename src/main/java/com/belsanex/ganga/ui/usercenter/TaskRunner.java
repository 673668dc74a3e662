/*
 * Worker body for HttpTask: runs execute, swallows any Exception or Error, then clears the task's
 * worker reference.
 */
package com.belsanex.ganga.ui.usercenter;

final class TaskRunner implements Runnable{

    private HttpTask task;
    TaskRunner(final HttpTask task) {
        super();
        this.task = task;
    }
    @Override
    public final void run() {
        try {
            this.task.execute();
        }
        catch (Error error) {}
        catch (Exception e) {}
        // Reached on every exit from execute, so worker is null once the thread is done.
        this.task.worker = null;
    }

}
