/*
 * Stand-in for the name Aria's annotation-generated download proxies extend: Aria 3.8.16 (served)
 * calls this listener AptNormalTaskListener, so the old name simply extends it.
 */
package com.arialyy.aria.core.scheduler;

import com.arialyy.aria.core.task.ITask;

public class NormalTaskListener<TASK extends ITask> extends AptNormalTaskListener<TASK> {
}
