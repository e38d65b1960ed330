/*
 * Runs application startup as a named set of tasks through the anchortask AnchorProject, with the
 * tasks built by ApplicationAnchorTaskCreator. In the main process the project is given a
 * dedicated daemon thread pool, which shutdown stops and clears. One shared instance is reached
 * through getInstance.
 */
package com.ralbetec.jalnoren.android.init;

import android.app.Application;

import androidx.annotation.Keep;

import com.ralbetec.jalnoren.android.init.task.ApplicationAnchorTaskCreator;
import com.xj.anchortask.library.AnchorProject;
import com.xj.anchortask.library.TaskExecutorManager;
import com.xj.anchortask.library.log.LogUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;

@Keep
public class AnchorProjectUtil {

    /**
     * The pool is created lazily by createThreadPoolExecutor and set back to null by shutdown, so
     * it can be built again afterwards.
     */
    private ThreadPoolExecutor cpuThreadPoolExecutor;
    private ApplicationAnchorTaskCreator applicationAnchorTaskCreator = null;
    /**
     * A task the pool rejects, for example one submitted after shutdown, still runs. It goes to
     * the executor returned by TaskExecutorManager.d().c() when that is non-null, and otherwise to
     * a newly created cached thread pool.
     */
    private RejectedExecutionHandler mHandler = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
            ThreadPoolExecutor sexecutor = TaskExecutorManager.d().c();
            if (null != sexecutor) {
                sexecutor.execute(r);
            } else {
                Executors.newCachedThreadPool().execute(r);
            }
        }
    };

    /**
     * The core size is at least 5: for example, 8 CPUs give core 8 and max 9, while 4 CPUs give
     * core 5 and max 6. Because the LinkedBlockingQueue has no bound, extra tasks wait in the
     * queue instead of starting threads beyond the core size.
     */
    private ThreadPoolExecutor createThreadPoolExecutor() {
        if (cpuThreadPoolExecutor == null) {
            int cpuCount = Runtime.getRuntime().availableProcessors();
            int corePoolSize = Math.max(5, cpuCount);
            int maximumPoolSize = corePoolSize + 1;
            // Daemon threads named app-start-1, app-start-2 and so on do not keep the JVM alive.
            BasicThreadFactory threadFactory = new BasicThreadFactory.Builder().namingPattern("app-start-%d").daemon(true).build();
            cpuThreadPoolExecutor = new ThreadPoolExecutor(corePoolSize,
                    maximumPoolSize,
                    15L,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    threadFactory, mHandler);
            // With a 15-second keep-alive, even core threads end when idle, so the pool shrinks to
            // zero threads once startup work stops.
            cpuThreadPoolExecutor.allowCoreThreadTimeOut(true);
        }
        return cpuThreadPoolExecutor;
    }

    public static AnchorProjectUtil getInstance() {
        // The holder class is initialised on the first call, which creates the single instance
        // lazily under the JVM's class-initialisation locking.
        return SingletonHolder.instance;
    }

    private static final class SingletonHolder {
        public static AnchorProjectUtil instance = new AnchorProjectUtil();
    }

    private AnchorProjectUtil() {

    }


    public void init(Application mApplication) {
        // Each call builds a new task creator and a new project and runs it again; nothing
        // prevents repeated calls.
        applicationAnchorTaskCreator = new ApplicationAnchorTaskCreator(mApplication);
        AnchorProject.Builder builder = new AnchorProject.Builder();
        builder.m(mApplication)
                .o(LogUtils.LogLevel.NONE)
                .l(applicationAnchorTaskCreator)


                //初始化屏幕分辨率过大的任务
                .b("InitAutoSizeTask")

                //初始化aRouter任务
                .b("InitArouterAnchorTask")
                //初始化适老化
                .b("InitPbcSpAvatarsAnchorTask")
                //首任务
                .b("InitFirstAnchorTask")


                .c("InitPbcSpAvatarsAnchorTask")

                .c("InitArouterAnchorTask")


                //初始化开发者模型
                .b("InitDeveloperAnchorTask")

                .c("InitPbcSpAvatarsAnchorTask")
                .b("InitBrowserAnchorTask")
                .b("InitNetWorkAnchorTask")
                .c("InitDeveloperAnchorTask")


                .b("InitPbcBaseModuleAnchorTask")


                .b("PbcTaskModule")


                .c("InitNetWorkAnchorTask")


                .b("InitDownloadTaskModule")


                .c("InitNetWorkAnchorTask")

                .c("InitArouterAnchorTask")

                .b("LiteAppTaskModule")

                .c("InitNetWorkAnchorTask")

                .b("initAdModuleAnchorTask")

                .c("InitNetWorkAnchorTask")

                .b("InitAnalysisModuleAnchorTask")
                .c("InitNetWorkAnchorTask")

                .b("InitAccountModuleAnchorTask")

                .c("InitNetWorkAnchorTask")

                .b("InitSharjahModuleAnchorTask")
                .c("InitNetWorkAnchorTask")

                .b("InitIdleModuleAnchorTask")
                .c("InitDeveloperAnchorTask")


                .c("InitArouterAnchorTask");
        // Only the main process gets the custom pool; other processes keep whatever executor the
        // builder uses by default.
        if (applicationAnchorTaskCreator.isMainProcess()) {
            builder.p(createThreadPoolExecutor());
        }

        AnchorProject anchorProject = builder.d();
        printTaskProcessInfo(anchorProject);
        anchorProject
                .g()
                .b(1000L);
    }

    public void shutdown() {
        // shutdown lets tasks already queued finish but accepts no new ones. Clearing the field
        // makes the next createThreadPoolExecutor call build a fresh pool.
        if (cpuThreadPoolExecutor != null) {
            cpuThreadPoolExecutor.shutdown();
            cpuThreadPoolExecutor = null;
        }
    }

    private void printTaskProcessInfo(AnchorProject anchorProject) {

    }
}
