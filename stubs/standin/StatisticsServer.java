package standin;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the statistics server. Receives the uploads of the SDK's UploadTask: one frame
 * (int magic, u8 version, u16 item count, items of u16 type and i32 length) holding the string
 * table (type 5) and the counter packet (type 3) that EventFlusher writes. It decodes the events,
 * keeps and prints them, and answers with the status a test sets (200 by default).
 *
 * Start: mvn -q compile exec:java -Dexec.classpathScope=compile -Dexec.mainClass=standin.StatisticsServer -Dexec.args=PORT
 */
public final class StatisticsServer extends HttpStandIn {
	/** One decoded event, its fields in the order the SDK writes them. */
	public static final class Event {
		public int eventType;
		public long deviceId, appId, channelId, userId, timestamp;
		public int appVersion, userLevel, networkType, value1, value2;
		public String userRoleId;
		/** For crash events (9): the text that value1 indexes in the string table. */
		public String name;

		@Override
		public String toString() {
			return "event " + eventType + " user " + userId + "/" + userRoleId + "/" + userLevel + " at " + timestamp
					+ " values " + value1 + "," + value2 + (name != null ? " " + name : "");
		}
	}

	public final List<Event> events = new ArrayList<Event>();
	public volatile int requests;
	/** The HTTP status of the next replies. */
	public volatile int status = 200;

	public StatisticsServer(int port) throws IOException {
		super(port);
	}

	@Override
	protected synchronized Reply handle(String method, String path, byte[] body) throws IOException {
		requests++;
		if (status == 200) {
			for (Event event : decode(body)) {
				System.out.println("statistics server: " + event);
				events.add(event);
			}
		}
		return new Reply(status, "text/plain", new byte[0]);
	}

	public synchronized List<Event> received() {
		return new ArrayList<Event>(events);
	}

	static List<Event> decode(byte[] body) throws IOException {
		DataInputStream in = new DataInputStream(new ByteArrayInputStream(body));
		if (in.readInt() != 0x8EEF9FE1) {
			throw new IOException("bad magic");
		}
		in.readUnsignedByte();
		int items = in.readUnsignedShort();
		List<String> strings = new ArrayList<String>();
		List<Event> events = new ArrayList<Event>();
		for (int i = 0; i < items; i++) {
			int type = in.readUnsignedShort();
			byte[] item = new byte[in.readInt()];
			in.readFully(item);
			DataInputStream data = new DataInputStream(new ByteArrayInputStream(item));
			int count = data.readInt();
			for (int j = 0; j < count; j++) {
				if (type == 5) {
					strings.add(readString(data));
				} else if (type == 3) {
					Event e = new Event();
					e.eventType = (int) readVar(data);
					e.deviceId = readVar(data);
					e.appId = signed(readVar(data));
					e.appVersion = (int) readVar(data);
					e.channelId = readVar(data);
					e.userId = readVar(data);
					e.userRoleId = readString(data);
					e.userLevel = (int) readVar(data);
					e.networkType = (int) signed(readVar(data));
					e.timestamp = signed(readVar(data));
					e.value1 = (int) readVar(data);
					e.value2 = (int) readVar(data);
					events.add(e);
				}
			}
		}
		for (Event e : events) {
			if (e.eventType == 9 && e.value1 < strings.size()) {
				e.name = strings.get(e.value1);
			}
		}
		return events;
	}

	private static long readVar(DataInputStream in) throws IOException {
		long value = 0;
		for (int shift = 0;; shift += 7) {
			int b = in.readUnsignedByte();
			value |= (long) (b & 0x7F) << shift;
			if ((b & 0x80) == 0) {
				return value;
			}
		}
	}

	private static long signed(long zigzag) {
		return (zigzag >>> 1) ^ -(zigzag & 1);
	}

	private static String readString(DataInputStream in) throws IOException {
		byte[] bytes = new byte[(int) readVar(in)];
		in.readFully(bytes);
		return new String(bytes, "UTF-8");
	}

	public static void main(String[] args) throws Exception {
		StatisticsServer server = new StatisticsServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
		System.out.println("statistics server on " + server.url("/"));
		Thread.currentThread().join();
	}
}
