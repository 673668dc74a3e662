/*
 * Hands request bodies to CommonHttpRequest. sendRequest copies the packet's written bytes into a
 * fresh ByteWriter and passes it on with the ids and callback, while sendBean passes the bean
 * itself along with the command id.
 */
package com.belsanex.ganga.ui.usercenter;

import android.content.Context;

/** 请求发送器 */
public final class RequestSender
{
	private CommonHttpRequest client = new CommonHttpRequest();

	/**
	 * 发送数据包请求
	 * 
	 * @param requestParam
	 *            请求参数
	 */
	public final void sendRequest(
			Context context, int requestParam, RequestPacket packet,
			int protoId, int cmdId, ResponseCallback callback)
	{
		ByteWriter bodyBuffer = new ByteWriter();
		bodyBuffer.writeBytes(packet.writer.toByteArray());
		client.executeWithBody(
				context, requestParam, bodyBuffer, protoId, cmdId, callback);
	}

	/**
	 * 发送带有可编码对象的请求
	 * 
	 * @param requestParam
	 *            请求参数
	 */
	public final void sendBean(
			Context context, int requestParam, TypedField bean, int protoId,
			int cmdId, ResponseCallback callback)
	{
		client.execute(context, requestParam, bean, cmdId, callback);
	}
}
