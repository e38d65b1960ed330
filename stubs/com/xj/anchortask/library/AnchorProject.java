// Stand-in for the AnchorTask start-up library (com.github.gdutxiaoxu:AnchorTask, not served):
// runs named tasks in dependency order, the asynchronous ones on a pool and the others on the
// thread that starts and awaits the project (later ones on the main looper). Letters are the
// names the app calls.
package com.xj.anchortask.library;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.xj.anchortask.library.log.LogUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AnchorProject {

    private final Map<String, AnchorTask> tasks;
    private final Map<String, Set<String>> dependencies;
    private final ThreadPoolExecutor executor;
    private final Set<String> started = new HashSet<>();
    private final Set<String> finished = new HashSet<>();
    private final BlockingQueue<AnchorTask> mainQueue = new LinkedBlockingQueue<>();
    private boolean awaiting;

    private AnchorProject(Builder builder) {
        tasks = builder.tasks;
        dependencies = builder.dependencies;
        executor = builder.executor != null ? builder.executor : TaskExecutorManager.d().c();
    }

    /** start: dispatches every task that depends on none. */
    public AnchorProject g() {
        synchronized (this) {
            awaiting = true;
        }
        for (String name : tasks.keySet()) {
            if (dependencies.get(name).isEmpty()) {
                dispatch(name);
            }
        }
        return this;
    }

    /** await: runs main-thread tasks here until all tasks end or the time is up. */
    public void b(long timeoutMillis) {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        try {
            while (!isFinished()) {
                long left = deadline - System.currentTimeMillis();
                if (left <= 0) {
                    break;
                }
                AnchorTask task = mainQueue.poll(left, TimeUnit.MILLISECONDS);
                if (task != null) {
                    runTask(task);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        List<AnchorTask> rest = new ArrayList<>();
        synchronized (this) {
            awaiting = false;
            mainQueue.drainTo(rest);
        }
        for (AnchorTask task : rest) {
            postMain(task);
        }
    }

    public synchronized boolean isFinished() {
        return finished.size() == tasks.size();
    }

    private void dispatch(String name) {
        AnchorTask task;
        synchronized (this) {
            if (!started.add(name)) {
                return;
            }
            task = tasks.get(name);
            if (task.isRunOnMainThread()) {
                if (awaiting) {
                    mainQueue.add(task);
                } else {
                    postMain(task);
                }
                return;
            }
        }
        executor.execute(() -> runTask(task));
    }

    private void postMain(AnchorTask task) {
        new Handler(Looper.getMainLooper()).post(() -> runTask(task));
    }

    private void runTask(AnchorTask task) {
        LogUtils.d("start " + task.getTaskName() + " on " + Thread.currentThread().getName());
        try {
            task.run();
        } finally {
            List<String> ready = new ArrayList<>();
            synchronized (this) {
                finished.add(task.getTaskName());
                for (Map.Entry<String, Set<String>> entry : dependencies.entrySet()) {
                    if (!started.contains(entry.getKey()) && finished.containsAll(entry.getValue())) {
                        ready.add(entry.getKey());
                    }
                }
            }
            for (String name : ready) {
                dispatch(name);
            }
        }
    }

    public static class Builder {
        private final Map<String, AnchorTask> tasks = new LinkedHashMap<>();
        private final Map<String, Set<String>> dependencies = new LinkedHashMap<>();
        private IAnchorTaskCreator creator;
        private ThreadPoolExecutor executor;
        private String current;

        /** setContext */
        public Builder m(Application application) {
            return this;
        }

        /** setLogLevel */
        public Builder o(LogUtils.LogLevel level) {
            LogUtils.setLogLevel(level);
            return this;
        }

        /** setAnchorTaskCreator */
        public Builder l(IAnchorTaskCreator taskCreator) {
            creator = taskCreator;
            return this;
        }

        /** addTask: later afterTask calls apply to this task. */
        public Builder b(String taskName) {
            AnchorTask task = creator == null ? null : creator.createTask(taskName);
            if (task == null) {
                throw new IllegalArgumentException("no task created for " + taskName);
            }
            tasks.put(taskName, task);
            dependencies.put(taskName, new HashSet<>());
            current = taskName;
            return this;
        }

        /** afterTask: the last added task runs after the named one. */
        public Builder c(String dependTaskName) {
            if (current == null) {
                throw new IllegalStateException("afterTask before any addTask");
            }
            dependencies.get(current).add(dependTaskName);
            return this;
        }

        /** setThreadPoolExecutor */
        public Builder p(ThreadPoolExecutor threadPoolExecutor) {
            executor = threadPoolExecutor;
            return this;
        }

        /** build: every dependency must be a task of the project, with no cycle. */
        public AnchorProject d() {
            Set<String> done = new HashSet<>();
            while (done.size() < tasks.size()) {
                boolean progress = false;
                for (Map.Entry<String, Set<String>> entry : dependencies.entrySet()) {
                    for (String depend : entry.getValue()) {
                        if (!tasks.containsKey(depend)) {
                            throw new IllegalStateException(entry.getKey() + " depends on unknown task " + depend);
                        }
                    }
                    if (!done.contains(entry.getKey()) && done.containsAll(entry.getValue())) {
                        done.add(entry.getKey());
                        progress = true;
                    }
                }
                if (!progress) {
                    throw new IllegalStateException("start-up tasks depend on each other in a cycle");
                }
            }
            return new AnchorProject(this);
        }
    }
}
