/*
 * Contract for objects that rebuild themselves from bytes and emit bytes.
 */
package com.ralsarex.bi.connect.phprpc.util;

public interface Serializable {
    public void unserialize(byte[] s);
    public byte[] serialize();
}
