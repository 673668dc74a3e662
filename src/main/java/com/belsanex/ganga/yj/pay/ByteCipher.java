package com.belsanex.ganga.yj.pay;

import java.util.Random;

/**
 * The pay protocol's byte cipher. The output starts with a 4-byte random salt; every following
 * byte is XORed with a key stream seeded by the salt and the key index, so decrypt needs only the
 * key index.
 */
public final class ByteCipher {

	public static byte[] encrypt(byte[] plain, int key, Random random) {
		int salt = random.nextInt();
		byte[] out = new byte[plain.length + 4];
		out[0] = (byte) (salt >> 24);
		out[1] = (byte) (salt >> 16);
		out[2] = (byte) (salt >> 8);
		out[3] = (byte) salt;
		xor(plain, 0, out, 4, plain.length, salt, key);
		return out;
	}

	public static byte[] decrypt(byte[] cipher, int key) {
		// Fewer than four bytes cannot hold the salt.
		if (cipher == null || cipher.length < 4) {
			return null;
		}
		// Rebuilds the salt high byte first, the order encrypt wrote it in.
		int salt = (cipher[0] & 0xff) << 24 | (cipher[1] & 0xff) << 16 | (cipher[2] & 0xff) << 8 | (cipher[3] & 0xff);
		byte[] out = new byte[cipher.length - 4];
		xor(cipher, 4, out, 0, out.length, salt, key);
		return out;
	}

	private static void xor(byte[] in, int inOff, byte[] out, int outOff, int length, int salt, int key) {
		// The same salt and key give the same stream, so xor twice restores the input; salt 1 and
		// key 2 seed 258.
		Random stream = new Random(((long) salt << 8) ^ key);
		for (int i = 0; i < length; i++) {
			out[outOff + i] = (byte) (in[inOff + i] ^ stream.nextInt(256));
		}
	}
}
