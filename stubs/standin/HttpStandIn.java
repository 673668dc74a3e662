package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Stand-in: the HTTP side shared by the SDK's stand-in servers. A minimal HTTP/1.1 server on
 * 127.0.0.1 that reads one request per connection as the SDK's client sends it (header lines with
 * an empty name included), hands method, path and body to the server, writes its reply and closes.
 */
public abstract class HttpStandIn {
	/** A reply: status, content type and body. */
	public static final class Reply {
		final int status;
		final String type;
		final byte[] body;

		public Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}

	private final ServerSocket socket;

	/** Listens on the given port of 127.0.0.1; port 0 takes a free one. */
	protected HttpStandIn(int port) throws IOException {
		socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread accept = new Thread(new Runnable() {
			@Override
			public void run() {
				while (!socket.isClosed()) {
					try {
						final Socket client = socket.accept();
						Thread worker = new Thread(new Runnable() {
							@Override
							public void run() {
								serve(client);
							}
						});
						worker.setDaemon(true);
						worker.start();
					} catch (IOException e) {
						// closed
					}
				}
			}
		}, getClass().getSimpleName());
		accept.setDaemon(true);
		accept.start();
	}

	public int port() {
		return socket.getLocalPort();
	}

	/** The URL of a path on this server. */
	public String url(String path) {
		return "http://127.0.0.1:" + port() + path;
	}

	public void close() throws IOException {
		socket.close();
	}

	protected abstract Reply handle(String method, String path, byte[] body) throws Exception;

	private void serve(Socket client) {
		try {
			InputStream in = client.getInputStream();
			String requestLine = readLine(in);
			int length = 0;
			for (String line = readLine(in); line.length() > 0; line = readLine(in)) {
				int colon = line.indexOf(':');
				if (colon >= 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
					length = Integer.parseInt(line.substring(colon + 1).trim());
				}
			}
			byte[] body = new byte[length];
			for (int read = 0; read < length;) {
				int n = in.read(body, read, length - read);
				if (n < 0) {
					throw new IOException("short body");
				}
				read += n;
			}
			String[] parts = requestLine.split(" ");
			Reply reply;
			try {
				reply = handle(parts[0], parts.length > 1 ? parts[1] : "/", body);
			} catch (Exception e) {
				e.printStackTrace();
				reply = new Reply(500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
			}
			OutputStream out = client.getOutputStream();
			out.write(("HTTP/1.1 " + reply.status + " X\r\nContent-Type: " + reply.type + "\r\nContent-Length: "
					+ reply.body.length + "\r\nConnection: close\r\n\r\n").getBytes("UTF-8"));
			out.write(reply.body);
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				client.close();
			} catch (IOException ignored) {
			}
		}
	}

	private static String readLine(InputStream in) throws IOException {
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		for (int b = in.read(); b != '\n'; b = in.read()) {
			if (b < 0) {
				throw new IOException("connection closed");
			}
			if (b != '\r') {
				line.write(b);
			}
		}
		return line.toString("UTF-8");
	}
}
