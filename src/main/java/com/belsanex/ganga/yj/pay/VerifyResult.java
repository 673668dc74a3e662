package com.belsanex.ganga.yj.pay;

/** What a web pay session key says: the result code (0 paid) and the request time it answers. */
final class VerifyResult {
	/** Not 0 until the key carries a code. */
	int code = -1;
	/**
	 * Zero until a key is read into it.
	 */
	long timestamp;
}
