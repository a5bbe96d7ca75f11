/*
 * Keeps one shared client session: connect() opens a socket to the dispatch address, asks
 * AllotClient for "host:port" gateway entries, and tries each gateway until exchangeKey succeeds.
 * exchangeKey RSA-encrypts 16 random bytes with the loaded public key, sends them through
 * CoreClient, and uses the same bytes as an AES key to decrypt the returned session key.
 * reconnect() first retries the last gateway that succeeded, which setServerAddress recorded, and
 * falls back to connect(). Fields such as channel, connected and sessionKey are read under
 * stateLock's read lock by isConnected and getCipher. onChannelClosed clears this state and
 * notifies ShutdownListeners.
 */
package com.belrebex.aace;

import com.belrebex.aace.dispatch.ConditionLock;
import com.belrebex.allot.AllotClient;
import com.belrebex.core.CoreClient;
import com.belrebex.uban.UrlConfig;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.channels.SocketChannel;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 服务器会话管理器
 * 
 */
public class ServerSession {

	// 连接闲置时间
	public static final long IDLE_TIMEOUT_MS = 5 * 60 * 1000;

	// 连接状态
	public static final int STATE_ERROR = -1;
	/**
	 * getStatus returns these values; for an open channel it picks one by idle time, as shown
	 * there.
	 */
	public static final int STATE_UNKNOWN = 0;
	public static final int STATE_CONNECTING = 1;
	public static final int STATE_ONLINE = 2;
	public static final int STATE_OFFLINE = 3;

	// 预定义端口
	public static final int DEFAULT_PORT = 13000;

	// 实例化锁
	private static ReentrantLock instanceLock = new ReentrantLock();
	// 服务器会话管理器实例
	private static volatile ServerSession instance = null;

	
	/**
	 * Passed to AllotClient.getLoginServers when the gateway list is requested.
	 */
	protected String loginHost;
	// 服务器域名、端口
	protected String serverHost;
	/**
	 * Holds the last gateway that completed a key exchange inside connect(); reconnect() tries
	 * this address before doing a full connect.
	 */
	protected int serverPort;
	
	/**
	 * Socket通道
	 */
	protected SocketChannel channel;
	/**
	 * 会话密钥
	 */
	protected byte[] sessionKey;

	/**
	 * openChannel holds this lock while it connects and calls signalAll on success; getChannel
	 * waits on it briefly.
	 */
	protected ConditionLock timer = new ConditionLock();

	/**
	 * RSA密钥，用于交换会话密钥
	 */
	protected RsaKey key;

	/**
	 * AES会话密钥
	 */
	protected AesCipher sessionCipher;

	/**
	 * 状态监听器
	 */
	protected ArrayList<ShutdownListener> listeners;

	/**
	 * 状态锁
	 */
	protected ReentrantReadWriteLock stateLock;

	
	/**
	 * 标志是否正在重新连接，该字段开始为false,在调用重新连接的方法被设置为true,在重新连接成功或失败后
	 * 重新设置为false
	 */
	protected boolean connecting = false;
	/**
	 * 服务器地址
	 */
	protected String host = UrlConfig.ALLOT_HOST;
	/**
	 * 服务器端口
	 */
	protected int port = DEFAULT_PORT;
	/**
	 * 是否连接上
	 */
	protected boolean connected = false;
	/**
	 * 是否可用，默认为true
	 */
	protected boolean enabled = true;

	/**
	 * 最后一次活跃的时间
	 */
	protected long lastActiveTime;
	/**
	 * 保存一个随机数生成器
	 */
	protected Random random;
	
	/**
	 * 构造器
	 */
	public ServerSession() {
		// The built-in Base64 key is loaded at construction; setPublicKey can replace it later.
		this.key = new RsaKey();
		this.key.loadPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQDBRmrT/EiiBlfvuPxybg/Prfb6/wBBu46STyXstJyiDubzeXsKDzHKeI5hDmM9YalywOPDXDM4p+GWmDO9RDhxU5c7lcgHbEkzuf1atc9qbLYCeGkLQzxzb28TtQO9tiTlLfmIl/BqBNjWrpOXfzz2E1yjaKxbrbkV1j5P9ZJVTQIDAQAB");
		this.sessionCipher = new AesCipher();
		this.listeners = new ArrayList<ShutdownListener>();
		this.stateLock = new ReentrantReadWriteLock();
		this.lastActiveTime = System.currentTimeMillis();
		// Supplies the 16 random bytes that each exchangeKey call uses as a one-off AES key.
		this.random = new SecureRandom();
		this.connecting=false;
	}

	/**
	 * 获取实例
	 * 
	 * @return 实例
	 */
	public static ServerSession getInstance() {
		// This check runs without the lock; because instance is volatile, a thread that sees a
		// non-null value sees a fully constructed object.
		if (ServerSession.instance != null)
			return ServerSession.instance;

		// The second check, under the lock, stops two threads that both passed the first check
		// from each constructing an instance; every branch unlocks before it returns.
		ServerSession.instanceLock.lock();
		if (ServerSession.instance != null) {
			ServerSession.instanceLock.unlock();
			return ServerSession.instance;
		}

		ServerSession.instance = new ServerSession();
		ServerSession.instanceLock.unlock();
		return ServerSession.instance;
	}

	/**
	 * 是否已连接
	 * 
	 * @return 已连接返回true；否则返回false
	 */
	public boolean isConnected() {
		// 获取状态
		this.stateLock.readLock().lock();
		// The value is copied under the read lock, so a concurrent writer such as closeChannel
		// cannot change it while it is read.
		boolean connected = this.connected;
		this.stateLock.readLock().unlock();
		return connected;
	}

	/**
	 * 重置会话
	 */
	protected void resetSession() {
		this.stateLock.writeLock().lock();
		if (this.channel != null) {
			// Unlike closeChannel, this method gives channel teardown to ConnectionManager instead
			// of closing the socket itself.
			ConnectionManager.getInstance().resetChannel();
			this.channel = null;
		}
		// 清除握手标志、重设密钥
		this.connected = false;
		this.sessionKey = null;
		this.stateLock.writeLock().unlock();
	}

	/**
	 * 主动关闭Socket通道
	 */
	protected void closeChannel() {
		// 重设状态
		this.stateLock.writeLock().lock();
		if (this.channel != null) {
			// Close errors are ignored, so the state below is cleared even if close() throws.
			SocketChannel oldChannel = this.channel;
			this.channel = null;

			try {
				oldChannel.close();
			} catch (IOException e) {
				// ignore
			}
		}

		// These are cleared even when no channel was open, so getCipher returns null after any
		// close.
		this.connected = false;
		this.sessionKey = null;
		this.stateLock.writeLock().unlock();
	}

	/**
	 * 设置服务器地址
	 * 
	 * @param host
	 *            服务器域名
	 * @param port
	 *            服务器端口
	 */
	public void setAddress(String host, int port) {
		// 初始化状态
		this.stateLock.writeLock().lock();
		// 保存调度服务器地址
		this.host = host;
		// These hold the dispatch address that connect() uses first, not the gateway address.
		this.port = port;
		this.stateLock.writeLock().unlock();
	}

	/**
	 * 载入服务器的RSA公钥（服务器配置的RSA_PUBLIC_KEY），用于交换会话密钥
	 * 
	 * @param publicKey
	 *            Base64编码的公钥
	 * @return 成功返回true；失败返回false
	 */
	public boolean setPublicKey(String publicKey) {
		return this.key.loadPublicKey(publicKey);
	}

	/**
	 * 设置服务器地址
	 * 
	 * @param host
	 *            服务器域名
	 * @param port
	 *            服务器端口
	 */
	public void setServerAddress(String host, int port) {
		// 保存服务器地址
		this.serverHost = host;
		// connect() calls this only after a gateway finishes exchangeKey.
		this.serverPort = port;
	}
	

	
	/**
	 * 设置登录服务器地址
	 * 
	 * @param host
	 *            服务器域名
	 */
	public void setLoginHost(String host) {
		// 初始化状态
		this.stateLock.writeLock().lock();
		this.loginHost = host;
		this.stateLock.writeLock().unlock();
	}
	

	/**
	 * 交换会话密钥
	 * 
	 * @return 成功返回true；失败返回false
	 */
	protected boolean exchangeKey() {

		// When there is no channel, the method does no work and returns false.
		boolean result = false;

		// 检查通道是否正常
		if (this.channel != null) {

			// 生成随机16字节密钥
			byte[] rand = new byte[16];
			// The same 16 bytes are sent RSA-encrypted and also serve as the AES key that decrypts
			// the reply.
			this.random.nextBytes(rand);

			// 使用公钥加密该密钥
			byte[] encrypted = this.key.encrypt(rand);

			// 请求交换密钥
			BytesHolder key = new BytesHolder();
			// A non-zero return code means failure; 10000 is passed as the timeout argument.
			int ret = CoreClient.getInstance().exchangeKey(encrypted, key, 10000);
			if (ret != 0) {
				// 请求失败
				Logger.error("error exchangeKey, ret=" + ret);
				// Closing on failure clears connected and sessionKey, so the gateway loop in
				// connect() moves on with a fresh channel.
				this.closeChannel();
			} else {
				// 成功
				AesCipher cipher = new AesCipher();
				cipher.setKey(rand);
				
				// 解密消息，设置为用户会话密钥
				byte[] buffer = cipher.decrypt(key.getValue());
				// getCipher exposes sessionCipher only while this decrypted key is at least 16
				// bytes long.
				this.sessionKey = buffer;
				
				
				if (this.sessionCipher == null) {
					this.sessionCipher = new AesCipher();
				}
				this.sessionCipher.setKey(this.sessionKey);
				// This is where connected becomes true after a full handshake, although
				// openChannel also sets it once a socket connects.
				this.connected = true;

				result = true;
			}
		}
		return result;
	}

	/**
	 * 打开通道
	 * 
	 * @param host
	 *            服务器域名
	 * @param port
	 *            服务器端口
	 * @return 成功返回新创建的通道；失败返回null
	 */
	protected SocketChannel openChannel(String host, int port) {
		// 检查服务器地址
		if (host == null || host.isEmpty())
			return null;

		// 加锁
		this.timer.lock();

		// 创建通道
		SocketChannel channelTmp = null;
		try {
			channelTmp = SocketChannel.open();
			channelTmp.connect(new InetSocketAddress(host, port));
		} catch (IOException e) {
			// 打开通道失败
			Logger.error("error connect to " + host + ":" + port);
			// Every return path unlocks timer; otherwise later calls to openChannel or getChannel
			// would block.
			this.timer.unlock();
			return null;
		} catch (Exception e) {
			// 例如域名无法解析：connect抛出IOException时会自己关闭通道，其他异常不会
			Logger.error("error connect to " + host + ":" + port);
			// channelTmp is still null if SocketChannel.open() itself threw.
			if (channelTmp != null) {
				try {
					channelTmp.close();
				} catch (IOException ex) {
					// ignore
				}
			}
			this.timer.unlock();
			return null;
		}

		// 设置通道与连接状态
		this.connected = true;

		// 通知等待者
		this.timer.signalAll();

		// 解锁
		this.timer.unlock();

		// The caller stores the returned channel in this.channel; openChannel does not set that
		// field itself.
		return channelTmp;
	}
	
	/**
	 * 获取网关列表
	 * 
	 * @param list
	 *            保存网关地址的列表
	 * @return 成功返回true；失败返回false
	 */
	protected boolean fetchLoginServers(ArrayList<String> list) {
		
		// The call gets 10000 as its timeout argument; a non-zero return code is logged and
		// reported as false.
		final AllotClient allotClient = AllotClient.getInstance();
		int ret=allotClient.getLoginServers(loginHost,list, 10000);
		if (ret != 0) {
			Logger.warn("getLoginServer error. ret=" + ret);
			return false;
		}
		return true;
	}
	

	/**
	 * 建立连接，该函数将依次调用 openChannel、fetchLoginServers、exchangeKey,必须先设置服务器地址
	 * 
	 * @return 成功返回true；失败返回false
	 */
	public boolean connect() {

		// 打开通道
		this.channel = this.openChannel(this.host, this.port);
		// If the dispatch address cannot be reached, no gateway is tried.
		if (this.channel == null) {
			// 打开通道失败
			return false;
		}
		// 连接调度服务器成功, 向调度服务器获取网关列表，然后连接网关
		ArrayList<String> gateways = new ArrayList<String>();

		// If fetching fails or the list is empty, the loop is skipped and the method ends with
		// closeChannel and false.
		if (this.fetchLoginServers(gateways)) {

			// 成功获取列表
			for (String gw : gateways) {
				// 关闭之前打开的通道
				this.closeChannel();

				String[] lists = gw.split(":");
				if (lists.length != 2) {
					continue;
				}

				String host = lists[0];
				int port = Integer.parseInt(lists[1]);
				// 重新打开通道
				this.channel = this.openChannel(host, port);

				// exchangeKey runs only on an open channel; on success the gateway is recorded for
				// reconnect, connecting is cleared and the session is enabled again.
				if (this.channel != null && this.exchangeKey()) {
					this.setServerAddress(host, port);
					this.connecting=false;
					this.enabled=true;
					return true;
				}

			}
		}
		// 关闭之前打开的通道
		this.closeChannel();
		// This is reached when the fetch failed, the list was empty or every gateway failed.
		return false;
	}

	/**
	 * 获取通道操作，如果未建立连接，它将等待到连接建立后返回
	 * 
	 * @return 成功返回SocketChannel；失败返回null
	 */
	public SocketChannel getChannel() {

		// 加锁
		this.timer.lock();
		// 通道无效
		if (this.channel == null) {
			// 等待并尝试获取新的连接
			this.timer.awaitNanos(500L);
		}
		// There is only one wait, after which the field is read whatever it holds, so the method
		// can return null.
		SocketChannel ret = this.channel;

		// 解锁并返回
		this.timer.unlock();
		return ret;
	}

	/**
	 * 获取AES密钥对象
	 * 
	 * @return AES密钥对象
	 */
	public AesCipher getCipher() {
		AesCipher key = null;

		this.stateLock.readLock().lock();
		// The key must be at least 16 bytes, which is the AES-128 key length; after any reset
		// sessionKey is null, so the method returns null.
		if (this.sessionKey != null && this.sessionKey.length >= 16) {
			key = this.sessionCipher;
		}
		this.stateLock.readLock().unlock();

		return key;
	}

	/**
	 * 添加监听器
	 * 
	 * @param listener
	 *            监听器
	 * @return 成功返回true；失败返回false
	 */
	public boolean addListener(ShutdownListener listener) {
		this.stateLock.writeLock().lock();

		// 判断监听器是否已存在
		boolean add = true;

		// Listeners are compared by identity, not equals(); adding the same object twice returns
		// false.
		for (ShutdownListener l : this.listeners) {
			if (l == listener) {
				add = false;
				break;
			}
		}

		// 添加监听器
		if (add) {
			this.listeners.add(listener);
		}

		this.stateLock.writeLock().unlock();
		return add;
	}

	/**
	 * 禁用服务器会话管理器
	 */
	public void disable() {
		this.stateLock.writeLock().lock();
		// In this class, enabled is read only by getStatus, where it turns STATE_OFFLINE into
		// STATE_ERROR; a successful connect() sets it back to true.
		this.enabled = false;
		this.stateLock.writeLock().unlock();
	}

	/**
	 * 重新连接服务器
	 * 
	 * @param forced
	 *            强制连接
	 * @return 成功返回true；失败返回false
	 */
	public boolean reconnect(boolean forced) {
		// 如果已连接，并且不是强制连接，则退出
		if (this.connected && this.channel != null && !forced)
			return true;

		// 判断是否正在连接
		if (this.connecting) {
			// 正在连接，直接返回
			return false;
		}

		
		// 载入服务器地址、重新连接
		this.connecting = true;

		// 关闭之前创建的连接
		this.closeChannel();
		// 连接指定IP地址与端口
		this.channel = this.openChannel(this.serverHost, this.serverPort);

		// A missing gateway makes openChannel return null at once, which leads here to a full
		// connect(). The connecting flag makes concurrent callers return false instead of starting
		// a second attempt.
		if (this.channel == null || !this.exchangeKey()) {
			// 创建 Socket 失败，直接连接网关
			this.closeChannel();
			boolean result = connect();
			// connecting is reset on both paths, so a later reconnect is not rejected as already
			// in progress.
			this.connecting = false;
			return result;
		} 
		// 连接完成
		this.connecting = false;
		return true;
	}

	/**
	 * 监听通道关闭事件
	 * 
	 * @param channel
	 *            通道
	 */
	public void onChannelClosed(SocketChannel channel) {
		ArrayList<ShutdownListener> listeners = null;
		if (channel != null) {
			try {
				channel.close();
			} catch (IOException e) {
				// ignore
			}
			this.stateLock.writeLock().lock();
			// Only the current channel clears state and triggers listeners; closing a stale
			// channel from an earlier connection changes nothing else.
			if (this.channel == channel) {
				this.connected = false;
				this.sessionKey = null;
				this.channel = null;
				
				// The listeners are called after the write lock is released, so a listener can
				// call back into this session without holding it.
				listeners = this.listeners;
			}
			this.stateLock.writeLock().unlock();
		} else {
			// A null argument closes the current channel but notifies no listeners.
			this.closeChannel();
		}
	
		if (listeners != null) {
			for (ShutdownListener l : listeners) {
				l.onShutdown();
			}
		}
	}

	/**
	 * 更新最后一次收到的服务器数据的时间
	 */
	public void updateActiveTime() {
		this.stateLock.writeLock().lock();
		this.lastActiveTime = System.currentTimeMillis();
		this.stateLock.writeLock().unlock();
	}

	/**
	 * 获取状态
	 * 
	 * @return 状态
	 */
	public int getStatus() {
		this.stateLock.readLock().lock();
		int status = 0;
		// With no channel, an enabled session returns 3 and a disabled one returns -1. With an
		// open channel, 3 minutes idle gives 0, 7 minutes gives 1, and 11 minutes gives 2. Exactly
		// 10 minutes gives 1, because the upper test is strictly greater.
		if (this.channel == null) {
			// 未初始化
			status = this.enabled ? STATE_OFFLINE : STATE_ERROR;
		} else {
			// lastActiveTime is set in the constructor and then only by updateActiveTime.
			long idleTime = System.currentTimeMillis() - this.lastActiveTime;
			if (idleTime < IDLE_TIMEOUT_MS) {
				// 小于一倍闲置时长，正常
				status = STATE_UNKNOWN;
			} else if (idleTime > IDLE_TIMEOUT_MS * 2) {
				// 超过两倍闲置时长
				status = STATE_ONLINE;
			} else {
				// 介于一倍与两倍闲置时长之间
				status = STATE_CONNECTING;
			}
		}
		this.stateLock.readLock().unlock();

		return status;
	}

	/**
	 * 重新连接后，获取通道
	 * 
	 * @param forced
	 *            是否强行连接
	 * @return 成功返回SocketChannel；失败返回null
	 */
	public SocketChannel getChannelOrReconnect(boolean forced) {
		// reconnect returns true at once when the session is already connected and not forced; in
		// that case the current channel is returned.
		if (!this.reconnect(forced)) {
			return null;
		}
		return this.getChannel();
	}
}
