/*
 * Names the installed_app table and its eleven columns as shared string constants, so other code
 * can refer to them by name; each value must stay identical to the column name DevScoreDbHelper
 * creates.
 */
package cn.melvono.vip.feng.dao.db;

public interface DatabaseConstant {
	public static final  String TABLE_INSTALL = "installed_app";
	public static final String INSTALL_ID = "_id";
	public static final String INSTALL_APPID = "appid";
	public static final String INSTALL_APP_NAME = "appname";
	public static final String INSTALL_APPSCORE = "score";
	public static final String INSTALL_PACKAGENAME = "packagename";
	public static final String INSTALL_SCORESTATE = "score_state";
	/**
	 * The value is spelled "intall_state" to match the column created in
	 * DevScoreDbHelper.onCreate, and changing only one side breaks queries on that column.
	 */
	public static final String INSTALL_STATE = "intall_state";
	public static final String INSTALL_SIGN_MARK = "sign_mark";
	public static final String INSTALL_SIGN_ID = "sign_id";
	public static final String INSTALL_SIGN_MESS = "sign_mess";
	public static final String INSTALL_SIGN_CONTROL = "sign_control";
	/**
	 * Holds all eleven columns in a different order from the create statement, so a query using it
	 * as a projection returns columns in this order.
	 */
	public static final String COLUMN[] = { INSTALL_ID,INSTALL_APPID,INSTALL_APP_NAME,
		INSTALL_APPSCORE,INSTALL_PACKAGENAME,INSTALL_SCORESTATE,INSTALL_STATE,INSTALL_SIGN_CONTROL,INSTALL_SIGN_ID,INSTALL_SIGN_MARK,INSTALL_SIGN_MESS};
}
