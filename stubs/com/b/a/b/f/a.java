// Stand-in for the ad SDK's obfuscated copy of Universal Image Loader (com.b.a.b), which can't be
// had here: a thin class under the imported name passing each call to UIL 1.9.5 (ImageLoadingListener).
package com.b.a.b.f;

import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public interface a extends ImageLoadingListener {
}
