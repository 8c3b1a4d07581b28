package com.selnevo.app04.volley;

/**
 * 身份验证失败
 */
public class AuthFailureError extends VolleyError {
}
