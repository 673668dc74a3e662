/*
 * Receives each state of a task; UploadTask treats Finished as success.
 */
package com.belsanex.ganga.ui.usercenter;

/** 请求任务状态变化的回调 */
public interface StateListener
{
	void onStateChanged(TaskState state);
}
