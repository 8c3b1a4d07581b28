// Stand-in for the download SDK com.sevensdk.ge, which can't be had here: a queued download.
package com.sevensdk.ge.bean;

public class Task {
}
