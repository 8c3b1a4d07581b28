// Stand-in for the Tencent QQ open SDK (com.tencent.connect, com.tencent.tauth), a share and
// sign-in service that can't be had here: a failed share, which the stand-in never gives.
package com.tencent.tauth;

public class UiError {
}
