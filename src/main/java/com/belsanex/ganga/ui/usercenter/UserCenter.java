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
	public static Context context;
	private static UserCenter instance;
	AccountInfo savedInfo = null;
	public AccountInfo editInfo = new AccountInfo(this);

	public static void copyStream(InputStream paramInputStream,
			OutputStream paramOutputStream, int paramInt,
			TimeCallback paramTimeCallback) {
		copyStream(paramInputStream, -1L, paramOutputStream, paramInt,
				paramTimeCallback);
	}

	@SneakyThrows
	public static void copyStream(InputStream paramInputStream, long paramLong,
			OutputStream paramOutputStream, int paramInt,
			TimeCallback paramTimeCallback) {
		if (paramLong == 0L)
			return;
		if (paramInt <= 0)
			paramInt = 4096;
		if (paramLong > 0L ? paramLong < paramInt : false)
			paramInt = (int) paramLong;
		byte[] arrayOfByte = new byte[paramInt];
		int i;
		if (paramLong < 0L) {
			while (true) {
				int j = paramInputStream.read(arrayOfByte, 0, paramInt);
				if (j < 0)
					break;
				if (j > 0) {
					paramOutputStream.write(arrayOfByte, 0, j);
					if (paramTimeCallback != null)
						paramTimeCallback.onTime(j);
				}
			}
		} else {
			while (paramLong > 0L) {
				i = paramInputStream.read(arrayOfByte, 0,
						Math.min((int) paramLong, paramInt));
				if (i < 0)
					throw new IOException("unexpected end of stream");
				if (i > 0) {
					paramOutputStream.write(arrayOfByte, 0, i);
					if (paramTimeCallback != null)
						paramTimeCallback.onTime(i);
					paramLong -= i;
				}
			}
		}
	}

	public static byte[] decrypt(byte[] paramArrayOfByte, String paramString) {
		return decryptAes(paramArrayOfByte, paramString.getBytes());
	}

	public static byte[] decryptAes(byte[] paramArrayOfByte1,
			byte[] paramArrayOfByte2) {
		try {
			byte[] arrayOfByte1 = new byte[16];
			byte[] arrayOfByte2 = new byte[16];
			// the first 16 key bytes form the IV, the next 16 the AES key; a shorter key leaves zeros
			for (int i = 0;; i++) {
				if ((i >= 16) || (i >= paramArrayOfByte2.length)) {
					IvParameterSpec localIvParameterSpec = new IvParameterSpec(
							arrayOfByte1);
					SecretKeySpec localSecretKeySpec = new SecretKeySpec(
							arrayOfByte2, "AES");
					Cipher localCipher = Cipher
							.getInstance("AES/CBC/PKCS5Padding");
					localCipher.init(Cipher.DECRYPT_MODE, localSecretKeySpec,
							localIvParameterSpec);
					byte[] arrayOfByte3 = localCipher
							.doFinal(paramArrayOfByte1);
					return arrayOfByte3;
				}
				arrayOfByte1[i] = paramArrayOfByte2[i];
				if (i + 16 < paramArrayOfByte2.length)
					arrayOfByte2[i] = paramArrayOfByte2[(i + 16)];
			}
		} catch (NoSuchAlgorithmException localNoSuchAlgorithmException) {
			localNoSuchAlgorithmException.printStackTrace();
		} catch (NoSuchPaddingException localNoSuchPaddingException) {
			localNoSuchPaddingException.printStackTrace();
		} catch (InvalidKeyException localInvalidKeyException) {
			localInvalidKeyException.printStackTrace();
		} catch (IllegalBlockSizeException localIllegalBlockSizeException) {
			localIllegalBlockSizeException.printStackTrace();
		} catch (BadPaddingException localBadPaddingException) {
			localBadPaddingException.printStackTrace();
		} catch (InvalidAlgorithmParameterException localInvalidAlgorithmParameterException) {
			localInvalidAlgorithmParameterException.printStackTrace();
		}
		return null;
	}

	public static byte[] encrypt(byte[] paramArrayOfByte, String paramString) {
		return encryptAes(paramArrayOfByte, paramString.getBytes());
	}

	public static byte[] encryptAes(byte[] paramArrayOfByte1,
			byte[] paramArrayOfByte2) {
		try {
			byte[] arrayOfByte1 = new byte[16];
			byte[] arrayOfByte2 = new byte[16];
			// the first 16 key bytes form the IV, the next 16 the AES key; a shorter key leaves zeros
			for (int i = 0;; i++) {
				if ((i >= 16) || (i >= paramArrayOfByte2.length)) {
					IvParameterSpec localIvParameterSpec = new IvParameterSpec(
							arrayOfByte1);
					SecretKeySpec localSecretKeySpec = new SecretKeySpec(
							arrayOfByte2, "AES");
					Cipher localCipher = Cipher
							.getInstance("AES/CBC/PKCS5Padding");
					localCipher.init(Cipher.ENCRYPT_MODE, localSecretKeySpec,
							localIvParameterSpec);
					byte[] arrayOfByte3 = localCipher
							.doFinal(paramArrayOfByte1);
					return arrayOfByte3;
				}
				arrayOfByte1[i] = paramArrayOfByte2[i];
				if (i + 16 < paramArrayOfByte2.length)
					arrayOfByte2[i] = paramArrayOfByte2[(i + 16)];
			}
		} catch (NoSuchAlgorithmException localNoSuchAlgorithmException) {
			localNoSuchAlgorithmException.printStackTrace();
		} catch (NoSuchPaddingException localNoSuchPaddingException) {
			localNoSuchPaddingException.printStackTrace();
		} catch (InvalidKeyException localInvalidKeyException) {
			localInvalidKeyException.printStackTrace();
		} catch (IllegalBlockSizeException localIllegalBlockSizeException) {
			localIllegalBlockSizeException.printStackTrace();
		} catch (BadPaddingException localBadPaddingException) {
			localBadPaddingException.printStackTrace();
		} catch (InvalidAlgorithmParameterException localInvalidAlgorithmParameterException) {
			localInvalidAlgorithmParameterException.printStackTrace();
		}
		return null;
	}

	public static View findViewByName(Context cxt, View view, String paramString) {
		UserCenter.context = cxt;
		return view.findViewById(getResourceId("id", paramString));
	}

	public static int getArrayId(Context cxt, String paramString) {
		UserCenter.context = cxt;
		return getResourceId("array", paramString);
	}

	public static int getDrawableId(Context cxt, String paramString) {
		UserCenter.context = cxt;
		return getResourceId("drawable", paramString);
	}

	public static UserCenter getInstance() {
		if (instance == null)
			instance = new UserCenter();
		return instance;
	}

	public static int getLayoutId(Context cxt, String paramString) {
		UserCenter.context = cxt;
		return getResourceId("layout", paramString);
	}

	public static int getResourceId(String paramString1, String paramString2) {
		return context.getResources().getIdentifier(paramString2, paramString1,
				context.getPackageName());
	}

	public static int getStyleId(Context cxt, String paramString) {
		UserCenter.context = cxt;
		return getResourceId("style", paramString);
	}

	public static String getStringByName(Context cxt, String paramString) {
		UserCenter.context = cxt;
		return context.getResources().getString(getResourceId("string", paramString));
	}

	public static int getViewId(Context cxt, String paramString) {
		UserCenter.context = cxt;
		return getResourceId("id", paramString);
	}

	public static String md5(String paramString) {
		int i = 0;
		char[] arrayOfChar1 = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'A', 'B', 'C', 'D', 'E', 'F' };
		String str = null;
		try {
			byte[] arrayOfByte1 = paramString.getBytes();
			MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
			localMessageDigest.update(arrayOfByte1);
			byte[] arrayOfByte2 = localMessageDigest.digest();
			int j = arrayOfByte2.length;
			char[] arrayOfChar2 = new char[j * 2];
			int k = 0;
			while (i < j) {
				int m = arrayOfByte2[i];
				int n = k + 1;
				arrayOfChar2[k] = arrayOfChar1[(0xF & m >>> 4)];
				k = n + 1;
				arrayOfChar2[n] = arrayOfChar1[(m & 0xF)];
				i++;
			}
			str = new String(arrayOfChar2);
		} catch (Exception localException) {
			localException.printStackTrace();
		}
		return str;
	}

	@SneakyThrows
	public static byte[] readStream(InputStream paramInputStream,
			int paramInt1, int paramInt2, TimeCallback paramTimeCallback) {
		byte[] arrayOfByte;
		if (paramInt1 == 0) {
			arrayOfByte = new byte[0];
		} else {
			if (paramInt1 > 0) {
				arrayOfByte = new byte[paramInt1];
				int i = 0;
				while (i < paramInt1) {
					int j = paramInputStream.read(arrayOfByte, i, paramInt1 - i);
					if (j < 0)
						throw new IOException("unpected end of stream");
					i += j;
					if (paramTimeCallback != null)
						paramTimeCallback.onTime(j);
				}
			} else {
				ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
				try {
					copyStream(paramInputStream, -1L, localByteArrayOutputStream, paramInt2,
							paramTimeCallback);
				} finally {
					localByteArrayOutputStream.close();
				}
				arrayOfByte = localByteArrayOutputStream.toByteArray();
			}
		}
		return arrayOfByte;
	}

	public final void applyUserInfo() {
		UserInfo.setNickName(this.savedInfo.nickName);
		UserInfo.setRegState(this.savedInfo.regState);
		UserInfo.setSex(this.savedInfo.sex);
		UserInfo.setAge(this.savedInfo.age);
		UserInfo.setEmail(this.savedInfo.email);
		UserInfo.setUserName(this.savedInfo.userName);
		UserInfo.setRegType(this.savedInfo.regType);
	}

	public final void changePassword(Context paramContext, String paramString1,
			String paramString2, RequestCallback paramRequestCallback) {
		RequestPacket localRequestPacket = new RequestPacket();
		localRequestPacket.writeString(md5(paramString1), 2);
		localRequestPacket.writeString(md5(paramString2), 2);
		new RequestSender().sendRequest(paramContext, 2, localRequestPacket,
				RequestCodes.CHANGE_PASSWORD_MAIN, RequestCodes.CHANGE_PASSWORD_SUB,
				new ChangePasswordCallback(this, paramString2,
						paramRequestCallback));
	}

	public final void getUserInfo(Activity paramActivity,
			RequestCallback paramRequestCallback) {
		RequestPacket localRequestPacket = new RequestPacket();
		localRequestPacket.writeString("getUserInfo", 2);
		new RequestSender().sendRequest(paramActivity, 2, localRequestPacket,
				RequestCodes.GET_USER_INFO_MAIN, RequestCodes.GET_USER_INFO_SUB,
				new GetUserInfoCallback(this, paramRequestCallback));
	}

	public final void setEmail(String paramString) {
		this.editInfo.email = paramString;
	}

	public final void setRegState(int paramInt) {
		this.editInfo.regState = paramInt;
	}

	public final void syncUserInfo(Activity paramActivity,
			RequestCallback paramRequestCallback) {
		// without saved info there is nothing to compare, so nothing is sent
		boolean bool1 = true;
		if (this.savedInfo != null) {
			boolean bool3 = this.savedInfo.nickName
					.equals(this.editInfo.nickName);
			boolean bool4 = false;
			if (bool3) {
				bool4 = this.savedInfo.age == this.editInfo.age;
			}
			boolean bool5 = false;
			if (bool4) {
				bool5 = this.savedInfo.sex == this.editInfo.sex;
			}
			boolean bool6 = false;
			if (bool5) {
				bool6 = this.savedInfo.regState == this.editInfo.regState;
			}
			boolean bool7 = false;
			if (bool6) {
				bool7 = this.savedInfo.email.equals(this.editInfo.email);
			}
			boolean bool8 = false;
			if (bool7) {
				bool8 = this.savedInfo.userName
						.equals(this.editInfo.userName);
			}
			bool1 = bool8 && this.savedInfo.regType == this.editInfo.regType;
		}
		if (bool1) {
			if (paramRequestCallback != null)
				paramRequestCallback.RequestResult(true, "success");
			return;
		}
		RequestPacket localRequestPacket = new RequestPacket();
		localRequestPacket.writeString(this.editInfo.nickName, 2);
		localRequestPacket.writeByte(this.editInfo.age);
		localRequestPacket.writeByte(this.editInfo.sex);
		new RequestSender().sendRequest(paramActivity, 2, localRequestPacket,
				RequestCodes.MODIFY_INFO_MAIN, RequestCodes.MODIFY_INFO_SUB,
				new ModifyInfoCallback(this, paramRequestCallback));
	}
}
