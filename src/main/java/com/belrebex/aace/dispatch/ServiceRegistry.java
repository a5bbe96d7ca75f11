/*
 * Tracks server channels and chooses one for each request. State lives in three maps, each with
 * its own lock: channelInfos holds a ServerInfo per channel, groups files channels by service name
 * and then interface name, and portSets keeps the numeric suffixes of names like "svc.3" under the
 * prefix "svc"; pendingChannels is guarded by pickLock. registerServer fills the info, then the
 * group, clears the pending entry and records the port, while unregisterChannel undoes this, puts
 * the channel back on the pending set and may notify a listener. pickChannel rotates through a
 * group, and allocatePort turns an orderId into one numbered endpoint through computeSlot. When
 * two locks are held together, groupLock is always taken first.
 */
package com.belrebex.aace.dispatch;

import com.belrebex.aace.ConnectionManager;
import com.belrebex.aace.Logger;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.channels.SocketChannel;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 服务的注册、调度策略实现
 */
public class ServiceRegistry {
	/**
	 * These constants are only stored by setState and returned by getState; no method in this
	 * class reads state to change its behaviour.
	 */
	public static final int STATE_NONE = 0;
	public static final int STATE_IDLE = 1;
	public static final int STATE_ACTIVE = 2;
	public static final int STATE_PAUSED = 3;
	public static final int STATE_CLOSING = 4;
	public static final int STATE_CLOSED = 5;
	
	/**
	 * 计算槽位
	 * @param ports 端口槽的数量
	 * @param orderId 随机的orderId
	 * @return 槽位
	 */
	public static int computeSlot(int ports, long orderId) {
		// Maps orderId to a slot from 0 to ports-1, and returns 0 when ports is below 2. For an
		// odd count the remainder modulo ports*(ports+1)/2 chooses the slot: for ports=3 that
		// modulus is 6, remainders 4–5 give slot 2, 2–3 give slot 1, and 0–1 recurse to
		// computeSlot(1), which is 0. A negative orderId gives a negative remainder that passes
		// neither threshold, so it ends at slot 0 for any count.
		if(ports < 2) return 0;
		// For an even count, the slot is computed for ports+1 and any hit on the extra slot is
		// handed out again. For ports=2 this uses the ports=3 result: remainders 4 and 5 land on
		// slot 2, then 4 (even) becomes slot 1 and 5 recurses to slot 0. Overall, remainders 0, 1
		// and 5 give slot 0, and 2, 3 and 4 give slot 1.
		if(0 == (ports & 0x01)) {
			int slot = computeSlot(ports+1, orderId);
			if(slot == ports) { // 前半部计算等于被扣除的槽位
				slot = orderId%ports==0 ? ports-1 : computeSlot(ports-1, orderId);
			}
			return slot;
		} else { // 如果是offset从0计，则1是倍数
			int smax = ports*ports;
			int sremain = (int) (orderId%((smax+ports)/2));
			if(sremain >= smax/2) {
				return ports-1;
			}
			// With ports=5: smax=25 and the modulus is 15. Remainders 12–14 give slot 4, 9–11 give
			// slot 3, and 0–8 recurse into the ports=3 case, so each slot receives three of the
			// fifteen remainders.
			if(sremain >= (smax-ports)/2 - 1) {
				return ports-2;
			}
			
			return computeSlot(ports-2, orderId);
		}
	}
	
	/**
	 * Channels of one service that share one interface name. The list of groups for a service is
	 * searched with indexOf and a throwaway ServiceGroup holding only the name.
	 */
	private static class ServiceGroup {
		protected String name;
		/**
		 * Index of the channel that pickChannel last returned in this group. When channels are
		 * removed it can end up past the end of the list, and pickChannel checks for this.
		 */
		protected int cursor;
		protected ArrayList<SocketChannel> channels;
		public ServiceGroup(String name) {
			super();
			this.channels = new ArrayList<>();
			this.name = name;
			this.cursor = 0;
		}
		
		@Override
		public boolean equals(Object obj) {
			if(null==obj) return false;
			if(obj==this) return true;
			if(!obj.getClass().equals(this.getClass())) return false;
			ServiceGroup o = (ServiceGroup) obj;
			return this.name.equals(o.name);
		}
	}

	protected ReentrantReadWriteLock channelLock;
	/**
	 * Holds every channel that has registered info, plus channels reset by onChannelClosed, which
	 * keep a placeholder entry with an empty service name.
	 */
	protected HashMap<SocketChannel, ServerInfo> channelInfos;
	protected ReentrantReadWriteLock groupLock;
	/**
	 * Service name to its interface groups. A service is dropped once its last group becomes
	 * empty, and a group is dropped once its last channel is gone.
	 */
	protected HashMap<String, ArrayList<ServiceGroup>> groups;
	protected ReentrantLock pickLock;
    /**
     * Channels whose communication is not (re)established. Filled by unregisterChannel, cleared by
     * registration, by updateFlags and by close, and drained by takePending.
     */
    protected ExpiringSet<SocketChannel> pendingChannels;
	protected ReentrantReadWriteLock portLock;
	/**
	 * Name prefix to the sorted numeric suffixes of registered names, for example "svc" to {1, 3}
	 * after "svc.1" and "svc.3" register.
	 */
	protected HashMap<String, TreeSet<Integer>> portSets;
	protected ConnectionManager context;
	protected int state;
	protected RequestHandler listener;
	protected String callbackName;
	
	/**
	 * 构造函数
	 */
	public ServiceRegistry(ConnectionManager context) {
		this.channelLock = new ReentrantReadWriteLock();
		this.channelInfos = new HashMap<>();
		this.groupLock = new ReentrantReadWriteLock();
		this.groups = new HashMap<>();
		this.pickLock = new ReentrantLock();
		this.pendingChannels = new ExpiringSet<>();
		this.portLock = new ReentrantReadWriteLock();
		this.portSets = new HashMap<>();
		this.context = context;
		// A new registry starts in STATE_IDLE with no listener, so unregisterChannel does not
		// notify anyone until setListener is called.
		this.state = STATE_IDLE;
		this.listener = null;
		this.callbackName = null;
	}
	
	/**
	 * 设置监听者
	 * @param handler 监听处理者
	 * @param methodName 监听器的回调接口
	 */
	public void setListener(RequestHandler handler, String methodName) {
		// unregisterChannel looks methodName up on the handler's class by reflection, as a public
		// method that takes a single SocketChannel, each time a channel is unregistered with
		// active=true.
		this.listener = handler;
		this.callbackName = methodName;
	}
	
	/**
	 * 设置当前可用状态
	 * @param newState 新的状态
	 */
	public void setState(int newState)
	{
		state = newState;
	}
	
	/**
	 * 获取当前工作状态
	 * 
	 * @see STATE_IDLE
	 * @see STATE_ACTIVE
	 * @see STATE_PAUSED
	 * @see STATE_CLOSING
	 * @see STATE_CLOSED
	 * 
	 * @return 返回当前工作状态
	 */
	public int getState()
	{
		return state;
	}
	
	/**
	 * 通过通道（信道）对象取得服务对应的信息
	 * @param channel 服务的通道
	 * @return 服务对应的信息（如果是空，则说明当前的通道通讯未建立）
	 */
	public ServerInfo getChannelInfo(SocketChannel channel) {
		// Returns the stored ServerInfo object itself, so later changes by putServerInfo or
		// updateFlags show through it. After onChannelClosed, the result is a placeholder with an
		// empty service name rather than null.
		ServerInfo info = null;
		channelLock.readLock().lock();
		info = channelInfos.get(channel);
		channelLock.readLock().unlock();
		return info;
	}
	
	/**
	 * 从等待列表删除，不再关注可连接性
	 * @param channel 被删除的通道
	 */
	public void removePending(SocketChannel channel) {
		pickLock.lock();
		pendingChannels.remove(channel);
		pickLock.unlock();
	}
	
	/**
	 * 获取指定服务对应端口集合（按端口递增顺序）
	 * @param serviceName 服务名（不包括端口号）
	 * @return 端口号集合
	 */
	public TreeSet<Integer> getPortSet(String serviceName) {
		// Returns the set held in the map, which is the same set that addPort and removePort go on
		// to change, or null when the prefix has no ports.
		TreeSet<Integer> portSet = null;
		portLock.readLock().lock();
		portSet = portSets.get(serviceName);
		portLock.readLock().unlock();
		return portSet;
	}
	
	/**
	 * 获取指定服务的实际端口地址
	 * @param serviceName 服务名（不包括端口号）
	 * @return 服务地址列表，格式为形如"xxxService.¥", ...
	 */
	public ArrayList<String> listEndpoints(String serviceName) {
		// Returns null when the prefix has no ports. Otherwise it lists names in ascending port
		// order: ports {1, 3} under "svc" give ["svc.1", "svc.3"].
		ArrayList<String> services = null;
		portLock.readLock().lock();
		TreeSet<Integer> portSet = portSets.get(serviceName);
		if(portSet != null) {
			services = new ArrayList<>(portSet.size());
			for(Integer port : portSet) {
				services.add(serviceName +"." +port);
			}
		}
		portLock.readLock().unlock();
		return services;
	}
	
	/**
	 * 分配服务对应端口
	 * @param namePrefix 服务名前缀
	 * @param interfaceName 接口名
	 * @param orderId 订单号
	 * @param flags 可用标记
	 * @return 分配的端口
	 */
	public String allocatePort(String namePrefix, String interfaceName,
			long orderId, int flags) {
		// The port set is copied and the read lock released before hasChannels takes groupLock
		// and channelLock, so portLock is never held outside groupLock.
		portLock.readLock().lock();
		TreeSet<Integer> portSet = portSets.get(namePrefix);
		if(portSet == null || portSet.isEmpty()) {
			portLock.readLock().unlock();
			return null;
		}
		portSet = new TreeSet<>(portSet);
		portLock.readLock().unlock();
		
		// 从最大的端口开始找到第一个有可用通道的端口，再按orderId计算槽位
		Iterator<Integer> iterator = portSet.descendingIterator();
		while (iterator.hasNext()) {
			int port = iterator.next();
			if(hasChannels(namePrefix +"." +port, interfaceName, flags)) {
				// Example: ports {1, 2, 3} where "svc.3" has a matching channel. With orderId 10,
				// computeSlot(3, 10) takes 10 mod 6 = 4, which gives slot 2 and "svc.3". With
				// orderId 7, 7 mod 6 = 1 gives slot 0 and "svc.1". Only the largest port was
				// checked for channels, not the chosen slot, so a caller may then find no channel
				// there.
				int slot = computeSlot(port, orderId) + 1;
				return namePrefix +"." +slot;
			}
		}
		
		return null;
	}
	
	/**
	 * 获取所有待连接的通道
	 * @param secs 过期时间
	 * @return 过期通道列表
	 */
    public ArrayList<SocketChannel> takePending(int secs) {
    	ArrayList<SocketChannel> channels = null;
		this.pickLock.lock();
		// Hands the choice of which pending channels to return wholly to ExpiringSet.evictExpired,
		// called with secs and -1, under pickLock.
		channels = this.pendingChannels.evictExpired(secs,-1);
		this.pickLock.unlock();
    	return channels;
    }
    
    /**
     * 通道断开后重置通道对应的服务信息
     * @param channel 通道对象
     */
    public void onChannelClosed(SocketChannel channel) {
    	String ipAddress = channel.socket().getInetAddress().getHostAddress();
		int port = channel.socket().getPort();
		// The channel keeps a placeholder entry, with empty names, the socket's peer address and
		// flags 1, instead of being removed. Because the service name is empty, the group, logging
		// and port steps elsewhere skip it, while getChannelInfo, getChannelFlags and
		// listAllChannels still see it.
		ServerInfo oldInfo = this.swapServerInfo(channel, new ServerInfo("", "", ipAddress, port, 1));
		if(oldInfo != null) {
			// Removes the channel from the group recorded in its old info, which may also drop the
			// service's port when that group was the last one.
			this.removeFromGroup(oldInfo.getServiceName(), oldInfo.getInterfaceName(), channel);
		}
		this.removePending(channel);
	}

	/**
	 * 注册服务器
	 * @param channel 通道对象
	 * @param serviceName 服务名称
	 * @param interfaceName 服务接口名
	 * @param ipAddress 服务地址
	 * @param port 服务端口
	 * @param flag 标记
	 */
	public void registerServer(SocketChannel channel, String serviceName, String interfaceName,
			String ipAddress, int port, int flag) {
		// The info is stored before the channel joins its group, so pickChannel and
		// collectChannels find flags for it as soon as it is visible in the group.
		this.putServerInfo(channel, serviceName, interfaceName, ipAddress, port, flag);
		this.addToGroup(serviceName, interfaceName,
				channel);
		this.removePending(channel);
		
		// Names like "svc.3" also register port 3 under "svc"; a non-numeric suffix registers
		// no port.
		int index = serviceName.indexOf('.');
		if(index>=0) {
			try {
				int eport = Integer.parseInt(serviceName.substring(index+1));
				this.addPort(serviceName.substring(0, index), eport);
			} catch (NumberFormatException e) {
			}
		}
	}

	/**
	 * 取消服务器注册
	 * @param channel 通道对象
	 */
	public void unregisterChannel(SocketChannel channel, boolean active) {
		// The reverse of registration: the info entry is removed outright and the channel is put
		// back on the pending set. This differs from onChannelClosed, which keeps a placeholder
		// and clears the pending entry.
		ServerInfo info = this.removeServerInfo(channel);
		if(info != null) {
			this.removeFromGroup(info.getServiceName(), info.getInterfaceName(), channel);
		}
		this.addPending(channel);
		// The listener is told only for an active unregistration and only when setListener has
		// supplied a handler.
		if(!active || listener==null) return;
		Method m = null;
		try {
			// Class.getMethod finds only public methods. If the method is missing, or if invoking
			// it throws, the exception is swallowed and nothing is reported.
			m = this.listener.getClass().getMethod(this.callbackName, SocketChannel.class);
		} catch (NoSuchMethodException | SecurityException e) {
		}
		if(m!=null) {
			try {
				m.invoke(this.listener, channel);
			} catch (IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
			}
		}
	}
	
	/**
	 * 获取channel对象对应的标记
	 * @param channel 通道对象
	 * @return 对应的标记
	 */
	public int getChannelFlags(SocketChannel channel) {
		// A channel with no info returns 0, so it matches no flag mask. A placeholder from
		// onChannelClosed returns 1.
		int flags = 0; // 默认为0，不能使用
		channelLock.readLock().lock();
		ServerInfo info =channelInfos.get(channel);
		if(info!=null) {
			flags = info.getFlags();
		}
		channelLock.readLock().unlock();
		return flags;
	}
	
	/**
	 * 查找到端口对应的标记
	 * @param serviceName 服务名
	 * @param interfaceName 接口名
	 * @param host 服务器地址
	 * @param port 服务器端口
	 * @return 端口对应的标记
	 */
	public int findFlags(String serviceName, String interfaceName,
			String host, int port) {
		int flags = 0; // 默认为0，不能使用
		// Passes 7 as the mask, so only servers whose flags share a bit with 7 are searched. The
		// first one with an equal host and port supplies the result.
		ArrayList<ServerInfo> list = this.collectServers(serviceName, interfaceName, 7);
		if(list!=null && !list.isEmpty()) {
			for (ServerInfo info : list) {
				if(info.getHost().equals(host) && info.getPort()==port) {
					flags=info.getFlags();
					break;
				}
			}
		}
		return flags;
	}

	/**
	 * 更新channel对象对应的标记
	 * @param channel 通道对象
	 * @param flags 标记
	 * @return 找到通道并已更新返回true，否则返回false
	 */
	public boolean updateFlags(SocketChannel channel, int flags) {
		boolean isBack = false;
		// Returns false when the channel has no entry, such as after unregisterChannel. In that
		// case the channel also stays on the pending set, because the pending entry is cleared
		// only after a successful update.
		channelLock.writeLock().lock();
		ServerInfo info =channelInfos.get(channel);
		if(info!=null) {
			info.setFlags(flags);
			isBack = true;
		}
		channelLock.writeLock().unlock();
		if(isBack) {
			this.removePending(channel);
		}
		return isBack;
	}

	/**
	 * 选取可用的服务连接
	 * 
	 * @param serviceName 服务名
	 * @param interfaceName 接口名
	 * @param flags 标记
	 * @return 连接对象
	 */
	public SocketChannel pickChannel(String serviceName, String interfaceName, int flags) {
		// Holds the write lock, not the read lock, because the cursor is updated; the cursor moved
		// here is written back to group.cursor when a channel is chosen.
		if(serviceName==null || serviceName.isEmpty()) return null;
		
		// Looks for the group named after the interface first and uses the "*" group only when the
		// service has none.
		ServiceGroup groupWithSvr = new ServiceGroup(interfaceName);
		ServiceGroup groupWithoutSvr = new ServiceGroup("*");
		groupLock.writeLock().lock();
		ArrayList<ServiceGroup> groupList = this.groups.get(serviceName);
		ServiceGroup group = null;
		if(groupList==null) {
			groupLock.writeLock().unlock();
			return null;
		}
		
		int index = groupList.indexOf(groupWithSvr);
		if(index<0) index = groupList.indexOf(groupWithoutSvr);
		if(index<0) {
			groupLock.writeLock().unlock();
			return null;
		}
		group = groupList.get(index);
	
		if(group.channels.isEmpty()) {
			groupLock.writeLock().unlock();
			return null;
		} else if(1==group.channels.size()) {
			// With a single channel, that channel is returned when its flags match and the cursor
			// is left unchanged.
			SocketChannel single = group.channels.get(0);
			channelLock.readLock().lock();
			ServerInfo singleInfo = this.channelInfos.get(single);
			channelLock.readLock().unlock();
			groupLock.writeLock().unlock();
			return (singleInfo!=null && (singleInfo.getFlags()&flags)!=0) ? single : null;
		}
		
		// 轮询查找空闲的连接
		int cursor = group.cursor;
		// The search starts one past the cursor, wraps around, and stops after checking index0, so
		// with a valid cursor each channel is tried once. Example: 3 channels and cursor 1 try 2,
		// 0, then 1. If the cursor is past the end, index0 is 0 and the first step also lands on
		// 0, so the loop checks only channel 0.
		int index0 = cursor>=group.channels.size() ? 0 : cursor;
		channelLock.readLock().lock();
		do {
			cursor++;
			if(cursor>=group.channels.size()) cursor=0;
			SocketChannel channel = group.channels.get(cursor);
			ServerInfo info = this.channelInfos.get(channel);
			if(info!=null && (info.getFlags()&flags)!=0) {
				// The cursor is saved only when a channel matches, so a failed search leaves the
				// rotation where it was.
				group.cursor = cursor;
				channelLock.readLock().unlock();
				groupLock.writeLock().unlock();
				return channel;
			}
		} while(cursor!=index0);
		channelLock.readLock().unlock();
		groupLock.writeLock().unlock();
		return null;
	}
	
	/**
	 * 获取自动分parition后的指定优先级服务通道列表
	 * @param serviceName 服务名
	 * @param interfaceName 接口名
	 * @param flags 标记
	 * @return 服务通道列表
	 */
	public ArrayList<SocketChannel> listChannels(String serviceName, String interfaceName, int flags) {
		// When the name has registered ports, the channels of every "name.port" endpoint are
		// joined in ascending port order. Otherwise only the plain name is searched, and null
		// means no such service or group exists.
		ArrayList<String> partitions = this.listEndpoints(serviceName);
		ArrayList<SocketChannel> servers = null;
		if(partitions == null) {
			servers = this.collectChannels(serviceName, interfaceName, flags);
		} else {
			servers = new ArrayList<>();
			for (String service : partitions) {
				ArrayList<SocketChannel> sublist = this.collectChannels(service, interfaceName, flags);
				if(sublist!=null && !sublist.isEmpty()) {
					servers.addAll(sublist);
				}
			}
		}
		return servers;
	}
	
	/**
	 * 按分配的端口选取可用的服务连接
	 * 
	 * @param namePrefix 服务名前缀
	 * @param interfaceName 接口名
	 * @param orderId 订单号
	 * @param flags 标记
	 * @return 连接对象
	 */
	public SocketChannel pickEndpointChannel(String namePrefix, String interfaceName,
			long orderId, int flags) {
		String endpoint = this.allocatePort(namePrefix, interfaceName, orderId, flags);
		// Returns null when no port has a matching channel, or when the chosen endpoint has no
		// usable channel.
		return endpoint==null ? null : this.pickChannel(endpoint, interfaceName, flags);
	}
	
	/**
	 * 获取指定服务通道列表
	 * @param namePrefix 服务名前缀
	 * @param interfaceName 接口名
	 * @param orderId 订单号
	 * @param flags 标记
	 * @return 服务通道列表
	 */
	public ArrayList<SocketChannel> listEndpointChannels(String namePrefix, String interfaceName, long orderId, int flags) {
		String endpoint = this.allocatePort(namePrefix, interfaceName, orderId, flags);
		// Unlike pickEndpointChannel, this goes through collectChannels, which does not fall back
		// to the "*" group.
		return endpoint==null ? null : this.collectChannels(endpoint, interfaceName, flags);
	}
	
	/**
	 * 获取自动分parition后的指定优先级服务列表
	 * @param serviceName 服务名
	 * @param interfaceName 接口名
	 * @param flags 标记
	 * @return 服务列表
	 */
	public ArrayList<ServerInfo> listServers(String serviceName, String interfaceName, int flags) {
		// Works the same way as listChannels but returns the stored ServerInfo objects.
		ArrayList<String> partitions = this.listEndpoints(serviceName);
		ArrayList<ServerInfo> servers = null;
		if(partitions == null) {
			servers = this.collectServers(serviceName, interfaceName, flags);
		} else {
			servers = new ArrayList<>();
			for (String service : partitions) {
				ArrayList<ServerInfo> sublist = this.collectServers(service, interfaceName, flags);
				if(sublist!=null && !sublist.isEmpty()) {
					servers.addAll(sublist);
				}
			}
		}
		return servers;
	}
	
	/**
	 * 获取所有服务通道列表
	 * @return 服务通道列表
	 */
	public ArrayList<SocketChannel> listAllChannels() {
		ArrayList<SocketChannel> channels = null;
		
		channelLock.readLock().lock();
		// Takes a snapshot of the keys under the read lock, so placeholder channels left by
		// onChannelClosed are included.
		channels = new ArrayList<>(this.channelInfos.size());
		channels.addAll(this.channelInfos.keySet());
		channelLock.readLock().unlock();
		
		return channels;
	}
	
	/**
	 * 通道通讯建立过程中加入后加入等待列表
	 * @param channel 关闭的通道对象
	 */
	protected void addPending(SocketChannel channel) {
		this.pickLock.lock();
		// Refreshing the channel's entry in the pending set also covers a channel that is already
		// pending.
		this.pendingChannels.refresh(channel);
		this.pickLock.unlock();
	}
	
	/**
	 * 保存新注册的服务
	 * @param channel 注册成功的通道
	 * @param serviceName 服务名称
	 * @param interfaceName 接口名
	 * @param ipAddress 服务地址
	 * @param port 服务端口
	 * @param flag 服务的标记
	 */
	protected void putServerInfo(SocketChannel channel, String serviceName, String interfaceName,
			String ipAddress, int port, int flag) {
		this.channelLock.writeLock().lock();
		// A new channel gets a new record. For a known channel the names and flags are always
		// overwritten, while an empty address or a port of 0 or below keeps the old host or port.
		ServerInfo info = this.channelInfos.get(channel);
		if(info==null) {
			this.channelInfos.put(channel, new ServerInfo(serviceName, interfaceName, ipAddress, port, flag));
		} else {
			info.serviceName = serviceName;
			info.interfaceName = interfaceName;
			if(!ipAddress.isEmpty()) info.host = ipAddress;
			if(port>0) info.port = port;
			info.flags = flag;
		}
		this.channelLock.writeLock().unlock();
	}
	
	/**
	 * 替换已注册的服务
	 * @param channel 注册成功的通道
	 * @param newInfo 替换后的服务信息
	 * @return 替换前的服务信息
	 */
	protected ServerInfo swapServerInfo(SocketChannel channel, ServerInfo newInfo) {
		ServerInfo oldInfo = null;
		this.channelLock.writeLock().lock();
		// HashMap.put returns the previous value, which is null when the channel had no entry.
		oldInfo = this.channelInfos.put(channel, newInfo);
		this.channelLock.writeLock().unlock();
		
		return oldInfo;
	}

	/**
	 * 取消服务信息
	 * @param channel 关闭的通道对象
	 * @return 原来的服务信息
	 */
	protected ServerInfo removeServerInfo(SocketChannel channel) {
		ServerInfo oldInfo = null;
		
		this.channelLock.writeLock().lock();
		oldInfo = this.channelInfos.remove(channel);
		this.channelLock.writeLock().unlock();
		
		// Placeholders from onChannelClosed have an empty service name and are removed without
		// logging.
		if(oldInfo!=null&&!oldInfo.serviceName.isEmpty())
			Logger.log("Found a server crash, ip="+oldInfo.host +", port=" +oldInfo.port
				+", interface=" +oldInfo.interfaceName);
		return oldInfo;
	}

	/**
	 * 加入组
	 * @param serviceName 服务名
	 * @param interfaceName 接口名称
	 * @param channel 通道
	 */
	protected void addToGroup(String serviceName, String interfaceName, SocketChannel channel) {
		// Channels with an empty service name are never grouped. This matches removeFromGroup,
		// collectChannels and collectServers, which return early for it.
		if(serviceName.isEmpty()) return;
		
		ServiceGroup group = new ServiceGroup(interfaceName);
		group.channels.add(channel);
		ArrayList<ServiceGroup> groups;
		groupLock.writeLock().lock();
		groups = this.groups.get(serviceName);
		if(groups==null) {
			groups = new ArrayList<>();
			groups.add(group);
			this.groups.put(serviceName, groups);
			groupLock.writeLock().unlock();
		} else {
			int index = groups.indexOf(group);
			if(index>=0) {
				ServiceGroup exist = groups.get(index);
				// Registering the same channel again under the same service and interface leaves
				// the group unchanged.
				if(exist.channels.contains(channel)) {
					groupLock.writeLock().unlock();
					return;
				}
				exist.channels.add(channel);
			} else {
				groups.add(group);
			}
			groupLock.writeLock().unlock();
		}
	}
	
	/**
	 * 删除指定服务
	 * @param serviceName 服务名称
	 * @param interfaceName 接口名称
	 * @param channel 通道
	 */
	protected void removeFromGroup(String serviceName, String interfaceName, SocketChannel channel) {
		if(serviceName.isEmpty()) return;
		
		ServiceGroup group = new ServiceGroup(interfaceName);
		groupLock.writeLock().lock();
		ArrayList<ServiceGroup> groups = this.groups.get(serviceName);
		if(groups==null) {
			groupLock.writeLock().unlock();
			return;
		}
		
		int index = groups.indexOf(group);
		if(index<0) {
			groupLock.writeLock().unlock();
			return;
		}
		group = groups.get(index);
		// A group emptied here is removed, and once a service has no groups, the numeric suffix
		// recorded by registerServer is removed from portSets. portLock is taken inside groupLock.
		group.channels.remove(channel);
		if(group.channels.isEmpty()) {
			groups.remove(index);
			if(groups.isEmpty()) {
				this.groups.remove(serviceName);
				int dotIndex = serviceName.indexOf('.');
				if(dotIndex>=0) {
					try {
						int port = Integer.parseInt(serviceName.substring(dotIndex+1));
						this.removePort(serviceName.substring(0, dotIndex), port);
					} catch (NumberFormatException e) {
					}
				}
			}
		}
		groupLock.writeLock().unlock();
	}
	
	/**
	 * 从组集合中收集服务通道
	 * @param serviceName 服务名称
	 * @param interfaceName 接口名称
	 * @param flag 限定标识
	 * @return 服务通道的列表
	 */
	protected ArrayList<SocketChannel> collectChannels(String serviceName, String interfaceName, int flag) {
		ArrayList<SocketChannel> channels = null;
		
		// Returns null for an empty name, an unknown service, a missing interface group or an
		// empty group. Otherwise it returns a list of only the channels whose flags AND flag is
		// non-zero, which may be empty. No "*" fallback is tried.
		if(serviceName.isEmpty()) return null;
		
		ServiceGroup group = new ServiceGroup(interfaceName);
		groupLock.readLock().lock();
		ArrayList<ServiceGroup> groups = this.groups.get(serviceName);
		if(groups==null) {
			groupLock.readLock().unlock();
			return null;
		}
		
		int index = groups.indexOf(group);
		if(index<0) {
			groupLock.readLock().unlock();
			return null;
		}
		group = groups.get(index);
		if(group.channels.isEmpty()) {
			groupLock.readLock().unlock();
			return null;
		}
		
		channels = new ArrayList<>(group.channels.size());
		// channelLock is taken while groupLock is still held, so the group list cannot change
		// while each channel's flags are read.
		channelLock.readLock().lock();
		for (SocketChannel channel : group.channels) {
			ServerInfo info = channelInfos.get(channel);
			if(info!=null&&(info.flags&flag)!=0) {
				channels.add(channel);
			}
		}
		channelLock.readLock().unlock();
		
		groupLock.readLock().unlock();
		
		return channels;
	}

	/**
	 * 检测服务通道是否存在
	 * @param serviceName 服务名称
	 * @param interfaceName 接口名称
	 * @param flag 限定标识
	 * @return true 存在服务通道，false 不存在
	 */
	protected boolean hasChannels(String serviceName, String interfaceName, int flag) {
		ArrayList<SocketChannel> channels;
		// A null result and an empty list both count as having no channels.
		channels = this.collectChannels(serviceName, interfaceName, flag);
		return channels!=null&&!channels.isEmpty();
	}
	
	/**
	 * 从组集合中收集服务信息
	 * @param serviceName 服务名称
	 * @param interfaceName 接口名称
	 * @param flag 限定标识
	 * @return 服务信息的列表
	 */
	protected ArrayList<ServerInfo> collectServers(String serviceName, String interfaceName, int flag) {
		// Returns the stored ServerInfo objects, not copies, under the same null rules and the
		// same lock order as collectChannels.
		ArrayList<ServerInfo> servers = null;
		
		if(serviceName.isEmpty()) return null;
		
		ServiceGroup group = new ServiceGroup(interfaceName);
		groupLock.readLock().lock();
		ArrayList<ServiceGroup> groups = this.groups.get(serviceName);
		if(groups==null) {
			groupLock.readLock().unlock();
			return null;
		}
		
		int index = groups.indexOf(group);
		if(index<0) {
			groupLock.readLock().unlock();
			return null;
		}
		group = groups.get(index);
		if(group.channels.isEmpty()) {
			groupLock.readLock().unlock();
			return null;
		}
		
		servers = new ArrayList<>(group.channels.size());
		channelLock.readLock().lock();
		for (SocketChannel channel : group.channels) {
			ServerInfo info = this.channelInfos.get(channel);
			if(info!=null&&(info.flags&flag)!=0) {
				servers.add(info);
			}
		}
		channelLock.readLock().unlock();
		
		groupLock.readLock().unlock();
		
		return servers;
	}

	/**
	 * 加入端口
	 * @param serviceName 服务名
	 * @param port 服务端口
	 */
	protected void addPort(String serviceName, int port) {
		TreeSet<Integer> portSet = null;
		portLock.writeLock().lock();
		portSet = this.portSets.get(serviceName);
		if(portSet==null) {
			portSet = new TreeSet<>();
			this.portSets.put(serviceName, portSet);
		}
		// Adding a port that is already present leaves the set unchanged.
		portSet.add(port);
		portLock.writeLock().unlock();
	}
	/**
	 * 删除指定服务端口
	 * @param serviceName 服务名称
	 * @param port 服务端口
	 */
	protected void removePort(String serviceName, int port) {
		portLock.writeLock().lock();
		TreeSet<Integer> portSet = this.portSets.get(serviceName);
		if(portSet==null) {
			portLock.writeLock().unlock();
			return;
		}
		
		// The prefix entry is dropped only when this call removed the last port, so later lookups
		// get null instead of an empty set.
		if(portSet.remove(port) && portSet.isEmpty()) {
			this.portSets.remove(serviceName);
		}
		portLock.writeLock().unlock();
	}
	
	/**
	 * 取得部署的指定类型的服务的最大端口
	 */
	protected int lastPort(String serviceName) {
		// Returns -1 when the prefix has no ports. Otherwise it returns the largest port, from the
		// sorted set.
		int last = -1;
		portLock.writeLock().lock();
		TreeSet<Integer> portSet = this.portSets.get(serviceName);
		if(portSet==null) {
			portLock.writeLock().unlock();
			return last;
		}
		if(portSet.isEmpty()) {
			portLock.writeLock().unlock();
			return last;
		}
		
		last = portSet.last();
		portLock.writeLock().unlock();
		return last;
	}
}
