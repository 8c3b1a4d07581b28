package com.selritra.utils;

import android.content.Context;

/**
 * Looks resources up by name, so the floating ad layer needs no R class of its own.
 */
public class ResourceUtils {

	/** The id of the resource of this type ("layout", "id", "string", "drawable") and name. */
	public static int getIdByName(Context context, String type, String name) {
		// Returns 0 when the app's package has no resource of that name and type.
		return context.getResources().getIdentifier(name, type,
				context.getPackageName());
	}
}
