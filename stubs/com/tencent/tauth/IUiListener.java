// Stand-in for the Tencent QQ open SDK (com.tencent.connect, com.tencent.tauth), a share and
// sign-in service that can't be had here: the answer to a share.
package com.tencent.tauth;

public interface IUiListener {
	void onComplete(Object response);

	void onError(UiError error);

	void onCancel();
}
