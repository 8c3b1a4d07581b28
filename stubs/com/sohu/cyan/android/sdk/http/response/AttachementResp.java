// Stand-in for Sohu Changyan's comment SDK (com.sohu.cyan.android.sdk): where an uploaded
// attachment can be read.
package com.sohu.cyan.android.sdk.http.response;

public class AttachementResp {
	public String url;
}
