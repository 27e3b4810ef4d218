/*
 * Relays download task events to an UpGradeAppDialog. setListener stores the dialog, and later
 * running, failure and completion callbacks call its matching methods, so setListener must come
 * first or obj stays null.
 */
package com.renrevex.base_module.widget.upgrade;

import com.arialyy.aria.core.scheduler.NormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

public final class UpGradeAppDialog$$DownloadListenerProxy
    extends NormalTaskListener<DownloadTask> {
  private UpGradeAppDialog obj;

  @Override
  public void onTaskRunning(DownloadTask task) {
    obj.running(task);
  }

  @Override
  public void onTaskFail(DownloadTask task, Exception e) {
    obj.taskFail(task);
  }

  @Override
  public void onTaskComplete(DownloadTask task) {
    obj.taskComplete(task);
  }

  @Override
  public void setListener(Object listener) {
    obj = (UpGradeAppDialog) listener;
  }
}
