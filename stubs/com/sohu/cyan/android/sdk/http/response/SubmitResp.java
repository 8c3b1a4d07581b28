// Stand-in for Sohu Changyan's comment SDK (com.sohu.cyan.android.sdk): the answer to a stored
// comment.
package com.sohu.cyan.android.sdk.http.response;

public class SubmitResp {
}
