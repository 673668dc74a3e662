package com.belsanex.ganga.statistics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ProcessorChain
{
  private List processors = new ArrayList();

  public ProcessorChain()
  {
    this.processors.add(new DefaultProcessor());
  }

  public final Task findProcessor(RequestConfig config, boolean autoStart)
  {
    for (Iterator it = this.processors.iterator(); it.hasNext(); ) {
      TaskFactory pf = (TaskFactory)it.next();
      if (pf.isAllowed(config.requestType)) {
        Task task = pf.createTask(config);
        if (autoStart) {
          task.start();
        }
        return task;
      }
    }

    return null;
  }
}
