package com.belsanex.ganga.yj.pay;

/** Parses the body of one reply item. */
public interface Parser {
	/**
	 * Reads length bytes from offset; the buffer is the whole reply.
	 */
	Item parse(byte[] buffer, int offset, int length);
}
