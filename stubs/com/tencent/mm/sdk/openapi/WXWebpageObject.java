// Stand-in for the WeChat SDK (com.tencent.mm.sdk.openapi), a share service that can't be had
// here: a shared web page.
package com.tencent.mm.sdk.openapi;

public class WXWebpageObject {
	public String webpageUrl;
}
