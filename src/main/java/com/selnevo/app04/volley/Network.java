/*
 * Turns a request into a NetworkResponse, reporting failures as VolleyError.
 */
package com.selnevo.app04.volley;

public interface Network {
    NetworkResponse performRequest(Request<?> request)throws VolleyError;
}
