/*
 * Request task states; UploadTask treats every state except Started as the end of the request.
 */
package com.belsanex.ganga.ui.usercenter;

/** 请求任务的状态 */
public enum TaskState
{
	Stopped, Started, Finished, Error, Canceled
}
