package standin;

import com.belsanex.ganga.ui.usercenter.ApiConstants;
import com.belsanex.ganga.ui.usercenter.ProtocolKeys;
import com.belsanex.ganga.ui.usercenter.RequestCodes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

/**
 * Stand-in for the user-center server. It speaks the client's protocol: an AES/CBC/PKCS5 body (IV
 * the first 16 bytes of the shared key, key the next 16) holding a frame of int magic, u8
 * version, u16 item count and items of u16 type and i32 length; strings are u16 length plus
 * bytes. It keeps accounts in memory and answers every request the screens send from what it
 * stores: a wrong password, an existing account or a wrong code get the codes the client reads as
 * failure. Codes for password reset are printed to its log.
 *
 * Start: mvn -q compile exec:java -Dexec.classpathScope=compile -Dexec.mainClass=standin.UserServer -Dexec.args="PORT KEY"
 */
public final class UserServer extends HttpStandIn {
	private static final int MAGIC = 0x8EEF9FE1;

	/** One account as the server keeps it. */
	public static final class Account {
		public final int id;
		public final String name;
		public String passwordMd5;
		public String email = "";
		public String nickName = "";
		public int sex, age, regState, regType;
		public String session = "";
		public String code;

		Account(int id, String name, String password, int regType) {
			this.id = id;
			this.name = name;
			this.passwordMd5 = md5(password);
			this.regType = regType;
		}
	}

	private final String key;
	private final SecureRandom random = new SecureRandom();
	private final List<Account> accounts = new ArrayList<Account>();
	private final Map<String, Account> partners = new HashMap<String, Account>();
	private int nextId = 1000;

	public UserServer(int port, String key) throws IOException {
		super(port);
		this.key = key;
	}

	/** Creates an account as registering by name (type 2) or e-mail (type 3) would. */
	public synchronized Account addAccount(String name, String password, int regType) {
		Account account = new Account(nextId++, name, password, regType);
		if (regType == 3) {
			account.email = name;
			account.regState |= 2;
		}
		accounts.add(account);
		return account;
	}

	public synchronized Account account(String nameOrEmail) {
		for (Account account : accounts) {
			if (account.name.equals(nameOrEmail) || (account.email.length() > 0 && account.email.equals(nameOrEmail))) {
				return account;
			}
		}
		return null;
	}

	private Account account(long id, String session) {
		for (Account account : accounts) {
			if (account.id == id && account.session.length() > 0 && account.session.equals(session)) {
				return account;
			}
		}
		return null;
	}

	@Override
	protected synchronized Reply handle(String method, String path, byte[] body) throws Exception {
		DataInputStream frame = new DataInputStream(new ByteArrayInputStream(aes(Cipher.DECRYPT_MODE, body)));
		if (frame.readInt() != MAGIC) {
			throw new IOException("bad magic");
		}
		frame.readUnsignedByte();
		int count = frame.readUnsignedShort();
		Map<Integer, DataInputStream> items = new HashMap<Integer, DataInputStream>();
		int request = -1;
		for (int i = 0; i < count; i++) {
			request = frame.readUnsignedShort();
			byte[] item = new byte[frame.readInt()];
			frame.readFully(item);
			items.put(request, new DataInputStream(new ByteArrayInputStream(item)));
		}
		Account caller = null;
		DataInputStream session = items.get(ApiConstants.USER_INFO_COMMAND);
		if (session != null) {
			readString(session);
			String sessionId = readString(session);
			caller = account(session.readInt(), sessionId);
		}
		Map<Integer, byte[]> reply = answer(request, items.get(request), caller);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(out);
		data.writeInt(MAGIC);
		data.writeByte(1);
		data.writeShort(reply.size());
		for (Map.Entry<Integer, byte[]> item : reply.entrySet()) {
			data.writeShort(item.getKey());
			data.writeInt(item.getValue().length);
			data.write(item.getValue());
		}
		return new Reply(200, "application/octet-stream", aes(Cipher.ENCRYPT_MODE, out.toByteArray()));
	}

	private Map<Integer, byte[]> answer(int request, DataInputStream in, Account caller) throws Exception {
		Map<Integer, byte[]> reply = new LinkedHashMap<Integer, byte[]>();
		Item item = new Item();
		switch (request) {
		case ApiConstants.ACCOUNT_LOGIN_CMD: {
			Account account = account(readString(in));
			String password = readString(in);
			reply.put(ProtocolKeys.LOGIN, login(account != null && account.passwordMd5.equals(md5(password)) ? account : null));
			break;
		}
		case ApiConstants.AUTO_LOGIN_PROTO_ID: {
			long id = in.readLong();
			Account account = account(id, readString(in));
			reply.put(ProtocolKeys.LOGIN, account == null ? login(null) : login(account, account.session));
			break;
		}
		case ApiConstants.QUICK_REGISTER_CMD: {
			String password = String.valueOf(100000 + random.nextInt(900000));
			Account account = addAccount("guest" + nextId, password, 1);
			System.out.println("user server: quick register " + account.name + " / " + password);
			reply.put(ProtocolKeys.LOGIN, login(account));
			reply.put(ApiConstants.QUICK_REGISTER_SUB_CMD, item.string(password).bytes());
			break;
		}
		case ProtocolKeys.REGISTER: {
			String name = readString(in);
			String password = readString(in);
			int type = in.readUnsignedByte();
			if (account(name) != null) {
				reply.put(ProtocolKeys.REGISTER_STATUS, item.u8(2).bytes());
			} else {
				reply.put(ProtocolKeys.REGISTER_STATUS, item.u8(0).bytes());
				reply.put(ProtocolKeys.LOGIN, login(addAccount(name, password, type)));
			}
			break;
		}
		case ProtocolKeys.SEND_CODE: {
			String name = readString(in);
			Account account = account(name);
			if (account == null) {
				item.u8(name.contains("@") ? 3 : 1).u8(0);
			} else if (account.email.length() == 0) {
				item.u8(2).u8(0);
			} else {
				account.code = String.valueOf(100000 + random.nextInt(900000));
				System.out.println("user server: code for " + account.name + " sent to " + account.email + ": " + account.code);
				item.u8(0).u8(60);
			}
			reply.put(ProtocolKeys.SEND_CODE_RESULT, item.bytes());
			break;
		}
		case ProtocolKeys.RESET_PASSWORD: {
			Account account = account(readString(in));
			String code = readString(in);
			String password = readString(in);
			if (account == null) {
				item.u8(1);
			} else if (account.code == null || !account.code.equals(code)) {
				item.u8(2);
			} else {
				account.passwordMd5 = md5(password);
				account.code = null;
				item.u8(0);
			}
			reply.put(ProtocolKeys.RESET_PASSWORD_RESULT, item.bytes());
			break;
		}
		case ApiConstants.THIRD_PARTY_LOGIN_CMD: {
			String loginType = readString(in);
			JSONObject partner = new JSONObject(readString(in));
			String key = loginType + ":" + partner.getString("thirduserid");
			Account account = partners.get(key);
			if (account == null) {
				account = addAccount(partner.optString("username", key), "", 4);
				partners.put(key, account);
			}
			account.session = newSession();
			JSONObject json = new JSONObject().put("userid", String.valueOf(account.id)).put("sessionid", account.session);
			reply.put(ApiConstants.THIRD_PARTY_LOGIN_SUB_CMD, item.i32(0).string(json.toString()).bytes());
			break;
		}
		case RequestCodes.CHANGE_PASSWORD_MAIN: {
			String oldMd5 = readString(in);
			String newMd5 = readString(in);
			if (caller == null) {
				item.i32(1);
			} else if (!caller.passwordMd5.equals(oldMd5)) {
				item.i32(2);
			} else {
				caller.passwordMd5 = newMd5;
				item.i32(0);
			}
			reply.put(RequestCodes.CHANGE_PASSWORD_SUB, item.bytes());
			break;
		}
		case RequestCodes.GET_USER_INFO_MAIN:
			if (caller == null) {
				item.i32(1);
			} else {
				item.i32(0).string(caller.nickName).i32(caller.regState).i32(caller.sex).u8(caller.age).string(caller.email)
						.string(caller.name).u8(caller.regType);
			}
			reply.put(RequestCodes.GET_USER_INFO_SUB, item.bytes());
			break;
		case RequestCodes.MODIFY_INFO_MAIN:
			if (caller == null) {
				item.i32(1);
			} else {
				caller.nickName = readString(in);
				caller.age = in.readUnsignedByte();
				caller.sex = in.readUnsignedByte();
				item.i32(0);
			}
			reply.put(RequestCodes.MODIFY_INFO_SUB, item.bytes());
			break;
		case ApiConstants.BIND_EMAIL_PROTO_ID: {
			String email = readString(in);
			if (caller == null) {
				item.i32(1);
			} else if (caller.email.length() > 0 || account(email) != null) {
				item.i32(2);
			} else {
				caller.email = email;
				caller.regState |= 2;
				item.i32(0);
			}
			reply.put(ApiConstants.BIND_EMAIL_CMD_ID, item.bytes());
			break;
		}
		case ApiConstants.UNBIND_EMAIL_CMD:
			if (caller == null || caller.email.length() == 0 || caller.regType == 3) {
				item.i32(1).string(caller == null ? "" : "e-mail can't be unbound");
			} else {
				caller.email = "";
				caller.regState &= ~2;
				item.i32(0).string("");
			}
			reply.put(ApiConstants.UNBIND_EMAIL_SUB_CMD, item.bytes());
			break;
		default:
			throw new IOException("unknown request " + request);
		}
		return reply;
	}

	/** The login item: code 1 for no account, else a new session and the account's data. */
	private byte[] login(Account account) throws IOException {
		return account == null ? new Item().u8(1).bytes() : login(account, newSession());
	}

	private byte[] login(Account account, String session) throws IOException {
		account.session = session;
		return new Item().u8(0).string(session).i32(account.id).string(account.nickName).u8(account.regState).u8(account.sex)
				.u8(account.age).string(account.name).bytes();
	}

	private String newSession() {
		return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
	}

	private byte[] aes(int mode, byte[] data) throws GeneralSecurityException {
		byte[] bytes = key.getBytes();
		byte[] iv = new byte[16];
		byte[] aesKey = new byte[16];
		for (int i = 0; i < 16 && i < bytes.length; i++) {
			iv[i] = bytes[i];
			aesKey[i] = bytes[i + 16];
		}
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
		return cipher.doFinal(data);
	}

	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes())) {
				hex.append(String.format("%02X", b));
			}
			return hex.toString();
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String readString(DataInputStream in) throws IOException {
		byte[] bytes = new byte[in.readUnsignedShort()];
		in.readFully(bytes);
		return new String(bytes);
	}

	/** Builds an item body. */
	private static final class Item {
		private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		private final DataOutputStream out = new DataOutputStream(bytes);

		Item u8(int value) throws IOException {
			out.writeByte(value);
			return this;
		}

		Item i32(int value) throws IOException {
			out.writeInt(value);
			return this;
		}

		Item string(String value) throws IOException {
			byte[] data = value.getBytes();
			out.writeShort(data.length);
			out.write(data);
			return this;
		}

		byte[] bytes() {
			return bytes.toByteArray();
		}
	}

	public static void main(String[] args) throws Exception {
		UserServer server = new UserServer(Integer.parseInt(args[0]), args[1]);
		System.out.println("user server on " + server.url("/user"));
		Thread.currentThread().join();
	}
}
