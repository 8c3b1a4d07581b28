/*
 * Builds a cache entry from a response's body and headers, keeping its ETag, its server Date and a
 * lifetime taken from Cache-Control max-age.
 */
package com.selnevo.app04.volley;

import org.apache.http.client.utils.DateUtils;

import java.util.Date;

/**
 * 从响应头中解析缓存信息
 */
public class HttpHeaderParser {

    /**
     * Date, Cache-Control的max-age和ETag组成Cache.Entry；没有max-age时立即过期
     */
    public static Cache.Entry parseCacheHeaders(NetworkResponse response) {
        long now = System.currentTimeMillis();
        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = response.headers.get("ETag");
        String date = response.headers.get("Date");
        Date serverDate = date == null ? null : DateUtils.parseDate(date);
        // With no Date header, or when parsing gives null, serverDate is 0.
        entry.serverDate = serverDate == null ? 0 : serverDate.getTime();
        long maxAge = 0;
        String cacheControl = response.headers.get("Cache-Control");
        if (cacheControl != null) {
            for (String token : cacheControl.split(",")) {
                token = token.trim();
                if (token.startsWith("max-age=")) {
                    try {
                        // The substring from index 8 skips the prefix "max-age=". A bad number is
                        // ignored, and a later max-age token overrides an earlier one.
                        maxAge = Long.parseLong(token.substring(8));
                    } catch (NumberFormatException e) {
                    }
                }
            }
        }
        // Example: max-age=60 gives softTtl = now + 60000 ms, while no max-age gives softTtl =
        // now, which is already due. ttl is set to the same value.
        entry.softTtl = now + maxAge * 1000;
        entry.ttl = entry.softTtl;
        entry.responseHeaders = response.headers;
        return entry;
    }
}
