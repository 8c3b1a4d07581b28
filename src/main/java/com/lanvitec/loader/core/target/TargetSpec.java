package com.lanvitec.loader.core.target;

/**
 * The view an image is loaded into, as far as its size goes. A side of zero or less means unknown.
 */
public interface TargetSpec {
	int getWidth();

	int getHeight();
}
