/*
 * Sends one pay server command and reports its reply once. send frames the given parts with
 * RequestEncoder, encrypts the frame with the app key and submits it, passing reply as the sink,
 * this as the state listener and the main handler. On Finished the reply is decrypted and decoded,
 * and the item of type retCmd reaches the listener as a PacketReader. retCmd, listener and reply
 * are fields that a new send overwrites, so one instance serves one request at a time.
 */
package com.belsanex.ganga.yj.pay;

import android.content.Context;

import com.belsanex.ganga.base.IUtils;
import com.belsanex.ganga.ui.usercenter.ByteWriter;
import com.belsanex.ganga.ui.usercenter.RequestExecutor;
import com.belsanex.ganga.ui.usercenter.RequestOptions;
import com.belsanex.ganga.ui.usercenter.StateListener;
import com.belsanex.ganga.ui.usercenter.TaskState;
import com.belsanex.ganga.utils.IHttpListener;
import com.belsanex.ganga.utils.PacketReader;

import java.util.ArrayList;

/**
 * Sends ComReq's parts to the pay server (IUtils.REQUEST_SERVER_URL) in one frame, encrypted with
 * IUtils.encrypt, and hands the reply item of type retCmd to the listener on the main thread.
 */
public final class PayRequester implements StateListener {
	private final ByteWriter reply = new ByteWriter();
	private int retCmd;
	private IHttpListener listener;

	public void send(Context context, boolean isPost, @SuppressWarnings("rawtypes") ArrayList reqs, int retCmd,
			IHttpListener listener) {
		this.retCmd = retCmd;
		this.listener = listener;
		try {
			RequestEncoder encoder = new RequestEncoder(true);
			for (Object part : reqs) {
				encoder.addPart((Codec) part);
			}
			RequestOptions request = new RequestOptions(new String(IUtils.REQUEST_SERVER_URL), reply, this,
					IUtils.getMainHandler());
			request.put(RequestOptions.BODY, IUtils.encrypt(encoder.encode(), IUtils.appKey));
			if (new RequestExecutor().submit(request, true) != null) {
				return;
			}
		} catch (Exception e) {
			Logger.log("PayRequester: " + e);
		}
		// Reached when encoding or submitting throws or submit returns null, so a request that
		// never started still reaches the listener.
		listener.response(false, null, "request failed");
	}

	@Override
	public void onStateChanged(TaskState state) {
		if (state == TaskState.Started) {
			return;
		}
		if (state == TaskState.Finished) {
			ResponseDecoder decoder = new ResponseDecoder(true);
			decoder.registerParser(retCmd, new PayloadItemParser(retCmd));
			ParsedItems items = decoder.decode(IUtils.decrypt(reply.toByteArray(), IUtils.appKey));
			PayloadItem item = items == null ? null : (PayloadItem) items.get(retCmd);
			if (item != null) {
				listener.response(true, new PacketReader(item.body.toByteArray()), "");
				return;
			}
		}
		// Covers every state other than Started and Finished, and a Finished reply that fails to
		// decode or has no item of type retCmd.
		listener.response(false, null, "network error");
	}
}
