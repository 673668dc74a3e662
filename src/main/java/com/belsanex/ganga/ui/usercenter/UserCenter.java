/*
 * Holds the user-center account state plus the static helpers it relies on. savedInfo holds the
 * last server-confirmed account data, and editInfo collects pending edits. Each request method
 * builds a RequestPacket and sends it through RequestSender. A ResponseCallback then copies
 * between the two records and pushes savedInfo into UserInfo via applyUserInfo. The static helpers
 * cover stream copying, AES-CBC with a key that also supplies the IV, MD5 hex digests, and
 * name-based resource lookup through a shared static Context.
 */
package com.belsanex.ganga.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.belsanex.ganga.usercenter.info.UserInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import lombok.SneakyThrows;

public class UserCenter {
	/**
	 * Shared by every name-based lookup. Each helper that takes a Context overwrites it before
	 * resolving, and getResourceId reads it directly, so it must already be set before
	 * getResourceId is called on its own.
	 */
	public static Context context;
	private static UserCenter instance;
	/**
	 * Null until GetUserInfoCallback fills it. applyUserInfo and the commits in the other
	 * callbacks dereference it, while syncUserInfo treats null as nothing to sync.
	 */
	AccountInfo savedInfo = null;
	/**
	 * Holds pending edits: the setters write here, and the callbacks copy it into savedInfo only
	 * after the server accepts.
	 */
	public AccountInfo editInfo = new AccountInfo(this);

	public static void copyStream(InputStream in,
			OutputStream out, int bufferSize,
			TimeCallback callback) {
		// A length of -1 means copy until the end of the stream.
		copyStream(in, -1L, out, bufferSize,
				callback);
	}

	@SneakyThrows
	public static void copyStream(InputStream in, long length,
			OutputStream out, int bufferSize,
			TimeCallback callback) {
		// A zero length copies nothing. A non-positive buffer size becomes 4096, and a known
		// length below the buffer size shrinks the buffer; for example, length 100 with size 4096
		// allocates 100 bytes.
		if (length == 0L)
			return;
		if (bufferSize <= 0)
			bufferSize = 4096;
		if (length > 0L ? length < bufferSize : false)
			bufferSize = (int) length;
		byte[] buffer = new byte[bufferSize];
		int count;
		if (length < 0L) {
			// Unknown length: copy until read returns -1, passing each non-empty chunk's byte
			// count to the callback.
			while (true) {
				int read = in.read(buffer, 0, bufferSize);
				if (read < 0)
					break;
				if (read > 0) {
					out.write(buffer, 0, read);
					if (callback != null)
						callback.onTime(read);
				}
			}
		} else {
			// Known length: each pass reads at most the remaining bytes. Hitting the end of the
			// stream first throws an IOException, which @SneakyThrows lets escape without being
			// declared.
			while (length > 0L) {
				count = in.read(buffer, 0,
						Math.min((int) length, bufferSize));
				if (count < 0)
					throw new IOException("unexpected end of stream");
				if (count > 0) {
					out.write(buffer, 0, count);
					if (callback != null)
						callback.onTime(count);
					length -= count;
				}
			}
		}
	}

	public static byte[] decrypt(byte[] data, String key) {
		// The key string is turned into bytes with the platform default charset.
		return decryptAes(data, key.getBytes());
	}

	public static byte[] decryptAes(byte[] data,
			byte[] key) {
		try {
			byte[] iv = new byte[16];
			byte[] keyBytes = new byte[16];
			// the first 16 key bytes form the IV, the next 16 the AES key; a shorter key leaves zeros
			for (int i = 0;; i++) {
				// The loop exits at index 16 or at the end of the key. A 32-byte key fills both
				// arrays, and any bytes past 32 are ignored.
				if ((i >= 16) || (i >= key.length)) {
					IvParameterSpec ivSpec = new IvParameterSpec(
							iv);
					SecretKeySpec keySpec = new SecretKeySpec(
							keyBytes, "AES");
					Cipher cipher = Cipher
							.getInstance("AES/CBC/PKCS5Padding");
					cipher.init(Cipher.DECRYPT_MODE, keySpec,
							ivSpec);
					byte[] result = cipher
							.doFinal(data);
					return result;
				}
				iv[i] = key[i];
				if (i + 16 < key.length)
					keyBytes[i] = key[(i + 16)];
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		}
		// Any cipher failure, such as a wrong key or corrupt padding, is printed and becomes a
		// null result, so callers must check for null.
		return null;
	}

	public static byte[] encrypt(byte[] data, String key) {
		return encryptAes(data, key.getBytes());
	}

	public static byte[] encryptAes(byte[] data,
			byte[] key) {
		try {
			byte[] iv = new byte[16];
			byte[] keyBytes = new byte[16];
			// the first 16 key bytes form the IV, the next 16 the AES key; a shorter key leaves zeros
			for (int i = 0;; i++) {
				if ((i >= 16) || (i >= key.length)) {
					IvParameterSpec ivSpec = new IvParameterSpec(
							iv);
					SecretKeySpec keySpec = new SecretKeySpec(
							keyBytes, "AES");
					Cipher cipher = Cipher
							.getInstance("AES/CBC/PKCS5Padding");
					cipher.init(Cipher.ENCRYPT_MODE, keySpec,
							ivSpec);
					byte[] result = cipher
							.doFinal(data);
					return result;
				}
				iv[i] = key[i];
				if (i + 16 < key.length)
					keyBytes[i] = key[(i + 16)];
			}
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (BadPaddingException e) {
			e.printStackTrace();
		} catch (InvalidAlgorithmParameterException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static View findViewByName(Context context, View view, String name) {
		UserCenter.context = context;
		// The id is resolved by name at call time, and a missing name yields id 0.
		return view.findViewById(getResourceId("id", name));
	}

	public static int getArrayId(Context context, String name) {
		UserCenter.context = context;
		return getResourceId("array", name);
	}

	public static int getDrawableId(Context context, String name) {
		UserCenter.context = context;
		return getResourceId("drawable", name);
	}

	public static UserCenter getInstance() {
		// Created on the first call; later calls return the same object.
		if (instance == null)
			instance = new UserCenter();
		return instance;
	}

	public static int getLayoutId(Context context, String name) {
		UserCenter.context = context;
		return getResourceId("layout", name);
	}

	public static int getResourceId(String type, String name) {
		// Returns 0 when no resource of that type and name exists. Throws if context was never
		// set.
		return context.getResources().getIdentifier(name, type,
				context.getPackageName());
	}

	public static int getStyleId(Context context, String name) {
		UserCenter.context = context;
		return getResourceId("style", name);
	}

	public static String getStringByName(Context context, String name) {
		UserCenter.context = context;
		// Unlike the id helpers, an unknown name here throws instead of returning 0, because
		// getString rejects id 0.
		return context.getResources().getString(getResourceId("string", name));
	}

	public static int getViewId(Context context, String name) {
		UserCenter.context = context;
		return getResourceId("id", name);
	}

	/**
	 * Returns the MD5 digest of the message's default-charset bytes as 32 uppercase hex
	 * characters, or null if hashing fails.
	 */
	public static String md5(String message) {
		int i = 0;
		char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'A', 'B', 'C', 'D', 'E', 'F' };
		String result = null;
		try {
			byte[] bytes = message.getBytes();
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(bytes);
			byte[] hash = digest.digest();
			int length = hash.length;
			char[] chars = new char[length * 2];
			int pos = 0;
			while (i < length) {
				// Each byte becomes two characters, high nibble first. Masking with 0xF drops the
				// sign extension; for example, byte 0xAB (-85) gives 'A' and then 'B'.
				int b = hash[i];
				int next = pos + 1;
				chars[pos] = hexDigits[(0xF & b >>> 4)];
				pos = next + 1;
				chars[next] = hexDigits[(b & 0xF)];
				i++;
			}
			result = new String(chars);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@SneakyThrows
	public static byte[] readStream(InputStream in,
			int length, int bufferSize, TimeCallback callback) {
		byte[] buffer;
		// A zero length gives an empty array. A positive length reads exactly that many bytes and
		// throws IOException if the stream ends early. A negative length reads to the end of the
		// stream through copyStream, which is the only path that uses bufferSize.
		if (length == 0) {
			buffer = new byte[0];
		} else {
			if (length > 0) {
				buffer = new byte[length];
				int offset = 0;
				while (offset < length) {
					int read = in.read(buffer, offset, length - offset);
					if (read < 0)
						throw new IOException("unpected end of stream");
					offset += read;
					if (callback != null)
						callback.onTime(read);
				}
			} else {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				try {
					copyStream(in, -1L, out, bufferSize,
							callback);
				} finally {
					out.close();
				}
				buffer = out.toByteArray();
			}
		}
		return buffer;
	}

	/**
	 * Pushes savedInfo into UserInfo field by field, so savedInfo must be non-null.
	 */
	public final void applyUserInfo() {
		UserInfo.setNickName(this.savedInfo.nickName);
		UserInfo.setRegState(this.savedInfo.regState);
		UserInfo.setSex(this.savedInfo.sex);
		UserInfo.setAge(this.savedInfo.age);
		UserInfo.setEmail(this.savedInfo.email);
		UserInfo.setUserName(this.savedInfo.userName);
		UserInfo.setRegType(this.savedInfo.regType);
	}

	public final void changePassword(Context context, String oldPassword,
			String newPassword, RequestCallback callback) {
		// Both passwords are sent as MD5 hex. The plain new password goes only to the callback,
		// which stores it on success.
		RequestPacket packet = new RequestPacket();
		packet.writeString(md5(oldPassword), 2);
		packet.writeString(md5(newPassword), 2);
		new RequestSender().sendRequest(context, 2, packet,
				RequestCodes.CHANGE_PASSWORD_MAIN, RequestCodes.CHANGE_PASSWORD_SUB,
				new ChangePasswordCallback(this, newPassword,
						callback));
	}

	public final void getUserInfo(Activity activity,
			RequestCallback callback) {
		RequestPacket packet = new RequestPacket();
		packet.writeString("getUserInfo", 2);
		new RequestSender().sendRequest(activity, 2, packet,
				RequestCodes.GET_USER_INFO_MAIN, RequestCodes.GET_USER_INFO_SUB,
				new GetUserInfoCallback(this, callback));
	}

	/**
	 * These setters only touch editInfo; nothing is sent or saved until a request succeeds.
	 */
	public final void setEmail(String email) {
		this.editInfo.email = email;
	}

	public final void setRegState(int regState) {
		this.editInfo.regState = regState;
	}

	public final void syncUserInfo(Activity activity,
			RequestCallback callback) {
		// without saved info there is nothing to compare, so nothing is sent
		boolean unchanged = true;
		if (this.savedInfo != null) {
			// Each comparison runs only if all earlier ones matched, so the first difference
			// leaves the remaining flags false and makes unchanged false.
			boolean sameNickName = this.savedInfo.nickName
					.equals(this.editInfo.nickName);
			boolean sameAge = false;
			if (sameNickName) {
				sameAge = this.savedInfo.age == this.editInfo.age;
			}
			boolean sameSex = false;
			if (sameAge) {
				sameSex = this.savedInfo.sex == this.editInfo.sex;
			}
			boolean sameRegState = false;
			if (sameSex) {
				sameRegState = this.savedInfo.regState == this.editInfo.regState;
			}
			boolean sameEmail = false;
			if (sameRegState) {
				sameEmail = this.savedInfo.email.equals(this.editInfo.email);
			}
			boolean sameUserName = false;
			if (sameEmail) {
				sameUserName = this.savedInfo.userName
						.equals(this.editInfo.userName);
			}
			unchanged = sameUserName && this.savedInfo.regType == this.editInfo.regType;
		}
		// When nothing changed, success is reported at once without contacting the server.
		if (unchanged) {
			if (callback != null)
				callback.RequestResult(true, "success");
			return;
		}
		// Any differing field triggers the request, but the packet carries only nickName, age and
		// sex. On success, ModifyInfoCallback copies all of editInfo into savedInfo.
		RequestPacket packet = new RequestPacket();
		packet.writeString(this.editInfo.nickName, 2);
		packet.writeByte(this.editInfo.age);
		packet.writeByte(this.editInfo.sex);
		new RequestSender().sendRequest(activity, 2, packet,
				RequestCodes.MODIFY_INFO_MAIN, RequestCodes.MODIFY_INFO_SUB,
				new ModifyInfoCallback(this, callback));
	}
}
