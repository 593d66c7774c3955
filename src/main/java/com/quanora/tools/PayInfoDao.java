/*
 * Stores pay records in the pay_info table of quanora_pay.db, one row per trade with its open id
 * and zone id. onCreate builds the table on first open, and onUpgrade drops and rebuilds it, so
 * stored rows are lost on a version change. Rows are removed by trade id or by open id.
 */
package com.quanora.tools;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.quanora.model.YYBPayInfo;

import java.util.ArrayList;

/**
 * Local orders not yet confirmed, one SQLite table: trade id, open id and zone id.
 */
public class PayInfoDao extends SQLiteOpenHelper {
	public static final String TABLE = "pay_info";

	public PayInfoDao(Context context) {
		super(context, "quanora_pay.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " trade_id TEXT, openid TEXT, zoneid TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS " + TABLE);
		onCreate(db);
	}

	/**
	 * The orders of openId, oldest first.
	 */
	public ArrayList<YYBPayInfo> query(String openId) {
		ArrayList<YYBPayInfo> list = new ArrayList<YYBPayInfo>();
		// Ordering by the autoincrement _id gives insertion order. Only openid and zoneid are
		// read, at cursor columns 0 and 1.
		Cursor c = getReadableDatabase().query(TABLE, new String[] { "openid", "zoneid" },
				"openid = ?", new String[] { openId }, null, null, "_id");
		try {
			while (c.moveToNext()) {
				YYBPayInfo info = new YYBPayInfo();
				info.setOpenid(c.getString(0));
				info.setZoneid(c.getString(1));
				list.add(info);
			}
		} finally {
			// The finally block closes the cursor even if reading a row throws.
			c.close();
		}
		return list;
	}

	public void deleteByTradeId(String tradeId) {
		getWritableDatabase().delete(TABLE, "trade_id = ?", new String[] { tradeId });
	}

	public void deleteAllByOpenId(String openId) {
		getWritableDatabase().delete(TABLE, "openid = ?", new String[] { openId });
	}
}
