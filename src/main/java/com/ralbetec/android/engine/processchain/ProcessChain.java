/*
 * Runs a list of steps one after another, then an optional final step. Each added step gets a back
 * reference to the chain so it can call next when finished, and start, next and reset share the
 * one index cursor.
 */
package com.ralbetec.android.engine.processchain;

import com.ralbetec.android.engine.interfaces.IProcess;
import com.ralbetec.android.engine.interfaces.IThenProcess;

import java.util.ArrayList;
import java.util.List;

/**
 * 简单的线性处理链
 */
public class ProcessChain {
  private int index;
  private IThenProcess thenProcess;
  public final List<IProcess> processes = new ArrayList<>();

  public ProcessChain addProcess(IProcess process) {
    process.setChain(this);
    processes.add(process);
    return this;
  }

  public void next() {
    // E.g. with two steps, start runs step 0, the first next runs step 1 and the second next runs
    // the final step; each further next moves past the end and runs it again.
    if (++index < processes.size()) {
      processes.get(index).execute();
    } else {
      if (thenProcess != null) {
        thenProcess.execute();
      }
    }
  }

  public void start() {
    if (!processes.isEmpty()) {
      index = 0;
      processes.get(0).execute();
    }
  }

  public void reset() {
    index = 0;
    processes.clear();
    thenProcess = null;
  }

  public ProcessChain then(IThenProcess thenProcess) {
    this.thenProcess = thenProcess;
    return this;
  }

}
