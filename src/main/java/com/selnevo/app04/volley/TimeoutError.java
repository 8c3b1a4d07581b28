/*
 * A VolleyError subtype with no fields, signalling a timed-out request.
 */
package com.selnevo.app04.volley;

public class TimeoutError extends VolleyError {
}
