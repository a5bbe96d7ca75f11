package com.belrebex.aace.dispatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.TreeMap;

/**
 * 加时队列（后进行时间排序，连同入队前的顺序排序）
 */
public class TimedQueue<K> {
	/**
	 * Keys sharing one expiry keep insertion order in their list. The class has no locking;
	 * callers must serialize access.
	 */
	protected TreeMap<Long, LinkedList<K>> keysByExpiry; // 按过期时刻（毫秒）存放键
	protected HashMap<K, Long> expiryByKey;

    /**
     * 构造函数
     */
	public TimedQueue() {
		this.expiryByKey = new HashMap<K, Long>();
		this.keysByExpiry = new TreeMap<>();
	}
	
	/**
	 * 加入指定键
	 * @param key 键对象
	 * @param instant 过期时刻戳
	 */
	public void put(K key, long instant) {//该方法主要是进行存储操作
		// Re-putting a key moves it to the new expiry; a key appears at most once.
		if(this.expiryByKey.containsKey(key))//值关联当前键，就删除该映射
			this.remove(key);

		this.expiryByKey.put(key, instant);//保存键值对
		LinkedList<K> keys = this.keysByExpiry.get(instant);//获取队列
		if (keys == null) {
			keys = new LinkedList<K>();//新创建队列
			keys.add(key);//将键添加到该队列
			this.keysByExpiry.put(instant, keys);//将超时时间映射到对应的列表上
		} else {
			keys.add(key);//有该队列，直接加入
		}
	}
	
	/**
	 * 加入指定键
	 * @param key 添加的键对象
	 * @param secs 生存毫秒数
	 * @return 总是返回true
	 */
	public boolean putWithDelay(K key, int secs) {//加入指定键，过期时刻为当前时间加上延时
		// Despite the name, the delay is in milliseconds.
		long instant = System.currentTimeMillis() + secs;
		this.put(key, instant);
		return true;//添加完毕，返回值定义为true
	}

	/**
	 * 删除指定键
	 * @param key 被删除的键对象
	 * @return 如果成功则返回true，否则返回false
	 */
	public boolean remove(K key) {//删除指定键
		Long instant = this.expiryByKey.remove(key);
		if (null==instant) return false;//如果没有这个超时返回结构，说明队列中找不到，直接返回false
		else {
			LinkedList<K> keys = this.keysByExpiry.get(instant);
			// Removal keeps both maps consistent and drops empty lists so pollExpired never meets
			// them.
			if (keys == null) return true;//删掉 返回true
			else if(keys.remove(key)&&keys.isEmpty()) { // 需要删除队列中的该值！
				this.keysByExpiry.remove(instant);//不用存放哈希表 直接删除
			}
			return true;
		}
	}
	
	/**
	 * 删除并返回已过期的键列表
	 * @param max 最大项目数量，如果不为正则不限制
	 * @return 返回的过期的键列表，没有过期则返回null
	 */
	public ArrayList<K> pollExpired(int max) {
		long now = System.currentTimeMillis();
		ArrayList<K> expired;
		if(max>0) {
			expired = new ArrayList<>(max);
		} else {
			expired = new ArrayList<>();
		}
		int counter = 0;
		outer:
		for (Map.Entry<Long, LinkedList<K>> entry : this.keysByExpiry.entrySet()) {
			// Strictly earlier than now; a key expiring exactly now waits for the next poll.
			if (entry.getKey() < now) {
				final LinkedList<K> keys = entry.getValue();
				if(keys==null) continue;
				for (K key : keys) {
					expired.add(key);
					counter++;
					if (max>0 && counter>=max) break outer; // 达到最大数量即停止查询
				}
			} else {
				break; // 按过期时刻排序，遇到未过期的键就终止这次查询.
			}
		}
		
		if(expired.isEmpty()) {
			expired = null;
		} else {
			// Removal happens after the scan, because removing inside the entry-set loop would
			// throw ConcurrentModificationException.
			for (K key : expired) {
				this.remove(key);
			}
		}
		
		return expired;
	}
}
