/*
 * Mutable record of one server channel: its service name, interface name, host, port and flags
 * bitmask. ServiceRegistry keeps one per channel, changes the fields in place when a channel
 * registers again, and a channel is chosen for a request only when its flags AND the request's
 * mask is non-zero.
 */
package com.belrebex.aace.dispatch;

/**
 * 已注册的服务在通道下对应的信息实体
 */
public class ServerInfo {
	protected String serviceName;
    protected String interfaceName;
    protected String host;
    protected int port;
    protected int flags;
    
    public ServerInfo(String serviceName, String interfaceName, String host, int port, int flags) {
		super();
		this.serviceName = serviceName;
		this.interfaceName = interfaceName;
		this.host = host;
		this.port = port;
		this.flags = flags;
	}
	public String getServiceName() {
		return serviceName;
	}
	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}
	public String getInterfaceName() {
		return interfaceName;
	}
	public void setInterfaceName(String interfaceName) {
		this.interfaceName = interfaceName;
	}
	public String getHost() {
		return host;
	}
	public void setHost(String host) {
		this.host = host;
	}
	public int getPort() {
		return port;
	}
	public void setPort(int port) {
		this.port = port;
	}
	public int getFlags() {
		return flags;
	}
	public void setFlags(int flags) {
		this.flags = flags;
	}
}
