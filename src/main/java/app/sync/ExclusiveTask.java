/*
 * Runs a task at most once through execute and hands later task changes straight to run. execute
 * sets running under the lock and runs the current task outside it. running is never cleared, so
 * later execute calls do nothing. setTask waits while an execute is still running its task. It
 * then stores a different task and, if execute already happened, runs it on the caller's thread.
 */
package app.sync;

/**
 * Runs its task once execute() has been called; a task set after that runs right away.
 */
public final class ExclusiveTask {
                  public Task  task;
public boolean executing, running;

public final void execute() {
    boolean success = false;
    Task task = null;
    synchronized (this) {
        if (!running) {
            running = true;
            executing = true;
            success = true;
            task = this.task;
        }
    }
    if (success) {
        try {
            if (null != task)
                task.run();
        }
        finally {
            synchronized (this) {
                executing = false;
                notifyAll();
            }
        }
    }
}

public final void setTask(Task task) {
    boolean success = false;
    synchronized (this) {
        while (executing)
            try { wait(); } catch (InterruptedException ie) { }
        if (this.task != task) {
            this.task = task;
            if (running)
                success = true;
        }
    }
    if (success)
        task.run();
}
}
