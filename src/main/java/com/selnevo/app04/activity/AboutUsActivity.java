package com.selnevo.app04.activity;

import cn.melvono.vip.feng.ui.MainActivity;

/**
 * 关于我们: the screen built on about_us_layout (the SDK's MainActivity) under the app's name.
 */
public class AboutUsActivity extends MainActivity {
}
