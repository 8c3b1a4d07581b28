/*
 * Holds either a parsed result with its cache entry or an error; the private constructors, reached
 * only through success and error, keep the two cases apart.
 */
package com.selnevo.app04.volley;

/**
 * 封装了要传送的结果或错误，以及cache 的信息
 */
public class Response<T> {

    public final T result;

    public final Cache.Entry cacheEntry;

    public final VolleyError error;

    /**
     * Public and mutable, unlike the other fields.
     */
    public boolean intermediate=false;

    //返回错误的回调
    public interface ErrorListener{
        void onErrorResponse(VolleyError error);
    }
    //返回回调结果的回调
    public interface Listener<T>{
        void onResponse(T response);
    }

    public static <T> Response<T> success(T result,Cache.Entry cacheEntry){
        return new Response<T>(result,cacheEntry);
    }

    public static <T> Response<T> error(VolleyError error){
        return new Response<T>(error);
    }

    private Response(T result,Cache.Entry cacheEntry){
        this.result=result;
        this.cacheEntry=cacheEntry;
        this.error=null;
    }

    private Response(VolleyError error){
        this.result=null;
        this.cacheEntry=null;
        this.error=error;
    }

    /**
     * Success depends only on error, so success(null, null) still counts as a success.
     */
    public boolean isSuccess(){
        return error==null;
    }

}
