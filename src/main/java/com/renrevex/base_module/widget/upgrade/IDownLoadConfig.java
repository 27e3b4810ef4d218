/*
 * Integer download task states: initial, downloading, storage error, finished.
 */
package com.renrevex.base_module.widget.upgrade;

public interface IDownLoadConfig {

    int TASK_STATUS_INIT = 0;

    int TASK_STATUS_DOWNLOADING = 1;

    int TASK_STATUS_STORAGE_ERROR = 2;

    int TASK_STATUS_FINISH = 3;
}
