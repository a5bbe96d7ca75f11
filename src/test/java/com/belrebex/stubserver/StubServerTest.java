package com.belrebex.stubserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.belnevio.freeza.util.Md5Util;
import com.belrebex.a.group.callback.CodeCallback;
import com.belrebex.a.group.callback.FlagListCallback;
import com.belrebex.a.group.callback.GroupChatRequest;
import com.belrebex.a.group.callback.IdNameCallback;
import com.belrebex.a.group.callback.MemberListCallback;
import com.belrebex.a.group2.GroupInfo;
import com.belrebex.a.group2.GroupVersion;
import com.belrebex.a.group2.UserInfo;
import com.belrebex.aace.BooleanHolder;
import com.belrebex.aace.LongHolder;
import com.belrebex.aace.ConnectionManager;
import com.belrebex.aace.ServerSession;
import com.belrebex.aace.StringHolder;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.packet.PacketHeader;
import com.belrebex.aace.protocol.Request;
import com.belrebex.chat.handler.SingleChatAdapter;
import com.belrebex.chat.handler.SingleChatSender;
import com.belrebex.login.DeviceInfo;
import com.belrebex.login.LoginClient;
import com.belrebex.login.LoginSession;
import com.belrebex.offlinemsg.OfflineMsgClient;
import com.belrebex.offlinemsg.PushMessage;
import com.belrebex.protocol.contacts.ContactsClient;
import com.belrebex.protocol.contacts.OrgInfo;
import com.belrebex.uban.UrlConfig;
import com.belrebex.protocol.contacts.ContactsNotifier;
import com.belrebex.protocol.contacts.DepartmentInfo;
import com.belrebex.protocol.contacts.DeptUpdate;

import org.junit.AfterClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The app's own protocol clients against the stand-in server on a free loopback port. */
@RunWith(RobolectricTestRunner.class)
public class StubServerTest {

	/**
	 * Shared by all tests, created on first use and stopped once after the class.
	 */
	static StubServer server;

	/**
	 * The application's start has pointed the session at this machine with the server config (ALLOT_HOST and the
	 * stand-in's RSA_PUBLIC_KEY); the server here listens on a free port instead of 13000.
	 */
	static synchronized void connectApp() throws Exception {
		// The null check runs under the class lock, so the server is created and started only
		// once.
		if (server == null) {
			server = new StubServer("stubs/server-seed.properties");
			// Port 0 lets the system pick a free port, which getPort reads back.
			server.start(0);
		}
		ServerSession session = ServerSession.getInstance();
		session.setAddress(UrlConfig.ALLOT_HOST, server.getPort());
		ConnectionManager.getInstance().start();
		// Opens the channel now, reconnecting if needed, so a failed connection shows here rather
		// than in a later call.
		assertNotNull(session.getChannelOrReconnect(true));
	}

	@Test
	public void checkCodeLoginThenTheOrganisation() throws Exception {
		connectApp();
		LoginClient login = LoginClient.getInstance();
		LoginSession session = new LoginSession();
		assertEquals(308, login.newPasswdLogin("13800000001", "wrong", "1.0.0", null, false, 0, session));

		StringHolder random = new StringHolder();
		// Asking for a check code fills random with a key; the server keeps the issued code under
		// that key, and the test reads it directly.
		assertEquals(0, login.getCheckCode("13800000001", 0, 0, random, 10000, false));
		String code = server.login.codes.get(random.getValue()).code;
		// The wrong code is chosen to differ from the real one: 000000, or 1 when the real code is
		// 000000; with device info and the flag true the expected answer is 303.
		assertEquals(303, login.newPasswdLogin("13800000001", "000000".equals(code) ? "1" : "000000", "1.0.0", new DeviceInfo(), true, 0, session, 10000, false));
		// The real code signs in as user 1001 in organisation 1, as seeded.
		assertEquals(0, login.newPasswdLogin("13800000001", code, "1.0.0", new DeviceInfo(), true, 0, session, 10000, false));
		assertEquals("1001", session.getUserId());
		assertEquals(1L, (long) session.getOrgIds().get(0));

		OrgInfo org = new OrgInfo();
		ContactsClient contacts = ContactsClient.getInstance();
		assertEquals(0, contacts.getOrgInfo(1, org));
		assertEquals("Example Trading Co.", org.getName());
		ArrayList<DepartmentInfo> departments = new ArrayList<DepartmentInfo>();
		LongHolder version = new LongHolder();
		assertEquals(0, contacts.getDepartments(session.getUserId(), 1, departments, version));
		assertEquals(3, departments.size());

		// the users of the departments asked for come by the server's Contacts.notifyOrgUsers
		final LinkedBlockingQueue<DeptUpdate> pushed = new LinkedBlockingQueue<DeptUpdate>();
		new ContactsNotifier() {
			@Override
			public void notifyOrgUsers(long orgId, long version, ArrayList<DeptUpdate> updates) {
				pushed.addAll(updates);
			}
		};
		// Asks for the changes of department 11 from version 0; the users arrive as a push rather
		// than in the return value, so the test waits on the queue for up to ten seconds.
		assertEquals(0, contacts.getChangedUsers(1, 0, new ArrayList<Long>(Arrays.asList(11L)), version));
		DeptUpdate sales = pushed.poll(10, TimeUnit.SECONDS);
		assertEquals(11, sales.getDeptId());
		assertEquals("Bob Wu", sales.getUsers().get(0).getName());
	}

	@Test
	public void singleChatMessageReachesTheRecipientsConnection() throws Exception {
		connectApp();
		final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<String>();
		new SingleChatAdapter() {
			@Override
			public void notifyMsg(String fromUserId, int type, byte[] content, boolean readAck, long msgId, long sendTime) {
				received.offer(fromUserId + ": " + new String(content));
			}
		};
		LoginSession session = new LoginSession();
		// The app connection signs in as the second account so the raw socket below can act as a
		// different user; the password is sent as its MD5 hash.
		assertEquals(0, LoginClient.getInstance().newPasswdLogin("13800000002", Md5Util.md5("secret2"), "1.0.0", null,
				false, 0, session, 10000, false));

		// user A on a second, unencrypted connection, with the clients' own packers
		try (Socket a = new Socket("127.0.0.1", server.getPort())) {
			call(a, "IMLogin", "newPasswdLogin", LoginClient.packNewPasswdLogin("13800000001", Md5Util.md5("secret1"), "1.0.0", null, false, 0));
			// Sends the bytes of hello to the user id of the app's session.
			call(a, "SingleChat", "sendMsg", SingleChatSender.buildSendMsg(session.getUserId(), 1, "hello".getBytes(), false));
		}
		// The app's adapter formats each push as sender id and text; the sender is 1001, the
		// account signed in on the raw socket.
		assertEquals("1001: hello", received.poll(10, TimeUnit.SECONDS));
	}

	@Test
	public void messageToAnAwayUserIsKeptAsOfflineMessage() throws Exception {
		connectApp();
		try (Socket a = new Socket("127.0.0.1", server.getPort())) {
			call(a, "IMLogin", "newPasswdLogin", LoginClient.packNewPasswdLogin("13800000001", Md5Util.md5("secret1"), "1.0.0", null, false, 0));
			// User 1003 has not signed in anywhere yet when this message is sent.
			call(a, "SingleChat", "sendMsg", SingleChatSender.buildSendMsg("1003", 1, "see you".getBytes(), false));
		}
		LoginSession session = new LoginSession();
		// Signing in as the third account makes the app connection user 1003.
		assertEquals(0, LoginClient.getInstance().newPasswdLogin("13800000003", Md5Util.md5("secret3"), "1.0.0", null,
				false, 0, session, 10000, false));
		ArrayList<PushMessage> messages = new ArrayList<PushMessage>();
		BooleanHolder more = new BooleanHolder();
		// With the arguments 0 and 10, the fetch is expected to return exactly the message sent
		// above, from 1001.
		assertEquals(0, OfflineMsgClient.getInstance().getOfflineMessage(0, 10, messages, more));
		assertEquals(1, messages.size());
		assertEquals("1001", messages.get(0).getFromUserId());
		assertEquals("see you", new String(messages.get(0).getMessage()));
	}

	@Test
	public void createdGroupShowsInGroupsAndMembersAndLosesAKickedMember() throws Exception {
		connectApp();
		// Signed in as 1001, who creates the group.
		assertEquals(0, LoginClient.getInstance().newPasswdLogin("13800000001", Md5Util.md5("secret1"), "1.0.0", null,
				false, 0, new LoginSession(), 10000, false));
		final LinkedBlockingQueue<Object> replies = new LinkedBlockingQueue<Object>();
		ArrayList<UserInfo> users = new ArrayList<UserInfo>();
		for (String userId : Arrays.asList("1002", "1003")) {
			users.add(new UserInfo());
			users.get(users.size() - 1).setUserId(userId);
		}
		GroupChatRequest groups = GroupChatRequest.getInstance();
		groups.createGroupAsync(users, false, new IdNameCallback() {
			@Override
			protected void process(int code, long id, String token) {
				// Offers the id on success and the code otherwise, so a failed create makes the
				// Long cast below throw and fails the test.
				replies.offer(code == 0 ? id : code);
			}
		});
		long groupId = (Long) replies.poll(10, TimeUnit.SECONDS);
		groups.getGroupsAsync(0, new FlagListCallback() {
			@Override
			protected void process(int code, boolean isEnd, ArrayList<GroupInfo> list, long lastId) {
				// Reports the last group in the list with its member count; the new group is
				// expected last, with 3 members: the creator and the two chosen users.
				replies.offer(list.get(list.size() - 1).getGroupId() + " of " + list.get(list.size() - 1).getAllMemberCount());
			}
		});
		assertEquals(groupId + " of 3", replies.poll(10, TimeUnit.SECONDS));

		MemberListCallback members = new MemberListCallback() {
			@Override
			protected void process(int code, GroupVersion gv, boolean isEnd, ArrayList<UserInfo> adminList, ArrayList<UserInfo> memberList) {
				// Formats the first admin's id and a colon, then each member's name in list order.
				String text = adminList.get(0).getUserId() + ":";
				for (UserInfo member : memberList) {
					text += " " + member.getUserName();
				}
				replies.offer(text);
			}
		};
		groups.getMembersAsync(groupId, members);
		// 1001 is the admin, and both chosen users are the members, in seed order.
		assertEquals("1001: Bob Wu Cai Zhang", replies.poll(10, TimeUnit.SECONDS));
		CodeCallback code = new CodeCallback() {
			@Override
			protected void process(int code) {
				replies.offer(code);
			}
		};
		groups.kickMemberAsync(groupId, "1003", code);
		assertEquals(0, replies.poll(10, TimeUnit.SECONDS));
		groups.kickMemberAsync(groupId, "1003", code);
		assertEquals(609, replies.poll(10, TimeUnit.SECONDS));
		groups.getMembersAsync(groupId, members);
		assertEquals("1001: Bob Wu", replies.poll(10, TimeUnit.SECONDS));
	}

	@AfterClass
	public static void disconnectApp() throws Exception {
		// The session's channel is closed before the server stops, so the app side is detached
		// first.
		ServerSession.getInstance().onChannelClosed(null);
		server.stop();
	}

	/** one call and its reply's return code */
	public static void call(Socket socket, String service, String method, byte[] args) throws Exception {
		// Builds the request header for the service and method with request id 1; the packed
		// arguments follow it directly.
		Request request = new Request();
		request.setService(service);
		request.setMethod(method);
		request.setRequestId(1);
		// The body is the request header (getSize bytes) followed by args; write fills the front,
		// and arraycopy puts args at the position where write stopped.
		byte[] body = new byte[request.getSize() + args.length];
		PackBuffer buffer = new PackBuffer();
		buffer.setBuffer(body);
		request.write(buffer);
		System.arraycopy(args, 0, body, buffer.getPosition(), args.length);
		PacketHeader header = new PacketHeader();
		// The check code covers the whole body from offset 0, and pack then puts the packet header
		// in front.
		header.setCheckCode(PackBuffer.calcCheckCode(body, 0));
		OutputStream out = socket.getOutputStream();
		out.write(header.pack(body));
		DataInputStream in = new DataInputStream(socket.getInputStream());
		do { // messages the server pushes to this user may come before the reply (message type 1)
			// Each reply frame starts with an int length; the rest of the frame is that length
			// minus 4. Skipping HEADER_LENGTH - 4 bytes passes the rest of the packet header and
			// leaves the request header for unpack.
			byte[] reply = new byte[in.readInt() - 4];
			in.readFully(reply);
			buffer.setBuffer(reply);
			for (int i = 0; i < PacketHeader.HEADER_LENGTH - 4; i++) {
				buffer.getByte();
			}
			request.unpack(buffer);
		} while (request.getMsgType() != 1);
		// After the request header, the reply's first int is the return code; 0 is required, and
		// service.method names the call in a failure message.
		assertEquals(service + "." + method, 0, buffer.getInt());
	}
}
