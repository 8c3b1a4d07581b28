/*
 * Declares a keyed store for response entries, each holding the body, validation data and two
 * absolute expiry times; disk I/O setup belongs in initialize, not the constructor.
 */
package com.selnevo.app04.volley;

import java.util.Collections;
import java.util.Map;

/**
 * 返回和存储响应信息在Request和缓存之间
 */
public interface Cache{
    class Entry{
        public byte[] data;
        public String etag;
        public long serverDate;
        public long ttl;
        public long softTtl;

        public Map<String,String> responseHeaders=Collections.emptyMap();

        /**
         * Both checks treat ttl and softTtl as absolute epoch milliseconds, not durations.
         */
        public boolean isExpired(){
            return this.ttl<System.currentTimeMillis();
        }

        public boolean refreshNeeded(){
            return this.softTtl<System.currentTimeMillis();
        }
    }

    Entry get(String key);

    void put(String key,Entry entry);

    /**
     * 初始化，一般磁盘缓存再构造方法里不作IO操作，防止阻塞，而是放在这里
     */
    void initialize();

    void invalidate(String key,boolean fullExpire);

    void remove(String key);

    void clear();
}
