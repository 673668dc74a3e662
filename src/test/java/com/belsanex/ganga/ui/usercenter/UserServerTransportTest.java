/*
 * Runs the user-center request path end to end under Robolectric against a local UserServer that
 * is built before each test with one account and registered through UserCenterConfig.init. Each
 * request goes through RequestSender, and its answer is caught in a Result, which waits by idling
 * the main looper. Login replies are then decoded with a ResponseDecoder that holds the login
 * parser. Other tests cover a closed server, an address that cannot be opened, session-bound
 * requests that read UserInfo, a short encryption key, and frames the decoder must refuse.
 */
package com.belsanex.ganga.ui.usercenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.belsanex.ganga.usercenter.info.UserInfo;

import org.apache.http.ProtocolException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.UserServer;

/** Requests go RequestSender -> CommonHttpRequest -> HttpTask to the user server stand-in and back. */
@RunWith(RobolectricTestRunner.class)
public class UserServerTransportTest {
	/**
	 * The same 32-character key is given to the server and to UserCenterConfig, so both sides
	 * encrypt and decrypt alike.
	 */
	static final String KEY = "0123456789abcdefFEDCBA9876543210";

	private Activity activity;
	private UserServer server;

	/** What a ResponseCallback or RequestCallback got. */
	static final class Result implements ResponseCallback, RequestCallback {
		/**
		 * done is set by either callback, and ok takes that callback's success flag.
		 */
		boolean done, ok;
		Response response;
		/**
		 * Holds the String from onResult or the Object from RequestResult; a refused connection
		 * leaves "networkerror" here.
		 */
		Object value;

		@Override
		public void onResult(boolean isSuccess, Response response, String value) {
			done = true;
			ok = isSuccess;
			this.response = response;
			this.value = value;
		}

		@Override
		public void RequestResult(boolean successed, Object params) {
			done = true;
			ok = successed;
			value = params;
		}

		/** Runs the main looper until the result has come. */
		Result await() throws InterruptedException {
			// Up to 400 rounds of 25 ms, about 10 seconds; under Robolectric, callbacks posted to
			// the main looper only run when it is idled.
			for (int i = 0; i < 400 && !done; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(25);
			}
			// Fails here rather than letting the test read fields no callback has set.
			assertTrue("no result", done);
			return this;
		}
	}

	@Before
	public void start() throws Exception {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		server = new UserServer(0, KEY);
		server.addAccount("player1", "secret1", 2);
		// Requests are sent to the server's /user path with KEY, so this must run before any
		// request.
		UserCenterConfig.init(activity, KEY, server.url("/user"));
	}

	@After
	public void stop() throws Exception {
		server.close();
	}

	/**
	 * Sends a login with the given password and asserts only that transport succeeded, because a
	 * wrong password still arrives as a good reply whose decoded code is 1.
	 */
	private LoginResponse login(String password) throws Exception {
		Result result = new Result();
		new RequestSender().sendBean(activity, 5, new LoginParams(ApiConstants.ACCOUNT_LOGIN_CMD, "player1", password),
				ApiConstants.ACCOUNT_LOGIN_CMD, ApiConstants.ACCOUNT_LOGIN_SUB_CMD, result);
		assertTrue(result.await().ok);
		ResponseDecoder decoder = new ResponseDecoder();
		decoder.registerParser(ProtocolKeys.LOGIN, new LoginResponseParser());
		// The reply bytes are decoded into values keyed by protocol key, and the login parser's
		// result is read under LOGIN.
		return (LoginResponse) decoder.decode(result.response.getBytes()).getValue(ProtocolKeys.LOGIN);
	}

	@Test
	public void aLoginSucceeds() throws Exception {
		LoginResponse login = login("secret1");
		// Code 0 is an accepted login, and the ids must match what the server stored for player1.
		assertEquals(0, login.code);
		assertEquals(server.account("player1").id, login.userId);
		assertEquals(server.account("player1").session, login.sessionId);
		assertEquals("player1", login.userName);
	}

	@Test
	public void aWrongPasswordIsRefused() throws Exception {
		assertEquals(1, login("secret2").code);
	}

	@Test
	public void noServerIsANetworkError() throws Exception {
		// The server is closed before the request, so the connection fails and the callback gets
		// ok false with "networkerror".
		server.close();
		Result result = new Result();
		new RequestSender().sendBean(activity, 5, new LoginParams(ApiConstants.ACCOUNT_LOGIN_CMD, "player1", "secret1"),
				ApiConstants.ACCOUNT_LOGIN_CMD, ApiConstants.ACCOUNT_LOGIN_SUB_CMD, result);
		assertFalse(result.await().ok);
		assertEquals("networkerror", result.value);
	}

	@Test
	public void aKeyShorterThan32BytesStillEncrypts() {
		byte[] data = "player1".getBytes();
		// A 20-character key, shorter than the 32-character KEY; encrypting and then decrypting
		// with it must give back the same bytes.
		String key = "0123456789abcdefFEDC";
		assertArrayEquals(data, UserCenter.decrypt(UserCenter.encrypt(data, key), key));
	}

	@Test
	public void anAddressThatCannotBeOpenedFailsAndClosesTheWaitingDialog() throws Exception {
		// This address has no scheme, so it cannot be opened; the request must fail and the dialog
		// shown while waiting must be dismissed.
		UserCenterConfig.init(activity, KEY, "127.0.0.1/user");
		Result result = new Result();
		new RequestSender().sendBean(activity, 5, new LoginParams(ApiConstants.ACCOUNT_LOGIN_CMD, "player1", "secret1"),
				ApiConstants.ACCOUNT_LOGIN_CMD, ApiConstants.ACCOUNT_LOGIN_SUB_CMD, result);
		assertFalse(result.await().ok);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void sessionRequestsNeedALiveSession() throws Exception {
		LoginResponse login = login("secret1");
		UserInfo.setUserId(login.userId);
		UserInfo.setSessionId(login.sessionId);
		// The name is cleared so the assertion below shows that getUserInfo filled it from the
		// server.
		UserInfo.setUserName("");
		Result result = new Result();
		UserCenter.getInstance().getUserInfo(activity, result);
		assertTrue(result.await().ok);
		assertEquals("player1", UserInfo.getUserName());

		// The server does not know this session, so getUserInfo fails and passes an empty string.
		UserInfo.setSessionId("stale");
		result = new Result();
		UserCenter.getInstance().getUserInfo(activity, result);
		assertFalse(result.await().ok);
		assertEquals("", result.value);
	}

	@Test
	public void framesThatDoNotParseAreRefused() {
		// A frame is written field by field under the login key and ends in a single byte;
		// together with a bare seven-byte array, it makes two inputs that decode must throw
		// ProtocolException on.
		ByteWriter frame = new ByteWriter();
		frame.writeInt(-1896898591);
		frame.writeSingleByte(1);
		frame.writeShort(1);
		frame.writeShort(ProtocolKeys.LOGIN);
		frame.writeInt(10);
		frame.writeSingleByte(0);
		for (byte[] data : new byte[][] { new byte[] { 1, 2, 3, 4, 5, 6, 7 }, frame.toByteArray() }) {
			try {
				new ResponseDecoder().decode(data);
				// Reached only if decode returned, which fails the test.
				fail("decoded");
			} catch (ProtocolException expected) {
			}
		}
	}
}
