// Stand-in for the AnchorTask start-up library (not served): makes the task for a name.
package com.xj.anchortask.library;

public interface IAnchorTaskCreator {
    AnchorTask createTask(String taskName);
}
