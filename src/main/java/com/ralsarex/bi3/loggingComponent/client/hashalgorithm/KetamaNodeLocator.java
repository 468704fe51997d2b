/*
 * Builds a sorted ring of points from each host's string form in the constructor, and afterwards
 * only reads it to answer lookups.
 */
package com.ralsarex.bi3.loggingComponent.client.hashalgorithm;

import com.ralsarex.bi3.loggingComponent.client.bean.LogHost;

import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * 一致性hash定位器：每台日志服务器在hash环上占nodeCopies个点，key按hash值顺时针找到最近的服务器
 */
public class KetamaNodeLocator {

	private TreeMap<Long, LogHost> ketamaNodes = new TreeMap<Long, LogHost>();
	private HashAlgorithm hashAlg;

	/**
	 * @param nodes 日志服务器列表
	 * @param alg hash算法
	 * @param nodeCopies 每台服务器在hash环上的点数
	 */
	public KetamaNodeLocator(List<LogHost> nodes, HashAlgorithm alg, int nodeCopies) {
		hashAlg = alg;
		for (LogHost node : nodes) {
			// 每个MD5摘要得到4个点
			for (int i = 0; i < nodeCopies / 4; i++) {
				byte[] digest = hashAlg.computeMd5(node.toString() + "-" + i);
				for (int h = 0; h < 4; h++) {
					// If two points collide, the later put replaces the earlier host at that
					// position.
					ketamaNodes.put(hashAlg.hash(digest, h), node);
				}
			}
		}
	}

	/**
	 * @return key对应的日志服务器
	 */
	public LogHost getPrimary(final String key) {
		// Only the first 4-byte group of the key's digest places the key on the ring.
		long hash = hashAlg.hash(hashAlg.computeMd5(key), 0);
		SortedMap<Long, LogHost> tailMap = ketamaNodes.tailMap(hash);
		// A hash beyond the last point wraps to the first one. Example: with points at 100 and
		// 900, a hash of 500 maps to the host at 900, and a hash of 950 wraps to the host at 100.
		return tailMap.isEmpty() ? ketamaNodes.firstEntry().getValue() : tailMap.get(tailMap.firstKey());
	}
}
