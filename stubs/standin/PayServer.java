package standin;

import com.belsanex.ganga.yj.pay.AlipayOrderCodes;
import com.belsanex.ganga.yj.pay.ByteCipher;
import com.belsanex.ganga.yj.pay.PayCodes;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the pay server. Its POSTs are the client's pay frames (int magic, u8 version, u16
 * part count, parts of u16 type and u32 length) under the pay protocol's ByteCipher: it creates
 * orders, Alipay order ids and UnionPay TNs. Its GET of the web pay page decodes the request, and
 * the page calls sfpapi.finish with a session key for that request and a result that is unpaid
 * unless a test set it paid.
 *
 * Start: mvn -q compile exec:java -Dexec.classpathScope=compile -Dexec.mainClass=standin.PayServer -Dexec.args=PORT
 */
public final class PayServer extends HttpStandIn {
	private static final int MAGIC = 0x8EEF9FE1;
	private static final int ORDER_REPLY = 3;

	/** Orders created, as "order id: product, fen". */
	public final List<String> orders = new ArrayList<String>();
	/** The fields of the last web pay request, by tag. */
	public volatile Map<Integer, byte[]> lastWebRequest;
	/** Set by a test to have the web pay page report the payment made. */
	public volatile boolean webPaid;
	/** Set by a test to have order creation refused. */
	public volatile boolean refuseOrders;
	private final SecureRandom random = new SecureRandom();
	private int next = 1;

	public PayServer(int port) throws IOException {
		super(port);
	}

	@Override
	protected synchronized Reply handle(String method, String path, byte[] body) throws Exception {
		if (method.equals("GET") && path.contains("/pay/1/q/")) {
			return webPayPage(path.substring(path.indexOf("/pay/1/q/") + 9).replace("/", ""));
		}
		Map<Integer, DataInputStream> parts = new HashMap<Integer, DataInputStream>();
		DataInputStream frame = new DataInputStream(new ByteArrayInputStream(ByteCipher.decrypt(body, 7)));
		if (frame.readInt() != MAGIC) {
			throw new IOException("bad magic");
		}
		frame.readUnsignedByte();
		for (int count = frame.readUnsignedShort(); count > 0; count--) {
			int type = frame.readUnsignedShort();
			byte[] part = new byte[frame.readInt()];
			frame.readFully(part);
			parts.put(type, new DataInputStream(new ByteArrayInputStream(part)));
		}
		ByteArrayOutputStream item = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(item);
		int replyType;
		if (parts.containsKey(PayCodes.REQUEST_ORDER)) {
			DataInputStream order = parts.get(PayCodes.REQUEST_ORDER);
			String product = readString(order);
			int price = order.readInt();
			String id = "order-" + next++;
			if (refuseOrders || price <= 0) {
				out.writeByte(1);
				writeString(out, "");
			} else {
				orders.add(id + ": " + product + ", " + price);
				System.out.println("pay server: order " + id + " for " + product + ", " + price + " fen");
				out.writeByte(0);
				writeString(out, id);
			}
			replyType = ORDER_REPLY;
		} else if (parts.containsKey(AlipayOrderCodes.REQUEST)) {
			String orderInfo = readString(parts.get(AlipayOrderCodes.REQUEST));
			System.out.println("pay server: Alipay order for " + orderInfo);
			out.writeByte(0);
			writeString(out, "ali-" + next++);
			replyType = AlipayOrderCodes.REPLY;
		} else if (parts.containsKey(PayCodes.REQUEST_UNION_PAY)) {
			out.writeByte(0);
			writeString(out, "tn-" + next++);
			replyType = PayCodes.REQUEST_PAY_INFO;
		} else {
			throw new IOException("unknown request " + parts.keySet());
		}
		ByteArrayOutputStream reply = new ByteArrayOutputStream();
		DataOutputStream data = new DataOutputStream(reply);
		data.writeInt(MAGIC);
		data.writeByte(1);
		data.writeShort(1);
		data.writeShort(replyType);
		data.writeInt(item.size());
		data.write(item.toByteArray());
		return new Reply(200, "application/octet-stream", ByteCipher.encrypt(reply.toByteArray(), 7, random));
	}

	/** The pay page: reads the request's time (tag 3) and answers with a key for it. */
	private Reply webPayPage(String query) throws IOException {
		DataInputStream request = new DataInputStream(new ByteArrayInputStream(
				ByteCipher.decrypt(Base64.getUrlDecoder().decode(query), 7)));
		if (request.readInt() != 0x1219FA5A) {
			throw new IOException("bad web pay request");
		}
		Map<Integer, byte[]> fields = new HashMap<Integer, byte[]>();
		for (int count = request.readUnsignedShort(); count > 0; count--) {
			int tag = request.readUnsignedShort();
			byte[] value = new byte[request.readUnsignedShort()];
			request.readFully(value);
			fields.put(tag, value);
		}
		lastWebRequest = fields;
		long time = new DataInputStream(new ByteArrayInputStream(fields.get(3))).readLong();

		ByteArrayOutputStream tlv = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(tlv);
		out.writeInt(0xFAA554C9);
		out.writeShort(4);
		out.writeShort(1);
		out.writeShort(8);
		out.writeLong(next++);
		out.writeShort(2);
		out.writeShort(4);
		out.writeInt(0);
		out.writeShort(3);
		out.writeShort(8);
		out.writeLong(System.currentTimeMillis());
		out.writeShort(4);
		out.writeShort(8);
		out.writeLong(time);
		ByteArrayOutputStream key = new ByteArrayOutputStream();
		DataOutputStream keyOut = new DataOutputStream(key);
		keyOut.writeShort(0);
		keyOut.writeShort(tlv.size());
		keyOut.write(tlv.toByteArray());
		String sessionKey = Base64.getUrlEncoder().withoutPadding()
				.encodeToString(ByteCipher.encrypt(key.toByteArray(), 7, random));
		// result 0 is paid; 2 is neither paid, cancelled nor pending
		String page = "<html><head><title>pay</title></head><body><script>sfpapi.finish(\"" + sessionKey + "\", "
				+ (webPaid ? 0 : 2) + ");</script></body></html>";
		return new Reply(200, "text/html; charset=UTF-8", page.getBytes("UTF-8"));
	}

	private static String readString(DataInputStream in) throws IOException {
		byte[] bytes = new byte[in.readUnsignedShort()];
		in.readFully(bytes);
		return new String(bytes, "UTF-8");
	}

	private static void writeString(DataOutputStream out, String text) throws IOException {
		byte[] bytes = text.getBytes("UTF-8");
		out.writeShort(bytes.length);
		out.write(bytes);
	}

	public static void main(String[] args) throws Exception {
		PayServer server = new PayServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("pay server on " + server.url("/pay"));
		Thread.currentThread().join();
	}
}
