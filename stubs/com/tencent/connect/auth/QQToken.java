// Stand-in for the Tencent QQ open SDK (com.tencent.connect, com.tencent.tauth), a share and
// sign-in service that can't be had here: the app's QQ identity.
package com.tencent.connect.auth;

public class QQToken {
	public final String appId;

	public QQToken(String appId) {
		this.appId = appId;
	}
}
