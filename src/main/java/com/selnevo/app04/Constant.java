package com.selnevo.app04;

import android.os.Environment;

/**
 * The server's URL templates (MessageFormat, {0} is BASE_URL_STRING) and the values copied from
 * the strings at start.
 */
public class Constant {
	/**
	 * Null until copied from the strings at start; only BASE_URL_STRING and BASE_URL_HEAD are set
	 * by the application itself.
	 */
	public static String MOBI_ID;
	public static String ADMOB_ID;
	public static String ADMOB_POSTER_ID;
	public static String BASE_URL_HEAD;
	public static String BASE_NATIVE_URL_HEAD;
	/**
	 * Formatting a template before this is set puts the text "null" in place of {0}.
	 */
	public static String BASE_URL_STRING;
	public static String WEIXINKEY;
	public static String WEIBOKEY;
	/** The ad type the server names, "2" until it answers. */
	public static String AD_TYPE = "2";

	/**
	 * Evaluated once, when the class loads.
	 */
	public static final String DOWNLOAD_MEDIA_PATH = Environment.getExternalStorageDirectory()
			+ "/selnevo/media";

	/** {1} topic id */
	public static final String GET_CATEGORY_BY_TOPICID = "{0}api/category.ashx?topicid={1}";
	/** {1} page, {2} size, {3} mode (1 list, 5 random), {4} classes, {5} topic id, {6} title */
	public static final String GET_NEWS_BY_PAGE = "{0}api/news.ashx?page={1}&size={2}&mode={3}&classes={4}&topicid={5}&title={6}";
	/**
	 * Same parameters as GET_NEWS_BY_PAGE. Pass page and size as strings: MessageFormat groups
	 * numbers, so an Integer 1000 becomes "1,000".
	 */
	public static final String GET_PICTURES_BY_PAGE = "{0}api/pictures.ashx?page={1}&size={2}&mode={3}&classes={4}&topicid={5}&title={6}";
	/**
	 * Arguments are inserted unencoded; a title with spaces or "&" must be URL-encoded first.
	 */
	public static final String GET_MOVIE_BY_PAGE = "{0}api/movies.ashx?page={1}&size={2}&mode={3}&classes={4}&topicid={5}&title={6}";
	/** {1} id */
	public static final String GET_NEWS_DETAILS = "{0}api/newsdetail.ashx?id={1}";
	public static final String GET_PICTURES_DETAILS = "{0}api/picturedetail.ashx?id={1}";
	public static final String GET_MOVIE_DETAILS = "{0}api/moviedetail.ashx?id={1}";
	public static final String GET_MOVIE_URL = "{0}api/movieurl.ashx?id={1}";
	/** {1} mail, {2} content, {3} topic id */
	public static final String ADD_LEAVE_MESSAGE = "{0}api/leavemessage.ashx?mail={1}&content={2}&topicid={3}";
	/** {1} topic id */
	public static final String GET_ANDROID_AD = "{0}api/androidad.ashx?topicid={1}";
	/** {1} topic id; the answer is the newest version and its APK (AdVersion's XML) */
	public static final String GET_ANDROID_VERSION = "{0}api/androidversion.ashx?topicid={1}";
}
