/*
 * Tests the call path between ConnectionManager and a peer on a loopback socket, and the cleanup
 * after a failed connect. In the first test a thread plays the server. It reads one
 * length-prefixed packet, checks its header and check code, uncompresses it and records the
 * arguments that follow the Request. It then replies with the request marked as call type 1,
 * result code 0 and the arguments echoed back. Meanwhile the test thread sends a key request
 * through callSync and checks both directions. The second test counts the file descriptors left
 * after repeated failed opens.
 */
package com.belrebex.aace;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.packet.PacketHeader;
import com.belrebex.aace.protocol.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ConnectionManagerTest {

	@Test
	public void syncCallGoesOutFramedAndTheReplyComesBackAsCallResult() throws Exception {
		// Port 0 picks a free port, and the backlog of 1 allows for the single connection the test
		// makes.
		final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		final AtomicReference<byte[]> received = new AtomicReference<byte[]>();
		Thread peer = new Thread() {
			@Override
			public void run() {
				try (Socket socket = server.accept()) {
					DataInputStream in = new DataInputStream(socket.getInputStream());
					// The length counts its own four bytes. They are written back at the front,
					// and only length - 4 more are read, so unpack sees the whole packet. For
					// example, a length of 40 means 36 further bytes go in at offset 4.
					int length = in.readInt();
					byte[] packet = new byte[length];
					ByteBuffer.wrap(packet).putInt(length);
					in.readFully(packet, 4, length - 4);
					PacketHeader header = new PacketHeader();
					assertEquals(0, header.unpack(packet));
					byte[] body = new byte[packet.length - header.getHeaderLength()];
					System.arraycopy(packet, header.getHeaderLength(), body, 0, body.length);
					assertEquals(PacketHeader.FLAG_COMPRESSED, header.getFlags());
					// The check code covers the compressed body, so it is verified before
					// uncompressing.
					assertEquals(header.getCheckCode(), PackBuffer.calcCheckCode(body, 0));
					body = PackBuffer.uncompress(body, 0);
					PackBuffer buffer = new PackBuffer();
					buffer.setBuffer(body);
					Request request = new Request();
					request.unpack(buffer);
					byte[] args = new byte[body.length - buffer.getPosition()];
					System.arraycopy(body, buffer.getPosition(), args, 0, args.length);
					received.set(args);

					// reply: result code 0 and one bytes field, echoing the argument
					request.setCallType((byte) 1);
					byte[] reply = new byte[request.getSize() + 3 + PackBuffer.sizeOfBytes(args)];
					buffer.setBuffer(reply);
					request.write(buffer);
					buffer.putInt(0);
					buffer.putByte((byte) 1);
					buffer.putByte((byte) 8);
					buffer.putBytes(args);
					PacketHeader replyHeader = new PacketHeader();
					// The reply is sent uncompressed, with the header's default flags and a check
					// code over the raw reply bytes.
					replyHeader.setCheckCode(PackBuffer.calcCheckCode(reply, 0));
					OutputStream out = socket.getOutputStream();
					out.write(replyHeader.pack(reply));
					out.flush();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		peer.start();

		ServerSession session = ServerSession.getInstance();
		// Setting the session's channel before start makes the manager talk to the loopback peer.
		session.channel = session.openChannel("127.0.0.1", server.getLocalPort());
		ConnectionManager manager = ConnectionManager.getInstance();
		manager.start();

		byte[] key = {5, 6, 7};
		CallResult result = manager.callSync("IMCore", "exchangeKey", ProtocolClient.packKeyRequest(key), 5000, true);

		assertEquals(0, result.getCode());
		assertArrayEquals(ProtocolClient.packKeyRequest(key), received.get());
		BytesHolder echoed = new BytesHolder();
		// The peer echoed the packed request, so the decoded value equals that packing rather than
		// the bare key.
		assertEquals(0, ProtocolClient.unpackKeyResponse(result, echoed));
		assertArrayEquals(ProtocolClient.packKeyRequest(key), echoed.getValue());
		session.closeChannel();
		server.close();
	}

	@Test
	public void aHostThatDoesNotResolveLeavesNoSocketOpen() throws Exception {
		// The cast needs a JVM whose bean is the Unix variant; on any other platform it throws
		// ClassCastException.
		com.sun.management.UnixOperatingSystemMXBean os =
				(com.sun.management.UnixOperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
		ServerSession session = ServerSession.getInstance();
		// The baseline is taken after a first failed open, so descriptors that call opens are not
		// counted.
		assertNull(session.openChannel("unresolved.invalid", ServerSession.DEFAULT_PORT));
		long before = os.getOpenFileDescriptorCount();
		for (int i = 0; i < 20; i++) {
			assertNull(session.openChannel("unresolved.invalid", ServerSession.DEFAULT_PORT));
		}
		// One leaked socket per attempt would add 20 descriptors; the limit of under 10 leaves
		// room for unrelated ones.
		assertTrue(os.getOpenFileDescriptorCount() - before < 10);
	}
}
