/*
 * Creates and versions the local SQLite database that holds the installed_app table;
 * SQLiteOpenHelper calls onCreate on first open and onUpgrade when the stored version is older
 * than DB_VERSION.
 */
package cn.melvono.vip.feng.dao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DevScoreDbHelper extends SQLiteOpenHelper {

	/**
	 * Raising this number makes existing installs run onUpgrade on their next open, which discards
	 * the table's rows.
	 */
	public static int DB_VERSION=10;
	public static String DB_NAME="devScore_db";
	
	public DevScoreDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder query=new StringBuilder();
		// The table name is written out here but taken from DatabaseConstant in onUpgrade, so both
		// must name the same table.
		query.append("create table if not exists installed_app");
		query.append("(");
		query.append("_id integer primary key autoincrement,");
		query.append("appid text,");
		query.append("appname text, ");
		query.append("packagename text not null,");
		query.append("score text, ");
		query.append("sign_id text,");
		query.append("sign_mess text,");
		query.append("score_state integer, ");
		query.append("sign_control integer,");
		query.append("intall_state integer, ");
		query.append("sign_mark integer");
		query.append(");");
		db.execSQL(query.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrades keep no data: the table is dropped and rebuilt empty, whatever oldVersion and
		// newVersion are.
		db.execSQL("DROP TABLE IF EXISTS "+ DatabaseConstant.TABLE_INSTALL);
		onCreate(db);
	}
}
