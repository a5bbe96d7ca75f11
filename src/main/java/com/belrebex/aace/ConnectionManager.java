/*
 * Holds the process-wide client runtime. One shared instance owns the background threads, the
 * pending-call table, the method registry and a scheduler for periodic checks. An outgoing call
 * gets a fresh request id and is registered in the pending table. It is then framed with a Request
 * header and queued as an EventMessage. A sync call then blocks on its ConditionLock until woken
 * or until the wait ends. Incoming raw data enters through verifyResponse. start launches the
 * threads and tasks once, and ServerSession owns the socket itself.
 */
package com.belrebex.aace;

import com.belrebex.aace.dispatch.CallResult;
import com.belrebex.aace.dispatch.CallbackThread;
import com.belrebex.aace.dispatch.ConditionLock;
import com.belrebex.aace.dispatch.MethodRegistry;
import com.belrebex.aace.dispatch.PacketReceiver;
import com.belrebex.aace.dispatch.PendingCalls;
import com.belrebex.aace.dispatch.RequestHandler;
import com.belrebex.aace.dispatch.StatReporter;
import com.belrebex.aace.dispatch.TaskScheduler;
import com.belrebex.aace.itfpacker.PackBuffer;
import com.belrebex.aace.protocol.Request;
import com.belrebex.aace.transport.EventMessage;
import com.belrebex.aace.transport.ReaderThread;
import com.belrebex.aace.transport.ReceiverThread;
import com.belrebex.aace.transport.SenderThread;

import java.nio.channels.SocketChannel;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 连接管理器，用于管理与消息网关的连接、会话，注册消息发送线程、消息接受线程，以及会话同步、调用超时监控等功能
 * 
 */
public class ConnectionManager {
	// ---------------------------------------
	// 请求的状态
	public final static byte STATE_IDLE = 0;
	public final static byte STATE_BUSY = 1;
	public final static byte STATE_CLOSED = 2;

	// 消息的优先级
	public final static int PRIORITY_LOW = 0;
	public final static int PRIORITY_HIGH = 1;

	// 调用类型
	public final static int MODE_SYNC = 0;
	public final static int MODE_ASYNC = 1;
	public final static int MODE_ONESHOT = 2;

	// 通信等级划分
	public final static int LEVEL_0 = 0;
	public final static int LEVEL_1 = 1;
	public final static int LEVEL_2 = 2;
	public final static int LEVEL_3 = 3;
	public final static int LEVEL_4 = 4;

	// 请求号的计数器
	private static AtomicInteger requestSeq = new AtomicInteger(0);

	// 锁，对实例的创建加锁
	private static ReentrantLock initLock = new ReentrantLock();
	// 会话管理器实例
	private static volatile ConnectionManager instance = null;

	// 是否已启动
	protected boolean connected = false;

	
	// socket提供者
	private SocketProvider socketProvider = null;
	
	// 会话管理上后台线程
	// 读取服务器返回消息的线程
	protected ReaderThread reader = new ReaderThread(this);
	// 消息接收线程
	protected ReceiverThread sender = new ReceiverThread(this);
	// 消息发送线程，处理队列中的事件消息
	protected SenderThread receiver = new SenderThread(this);
	// 回调表，记录每个请求的回调方法，当消息返回时，根据请求的序列号从回调表中查找对于的回调方法，并从回前表中删除
	protected PendingCalls sessionTable = new PendingCalls(this);
	// 请求注册表
	protected MethodRegistry requestSender = new MethodRegistry();
	// idle检查器
	protected StatReporter idleChecker = new StatReporter();
	// 消息校验线程
	protected PacketReceiver responseVerifier = new PacketReceiver(this);
	// 定时任务调度器
	protected TaskScheduler watchdog = new TaskScheduler();
	// 回调处理的线程
	protected CallbackThread monitor = new CallbackThread();

	/**
	 * 私有构造器，受保护
	 */
	protected ConnectionManager() {
	}

	/**
	 * 获取会话管理器实例
	 * 
	 * @return 会话管理器实例
	 */
	public static ConnectionManager getInstance() {
		// Unlocked fast path. The lock is taken only while no instance exists, and the re-check
		// under it keeps two racing threads from both constructing one.
		if (instance != null)
			return instance;
		initLock.lock();
		if (instance != null) {
			initLock.unlock();
			return instance;
		} else {
			instance = new ConnectionManager();
			initLock.unlock();
			return instance;
		}
	}

	/**
	 * 获取消息读取线程
	 * 
	 * @return ReceiverThread，消息读取线程
	 */
	public ReceiverThread getReader() {
		// The ReceiverThread lives in the field named sender and the SenderThread in the field
		// named receiver. Each getter returns by thread type, so go by the types, not the field
		// names.
		return this.sender;
	}

	/**
	 * 获取消息发送线程
	 * 
	 * @return SenderThread，消息发送线程
	 */
	public SenderThread getSender() {
		return this.receiver;
	}

	/**
	 * 获取请求注册表
	 * 
	 * @return MethodRegistry，请求注册表
	 */
	public MethodRegistry getStats() {
		return this.requestSender;
	}

	/**
	 * 获取回调表信息
	 * 
	 * @return PendingCalls，回调表信息
	 */
	public PendingCalls getSessionTable() {
		return this.sessionTable;
	}

	/**
	 * 获取回调监控线程
	 * 
	 * @return CallbackThread，回调监控线程
	 */
	public CallbackThread getMonitor() {
		return this.monitor;
	}

	/**
	 * 启动会话管理器的线程
	 * 
	 * @return 成功返回true；失败返回false
	 */
	public synchronized boolean start() {
		// Idempotent: once connected is set, later calls return true without starting any thread a
		// second time. synchronized stops two concurrent callers from both starting them.
		if (this.connected) {
			return true;
		}

		// 创建线程并启动
		this.receiver.start();
		this.reader.start();
		this.monitor.start();
		this.responseVerifier.start();

		// 添加超时定时任务
		this.watchdog.scheduleOnce(this.sessionTable, 1000);
		this.watchdog.scheduleOnce(this.idleChecker, 60*1000);
		this.watchdog.start();

		this.connected = true;
		return true;
	}

	/**
	 * 取消连接操作
	 */
	public void disconnect(SocketChannel channel) {
		// 生成事件消息
		if(channel!=null){
			// A type-0 event with no payload, carrying the closing channel, is queued for the
			// SenderThread. With a null channel, ServerSession closes its current channel directly
			// instead. In both cases the ReceiverThread is then shut down.
			EventMessage em = new EventMessage(0, null, false);
			em.setChannel(channel);
			this.receiver.enqueue(em);
		}else{
			ServerSession.getInstance().onChannelClosed(channel);
		}
		
		// 停止消息接收线程
		this.sender.shutdown();
		
	}

	/**
	 * 重置通道
	 */
	public void resetChannel() {
		// Queues the same empty type-0 event as disconnect, but with no channel attached and
		// without shutting down any thread.
		EventMessage em = new EventMessage(0, null, false);
		this.receiver.enqueue(em);
	}
	/**
	 * 取消连接操作
	 */
	public void stop() {
		// 停止消息接收、发送线程
		this.receiver.shutdown();
		// The threads are shut down before the session is disabled. Passing null to
		// onChannelClosed closes whatever channel ServerSession holds, without notifying
		// listeners.
		this.sender.shutdown();

		// 禁用服务器会话管理器并关闭通道
		ServerSession.getInstance().disable();
		ServerSession.getInstance().onChannelClosed(null);
	}

	public void close() {
		stop();
	}

	/**
	 * 发送一个请求
	 * 
	 * @param service
	 *            服务
	 * @param method
	 *            服务方法
	 * @param handler
	 *            回调函数
	 * @param key
	 *            默认空
	 * @param priority
	 *            优先级
	 * @return 请求是否成功
	 */
	public boolean sendRequest(String service, String method, RequestHandler handler, String key, int priority) {
		// Despite its name, this only registers a handler for service.method in the
		// MethodRegistry; nothing is queued for sending. The four methods below are aliases for
		// it.
		return this.requestSender.register(service, method, handler, key, priority);

	}

	public boolean addHandler(String service, String method, RequestHandler handler, String key, int priority) {
		return sendRequest(service, method, handler, key, priority);
	}

	public boolean addRequestHandler(String service, String method, RequestHandler handler, String key, int priority) {
		return sendRequest(service, method, handler, key, priority);
	}

	public boolean registerMethod(String service, String method, RequestHandler handler, String key, int priority) {
		return sendRequest(service, method, handler, key, priority);
	}

	public boolean registerRequestHandler(String service, String method, RequestHandler handler, String key, int priority) {
		return sendRequest(service, method, handler, key, priority);
	}

	/**
	 * 发送数据包
	 * 
	 * @param requestId
	 *            请求号
	 * @param callType
	 *            调用方式
	 * @param serviceId
	 *            接口名
	 * @param methodId
	 *            方法名
	 * @param requestData
	 *            需要发送的消息
	 * @param echoRequested
	 *            是否返回响应
	 */
	protected int sendPacket(long requestId, int callType, String serviceId, String methodId, byte[] requestData, boolean echoRequested) {
		int ret = 0;
		// 生成一个请求对象
		Request sr = new Request();
		sr.setCallType((byte) callType);
		sr.setRequestId(requestId);
		sr.setService(serviceId);
		sr.setMethod(methodId);

		// 创建数组保存请求消息
		byte[] data = new byte[sr.getSize() + requestData.length];
		PackBuffer pb = new PackBuffer();
		pb.wrap(data);

		// 把请求消息内容打包成字节数组
		sr.write(pb);

		// 复制body内容
		System.arraycopy(requestData, 0, data, pb.position(), requestData.length);

		// 生成事件消息对象，并发送给消息发送线程
		EventMessage em = new EventMessage(1, data, echoRequested);
		// Type 1 is used for every data packet, and type 0 only for the empty disconnect and reset
		// events. If the queue refuses the packet, the pending entry is removed for MODE_SYNC, so
		// no entry waits on a packet that was never queued. callAsync also passes MODE_SYNC, so
		// its handler entry is removed too; one-shot sends have no entry to remove.
		if (!this.receiver.enqueue(em)) {

			// 删除请求中对应回调函数
			if (callType == MODE_SYNC) {
				this.sessionTable.takePending(requestId, serviceId, methodId);
			}
			Logger.error("error send request to server, method=" + serviceId + "." + methodId);
			ret = ErrorCode.ERR_SEND_FAILED;
		}
		return ret;
	}

	/**
	 * 为每一个请求创建一个独一无二的ID
	 * 
	 * @return long, 请求ID
	 */
	private static long nextRequestId() {
		// The id is whole seconds shifted left 31 bits plus the sequence; / binds tighter than <<.
		// For example, at 10 s with seq 5 the id is 10 × 2^31 + 5 = 21474836485. A wrapped
		// negative seq restarts at 0, so seq always fits the low 31 bits and never spills into the
		// seconds part.
		int seq = requestSeq.incrementAndGet();
		if (seq < 0) {
			requestSeq.set(0);
			seq = 0;
		}
		return (System.currentTimeMillis() / 1000 << 31) + seq;
	}

	/**
	 * 同步方式呼叫
	 * 
	 * @param service
	 *            服务
	 * @param method
	 *            服务方法
	 * @param requestData
	 *            请求流
	 * @param timeout
	 *            呼叫超时时间
	 * @param echoRequested
	 *            是否响应
	 * @return CallResult，返回调用响应结果
	 */
	public CallResult callSync(String service, String method, byte[] requestData, int timeout, boolean echoRequested) {
		// 创建条件锁
		ConditionLock clock = new ConditionLock();

		// 为每一个请求创建一个独一无二的ID
		long requestId = nextRequestId();

		// 创建一个无输出的请求对象返回，用来检测超时
		CallResult callResult = new CallResult(ErrorCode.ERR_TIMEOUT);

		// 创建会话，如果已创建过该会话，则更换请求ID
		while (!this.sessionTable.addPending(requestId, service, method, clock, callResult, timeout)) {
			// addPending returns false when this id is already registered. New ids are drawn until
			// one registers, which ties clock and callResult to that id.
			requestId = nextRequestId();
		}

		// 先锁定再发送数据包：应答在开始等待之前到达时，它的通知不会丢失
		clock.lock();
		int ret = this.sendPacket(requestId, MODE_SYNC, service, method, requestData, echoRequested);

		// callResult starts as ERR_TIMEOUT, so a wait that ends before the result is filled in
		// reports a timeout. A send failure replaces that code with the send error and skips the
		// wait.
		if (ret != 0) {
			callResult.setCode(ret);

		} else {

			// 等待
			clock.awaitNanos(timeout);
		}

		// 解锁
		clock.unlock();

		return callResult;
	}

	/**
	 * 异步方式呼叫
	 * 
	 * @param service
	 *            服务
	 * @param method
	 *            服务方法
	 * @param requestData
	 *            请求流
	 * @param handler
	 *            实现回调方法的对象
	 * @param timeout
	 *            调用超时时间，单位为毫秒
	 * @param echoRequested
	 *            是否响应
	 * @return 请求是否成功
	 */

	public int callAsync(String service, String method, byte[] requestData, MessageHandler handler, int timeout, boolean echoRequested) {
		// 为每一个请求创建一个独一无二的ID
		long requestId = nextRequestId();

		// 创建会话，如果已创建过该会话，则更换请求ID
		while (!this.sessionTable.addPending(requestId, service, method, handler, timeout)) {
			requestId = nextRequestId();
		}

		// 发送数据包，异步调用与同步调用使用同一调用类型
		int ret = this.sendPacket(requestId, MODE_SYNC, service, method, requestData, echoRequested);

		// Evaluates to ret: 0 when the packet was queued, otherwise the send error. The response
		// is not awaited here.
		return ret == 0 ? 0 : ret;
	}

	/**
	 * 发送单向消息
	 * 
	 * @param service
	 *            服务
	 * @param method
	 *            服务方法
	 * @param requestData
	 *            需要发出的请求流
	 * @param echoRequested
	 *            是否响应
	 * @return 请求是否成功
	 */
	public int send(String service, String method, byte[] requestData, boolean echoRequested) {

		// 请求ID无效，类型为单向消息
		int ret = this.sendPacket(0, MODE_ONESHOT, service, method, requestData, echoRequested);
		// With id 0 and MODE_ONESHOT no pending entry is registered, so a failed enqueue leaves
		// nothing to remove and only the send status comes back.
		return ret == 0 ? 0 : ret;
	}

	/**
	 * 添加连接断开监听器
	 * 
	 * @param listener
	 *            监听器
	 */
	public void addListener(ShutdownListener listener) {
		ServerSession.getInstance().addListener(listener);
	}

	/**
	 * 更新会话状态，方法会更新服务端会话的最后链接时间
	 */
	public void updateHeartbeat() {
		ServerSession.getInstance().updateActiveTime();
	}

	/**
	 * 检查数据格式
	 * 
	 * @param data
	 *            检查数据是否校验通过
	 */
	public void verifyResponse(byte[] data) {
		// If the PacketReceiver queue refuses the data, disconnect(null) closes ServerSession's
		// current channel and shuts down the ReceiverThread. Only accepted data refreshes the
		// active time that getStatus measures idleness from.
		if (!this.responseVerifier.enqueue(data)) {
			this.disconnect(null);
		} else {
			// 更新服务端最后连接对象
			ServerSession.getInstance().updateActiveTime();
		}
	}

	/**
	 * 发送事件消息
	 * 
	 * @param em
	 *            要发送的消息
	 */
	public boolean sendMessage(EventMessage em) {
		return this.receiver.enqueue(em);
	}

	public SocketProvider getSocketProvider() {
		return socketProvider;
	}

	public void setSocketProvider(SocketProvider socketProvider) {
		this.socketProvider = socketProvider;
	}

	
	
}
