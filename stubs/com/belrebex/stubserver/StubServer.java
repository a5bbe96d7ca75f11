// Stand-in for the app's protocol server: listens on 127.0.0.1:13000, speaks the app's framing with its own aace classes.
package com.belrebex.stubserver;

import com.belrebex.aace.AesCipher;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.itfpacker.PackException;
import com.belrebex.aace.itfpacker.PackStruct;
import com.belrebex.aace.packet.PacketHeader;
import com.belrebex.aace.protocol.Request;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.crypto.Cipher;

/**
 * The server: one thread per connection, a table of service.method handlers, the users' live connections
 * for the server-to-app calls. State is kept by the service classes; the seed comes from a properties file.
 */
public class StubServer {

	public static final int PORT = 13000;

	/** a handler: the caller's connection and its arguments in, the reply's fields out */
	public interface Method {
		Object[] call(Connection connection, Args args) throws Exception;
	}

	/** a reply with a nonzero return code and no fields */
	public static class Failure extends Exception {
		final int code;

		public Failure(int code, String message) {
			super(message);
			this.code = code;
		}
	}

	/** a typed list or map for a reply: the element (or key and value) type codes of PackBuffer */
	public static class Typed {
		final byte[] types;
		final Object value;

		Typed(Object value, byte... types) {
			this.value = value;
			this.types = types;
		}
	}

	/** a struct argument: its fields and its packed bytes, for the clients' own structs to read */
	public static class Struct extends ArrayList<Object> {
		byte[] raw;

		public <T extends PackStruct> T as(T struct) {
			PackBuffer.unpack(raw, struct);
			return struct;
		}
	}

	/** the arguments of a call, read by position */
	public static class Args {
		final List<Object> values;

		Args(List<Object> values) {
			this.values = values;
		}

		public int size() {
			return values.size();
		}

		public Object get(int i) {
			return i < values.size() ? values.get(i) : null;
		}

		public String str(int i) {
			Object v = get(i);
			return v == null ? "" : v.toString();
		}

		public long num(int i) {
			Object v = get(i);
			return v instanceof Number ? ((Number) v).longValue() : v instanceof String && !((String) v).isEmpty() ? Long.parseLong((String) v) : 0;
		}

		public boolean bool(int i) {
			return Boolean.TRUE.equals(get(i));
		}

		public byte[] bytes(int i) {
			Object v = get(i);
			return v instanceof byte[] ? (byte[]) v : new byte[0];
		}

		@SuppressWarnings("unchecked")
		public <T> List<T> list(int i) {
			Object v = get(i);
			return v instanceof List ? (List<T>) v : new ArrayList<T>();
		}

		@SuppressWarnings("unchecked")
		public <K, V> Map<K, V> map(int i) {
			Object v = get(i);
			return v instanceof Map ? (Map<K, V>) v : new HashMap<K, V>();
		}

		public <T extends PackStruct> T struct(int i, T struct) {
			Object v = get(i);
			return v instanceof Struct ? ((Struct) v).as(struct) : struct;
		}
	}

	/** one app's connection; userId is set by its login */
	public class Connection extends Thread {
		final Socket socket;
		final OutputStream out;
		AesCipher cipher;
		byte[] nextKey;
		Runnable afterReply;
		public String userId;

		Connection(Socket socket) throws IOException {
			this.socket = socket;
			this.out = socket.getOutputStream();
			setDaemon(true);
		}

		@Override
		public void run() {
			try {
				DataInputStream in = new DataInputStream(socket.getInputStream());
				while (true) {
					int length = in.readInt();
					byte[] packet = new byte[length];
					packet[0] = (byte) (length >>> 24);
					packet[1] = (byte) (length >>> 16);
					packet[2] = (byte) (length >>> 8);
					packet[3] = (byte) length;
					in.readFully(packet, 4, length - 4);
					handle(this, packet);
				}
			} catch (IOException e) {
				// the app went away
			} finally {
				connections.remove(this);
				try {
					socket.close();
				} catch (IOException e) {
				}
			}
		}

		/** writes one packet: header, body encrypted once the session key is set */
		synchronized void send(Request request, byte[] args) throws IOException {
			byte[] body = new byte[request.getSize() + args.length];
			PackBuffer buffer = new PackBuffer();
			buffer.setBuffer(body);
			request.write(buffer);
			System.arraycopy(args, 0, body, buffer.getPosition(), args.length);
			PacketHeader header = new PacketHeader();
			header.setCheckCode(PackBuffer.calcCheckCode(body, 0));
			if (cipher != null) {
				body = cipher.encrypt(body);
				header.setFlags(PacketHeader.FLAG_ENCRYPTED);
			}
			out.write(header.pack(body));
			out.flush();
		}
	}

	final Map<String, Method> methods = new HashMap<String, Method>();
	final List<Connection> connections = new CopyOnWriteArrayList<Connection>();
	final Properties seed = new Properties();
	final PrivateKey privateKey;
	ServerSocket serverSocket;

	final LoginService login;
	final ContactsService contacts;
	final ChatService chat;
	final OfficeService office;
	final MoneyService money;
	final MailService mail;
	final StepService step;

	public StubServer(String seedFile) throws Exception {
		InputStream in = new FileInputStream(seedFile);
		try {
			seed.load(new java.io.InputStreamReader(in, "UTF-8"));
		} finally {
			in.close();
		}
		privateKey = KeyFactory.getInstance("RSA").generatePrivate(
				new PKCS8EncodedKeySpec(Base64.getDecoder().decode(seed.getProperty("rsa.private"))));
		contacts = new ContactsService(this);
		login = new LoginService(this);
		chat = new ChatService(this);
		office = new OfficeService(this);
		money = new MoneyService(this);
		mail = new MailService(this);
		step = new StepService(this);
	}

	public static void main(String[] args) throws Exception {
		StubServer server = new StubServer(args.length > 0 ? args[0] : "stubs/server-seed.properties");
		server.start(args.length > 1 ? Integer.parseInt(args[1]) : PORT);
		log("listening on 127.0.0.1:" + server.getPort());
		synchronized (server) {
			server.wait();
		}
	}

	public static void log(String line) {
		System.out.println("[stub server] " + line);
	}

	/** listens on the loopback address; port 0 takes a free port */
	public void start(int port) throws IOException {
		serverSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread acceptor = new Thread() {
			@Override
			public void run() {
				while (!serverSocket.isClosed()) {
					try {
						Connection connection = new Connection(serverSocket.accept());
						connections.add(connection);
						connection.start();
					} catch (IOException e) {
						// closed
					}
				}
			}
		};
		acceptor.setDaemon(true);
		acceptor.start();
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	public void stop() throws IOException {
		serverSocket.close();
		for (Connection connection : connections) {
			connection.socket.close();
		}
	}

	void on(String service, String method, Method handler) {
		methods.put(service + "." + method, handler);
	}

	byte[] decryptKey(byte[] encrypted) throws Exception {
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(Cipher.DECRYPT_MODE, privateKey);
		return rsa.doFinal(encrypted);
	}

	void handle(Connection connection, byte[] packet) throws IOException {
		PacketHeader header = new PacketHeader();
		if (header.unpack(packet) != 0) {
			return;
		}
		byte[] body = new byte[packet.length - header.getHeaderLength()];
		System.arraycopy(packet, header.getHeaderLength(), body, 0, body.length);
		if ((header.getFlags() & PacketHeader.FLAG_ENCRYPTED) != 0 && connection.cipher != null) {
			body = connection.cipher.decrypt(body);
		}
		if (body == null || PackBuffer.calcCheckCode(body, 0) != header.getCheckCode()) {
			log("dropped a packet with a bad check code");
			return;
		}
		if ((header.getFlags() & PacketHeader.FLAG_COMPRESSED) != 0) {
			body = PackBuffer.uncompress(body, 0);
		}
		PackBuffer buffer = new PackBuffer();
		buffer.setBuffer(body);
		Request request = new Request();
		Object[] reply;
		int code = 0;
		try {
			request.unpack(buffer);
			if (request.getMsgType() == 1) {
				return; // the app's answer to a server-to-app call
			}
			Method method = methods.get(request.getService() + "." + request.getMethod());
			if (method == null) {
				log("no method " + request.getService() + "." + request.getMethod());
				code = -90004;
				reply = new Object[0];
			} else {
				Args args = new Args(readFields(buffer, body));
				synchronized (this) {
					reply = method.call(connection, args);
				}
			}
		} catch (Failure e) {
			log(request.getService() + "." + request.getMethod() + ": " + e.getMessage() + " (" + e.code + ")");
			code = e.code;
			reply = new Object[0];
		} catch (Exception e) {
			log(request.getService() + "." + request.getMethod() + " failed: " + e);
			code = -90006;
			reply = new Object[0];
		}
		if (request.getMsgType() == 0) {
			request.setCallType((byte) 1);
			connection.send(request, pack(code, reply));
		}
		if (connection.nextKey != null) {
			connection.cipher = new AesCipher();
			connection.cipher.setKey(connection.nextKey);
			connection.nextKey = null;
		}
		if (connection.afterReply != null) {
			Runnable next = connection.afterReply;
			connection.afterReply = null;
			synchronized (this) {
				next.run();
			}
		}
	}

	// ---------------- server-to-app calls ----------------

	/** calls the method on every connection of the user; false when the user has none */
	boolean push(String userId, String service, String method, byte[] args) {
		boolean sent = false;
		for (Connection connection : connections) {
			if (userId.equals(connection.userId)) {
				Request request = new Request();
				request.setCallType((byte) 2);
				request.setService(service);
				request.setMethod(method);
				try {
					connection.send(request, args);
					sent = true;
				} catch (IOException e) {
					log("push to " + userId + " failed: " + e);
				}
			}
		}
		return sent;
	}

	boolean isOnline(String userId) {
		for (Connection connection : connections) {
			if (userId.equals(connection.userId)) {
				return true;
			}
		}
		return false;
	}

	// ---------------- packing ----------------

	static Object[] ok(Object... fields) {
		return fields;
	}

	static Typed list(byte elementType, Collection<?> items) {
		return new Typed(items, PackBuffer.TYPE_LIST, elementType);
	}

	static Typed map(byte keyType, byte valueType, Map<?, ?> entries) {
		return new Typed(entries, PackBuffer.TYPE_MAP, keyType, valueType);
	}

	/** the args of a server-to-app call: the field count and the typed fields */
	static byte[] args(Object... fields) {
		byte[] packed = pack(0, fields);
		PackBuffer buffer = new PackBuffer();
		buffer.setBuffer(packed);
		buffer.putInt(0);
		byte[] args = new byte[packed.length - buffer.getPosition()];
		System.arraycopy(packed, buffer.getPosition(), args, 0, args.length);
		return args;
	}

	/** a reply body: the return code, the field count and the typed fields */
	static byte[] pack(int code, Object[] fields) {
		for (int size = 4096;; size *= 4) {
			byte[] data = new byte[size];
			PackBuffer buffer = new PackBuffer();
			buffer.setBuffer(data);
			try {
				buffer.putInt(code);
				buffer.putByte((byte) fields.length);
				for (Object field : fields) {
					putType(buffer, field);
					putValue(buffer, field);
				}
			} catch (IndexOutOfBoundsException e) {
				continue;
			}
			byte[] body = new byte[buffer.getPosition()];
			System.arraycopy(data, 0, body, 0, body.length);
			return body;
		}
	}

	static void putType(PackBuffer buffer, Object value) {
		if (value instanceof Typed) {
			for (byte type : ((Typed) value).types) {
				buffer.putByte(type);
			}
		} else {
			buffer.putByte(typeOf(value));
		}
	}

	static byte typeOf(Object value) {
		if (value instanceof Boolean) {
			return PackBuffer.TYPE_BOOL;
		} else if (value instanceof Number) {
			return value instanceof Float ? PackBuffer.TYPE_FLOAT : PackBuffer.TYPE_INT;
		} else if (value instanceof byte[]) {
			return PackBuffer.TYPE_BYTES;
		} else if (value instanceof PackStruct) {
			return PackBuffer.TYPE_STRUCT;
		}
		return PackBuffer.TYPE_STRING;
	}

	static void putValue(PackBuffer buffer, Object value) {
		Object items = value instanceof Typed ? ((Typed) value).value : value;
		if (items instanceof Map || items instanceof Collection) {
			if (items instanceof Map) {
				Map<?, ?> map = (Map<?, ?>) items;
				buffer.putInt(map.size());
				for (Map.Entry<?, ?> entry : map.entrySet()) {
					putValue(buffer, entry.getKey());
					putValue(buffer, entry.getValue());
				}
			} else {
				Collection<?> list = (Collection<?>) items;
				buffer.putInt(list.size());
				for (Object item : list) {
					putValue(buffer, item);
				}
			}
		} else if (value instanceof Boolean) {
			buffer.putBoolean((Boolean) value);
		} else if (value instanceof Float) {
			buffer.putFloat((Float) value);
		} else if (value instanceof Number) {
			buffer.putLong(((Number) value).longValue());
		} else if (value instanceof byte[]) {
			buffer.putBytes((byte[]) value);
		} else if (value instanceof PackStruct) {
			((PackStruct) value).packData(buffer);
		} else {
			buffer.putString(value == null ? "" : value.toString());
		}
	}

	// ---------------- unpacking ----------------

	static List<Object> readFields(PackBuffer buffer, byte[] data) throws PackException {
		int count = buffer.getPosition() < data.length ? buffer.fieldCount() : 0;
		List<Object> fields = new ArrayList<Object>(count);
		for (int i = 0; i < count; i++) {
			fields.add(readValue(buffer, buffer.readField(), data));
		}
		return fields;
	}

	static Object readValue(PackBuffer buffer, PackBuffer.FieldDesc desc, byte[] data) throws PackException {
		switch (desc.type) {
		case PackBuffer.TYPE_BOOL:
			return buffer.getBoolean();
		case PackBuffer.TYPE_INT:
			return buffer.getLong();
		case PackBuffer.TYPE_STRING:
			return buffer.getString();
		case PackBuffer.TYPE_FLOAT:
			return buffer.getFloat();
		case PackBuffer.TYPE_BYTES:
			return buffer.getBytes();
		case PackBuffer.TYPE_LIST: {
			int count = buffer.getInt();
			List<Object> list = new ArrayList<Object>();
			for (int i = 0; i < count; i++) {
				list.add(readValue(buffer, desc.element, data));
			}
			return list;
		}
		case PackBuffer.TYPE_MAP: {
			int count = buffer.getInt();
			Map<Object, Object> map = new java.util.LinkedHashMap<Object, Object>();
			for (int i = 0; i < count; i++) {
				Object key = readValue(buffer, desc.key, data);
				map.put(key, readValue(buffer, desc.value, data));
			}
			return map;
		}
		default: {
			int start = buffer.getPosition();
			Struct struct = new Struct();
			int count = buffer.fieldCount();
			for (int i = 0; i < count; i++) {
				struct.add(readValue(buffer, buffer.readField(), data));
			}
			struct.raw = new byte[buffer.getPosition() - start];
			System.arraycopy(data, start, struct.raw, 0, struct.raw.length);
			return struct;
		}
		}
	}
}
