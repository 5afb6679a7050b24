package app.sync;

/**
 * The work an ExclusiveTask runs: once on execute(), or at once when set after that.
 */
public interface Task {
    void run();
}
