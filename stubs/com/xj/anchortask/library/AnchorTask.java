// Stand-in for the AnchorTask start-up library (com.github.gdutxiaoxu:AnchorTask, not served):
// one named start-up task of an AnchorProject.
package com.xj.anchortask.library;

public abstract class AnchorTask implements Runnable {

    private final String taskName;

    public AnchorTask(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskName() {
        return taskName;
    }

    /** A task on the main thread runs on the thread that starts and awaits the project. */
    public boolean isRunOnMainThread() {
        return true;
    }
}
