package com.lanvitec.loader.core.support;

/**
 * How an image is fitted to its target size.
 */
public enum ResizeMode {
	/** The whole image fits inside the target; one side may be smaller. */
	FIT_INSIDE,
	/** The image covers the target; one side may be larger and is cut. */
	CROP
}
