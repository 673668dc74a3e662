/*
 * Dispatches request options to the first registered task factory whose URL match accepts them.
 * The list starts with one DefaultTaskFactory, and submit walks it in insertion order, creates the
 * task and optionally starts it.
 */
package com.belsanex.ganga.ui.usercenter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class RequestExecutor
{
  private List processors = new ArrayList();

  public RequestExecutor()
  {
    this.processors.add(new DefaultTaskFactory());
  }

  /**
   * The first matching factory wins. Returns null when none accepts config.url, and leaves the
   * task unstarted when autoStart is false.
   */
  public final Task submit(RequestOptions config, boolean autoStart)
  {
    for (Iterator it = this.processors.iterator(); it.hasNext(); ) {
      TaskFactory factory = (TaskFactory)it.next();
      if (factory.matchesUrl(config.url)) {
        Task task = factory.createTask(config);
        if (autoStart) {
          task.start();
        }
        return task;
      }
    }

    return null;
  }
}
