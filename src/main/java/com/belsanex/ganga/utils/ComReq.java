/*
 * Builds lists of pay-protocol messages around a PacketWriter's bytes and hands them to one shared
 * PayRequester. Every overload ends in request.send, passing retCmd and the listener along.
 */
package com.belsanex.ganga.utils;

import android.content.Context;

import com.belsanex.ganga.yj.pay.DeviceInfoMessage;
import com.belsanex.ganga.yj.pay.InitRequest;
import com.belsanex.ganga.yj.pay.CommandMessage;
import com.belsanex.ganga.yj.pay.PayRequester;
import com.belsanex.ganga.yj.pay.Payload;

import java.util.ArrayList;

/**
 * 统一请求接口
 */
public class ComReq {

	private static final int GET_PAY_PARAM_REQ = 13;
	private static final int GET_PAY_PARAM_RESP = 14;

	private PayRequester request = new PayRequester();

	/**
	 * Sends only the command message: the writer's bytes are copied into a Payload, wrapped with
	 * cmd, and sent with the caller's POST choice.
	 */
	public void request(Context context, boolean isPost, PacketWriter writer, int cmd, int retCmd, IHttpListener listener) {
		ArrayList reqs = new ArrayList();
		Payload data = new Payload();
		data.write(writer.toByteArray());

		CommandMessage app = new CommandMessage(cmd, data);
		reqs.add(app);

		request.send(context, isPost, reqs, retCmd, listener);
	}

	public void request(Context context, boolean isPost, ArrayList reqs, int cmd, int retCmd, IHttpListener listener) {
		request.send(context, isPost, reqs, retCmd, listener);
	}

	public void request(Context context, PacketWriter writer, int cmd, int retCmd, IHttpListener listener) {
		ArrayList reqs = new ArrayList();
		Payload data = new Payload();
		data.write(writer.toByteArray());

		CommandMessage app = new CommandMessage(cmd, data);

		DeviceInfoMessage deviceInfoMessage = new DeviceInfoMessage();
		deviceInfoMessage.writeFields();

		InitRequest initReq = new InitRequest();

		// Device info and init messages go before the command unless cmd is GET_PAY_PARAM_REQ or
		// retCmd is GET_PAY_PARAM_RESP; either match alone sends just the command.
		if (cmd != GET_PAY_PARAM_REQ && retCmd != GET_PAY_PARAM_RESP) {
			reqs.add(deviceInfoMessage);
			reqs.add(initReq);
		}
		reqs.add(app);

		// This overload always passes false for isPost.
		request.send(context, false, reqs, retCmd, listener);
	}

}
