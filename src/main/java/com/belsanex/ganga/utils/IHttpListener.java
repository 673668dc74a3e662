package com.belsanex.ganga.utils;

/**
 * 连接返回监听
 */
public interface IHttpListener {

	/**
	 * data carries the reply body to be parsed with PacketReader.
	 */
	void response(boolean success, PacketReader data, String info);
}
