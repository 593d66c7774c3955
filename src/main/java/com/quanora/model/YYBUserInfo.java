/*
 * Wraps one QQ or WX login result and turns it into request parameters. The constructor copies
 * openId, pf, pfKey and accessToken from the UserLoginRet, then picks openKey and type by
 * platform. ts and zoneId are filled later through setters. buildJsonObject emits the collected
 * values as a JSONObject. buildGotUserMap hands off through the Api interface to YYBQQUserInfo or
 * YYBWXUserInfo, which also read app ids and keys from QuanoraService.
 */
package com.quanora.model;

import com.tencent.ysdk.module.user.UserLoginRet;
import com.quanora.tools.HLog;
import com.quanora.yyb.YYBPlatform;
import com.quanora.yyb.YybSDK;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YYBUserInfo {
	private YybSDK masterSDK;
	public interface Api{
		public Map<String,String> buildMapParameter(YYBUserInfo yybUserInfo);
	}
	private YYBPlatform msPlatform;
	private UserLoginRet userLoginRet;
	private String openId;
	private String openKey;
	private String pf;
	private String pfKey;
	private String ts;
	private String zoneId;
	private String accessToken;
	private String type;

	/**
	 * ret must not be null, because its fields are read at once. For any platform other than QQ or
	 * WX, openKey and type stay null.
	 */
	public YYBUserInfo(YybSDK sdk,UserLoginRet ret,YYBPlatform platform) {
		masterSDK = sdk;
		msPlatform = platform;
		userLoginRet = ret;
		openId = userLoginRet.open_id;
		pf = userLoginRet.pf;
		pfKey = userLoginRet.pf_key;
		accessToken = userLoginRet.getAccessToken();
		if(platform == YYBPlatform.QQ) {
			type = "qq"; 
			// Reading value fails with a NullPointerException if getTokenByType returns null for
			// this type.
			openKey = userLoginRet.getTokenByType(2).value;
		} else if (platform == YYBPlatform.WX) {
			type = "wx";
			openKey = userLoginRet.getTokenByType(3).value;
		}
	}
	
	public JSONObject buildJsonObject() {
		JSONObject object = new JSONObject();
		// A JSONException is caught and ignored, so the object comes back with whatever keys were
		// added before the failure.
		try {
			 // org.json's put removes the key when the value is null. So ts and zoneId are left
			 // out until setTs and setZoneId are called.
			 object.put("openid",openId );
		    object.put("openkey",openKey );
		    object.put("ts", ts);
		    object.put("pf", pf);
		    object.put("pfkey", pfKey);
		    object.put("zoneid", zoneId);
		    // The type key comes from msPlatform, not the type field. A platform other than QQ or
		    // WX gets no type key.
		    if(msPlatform == YYBPlatform.QQ) {
		    	object.put("type", "qq");
		    } else if (msPlatform == YYBPlatform.WX) {
		    	object.put("type", "wx");
		    }
		    
		} catch (JSONException e) {
			
		}
		HLog.e("tag", "callback built for type:" + type);
		return object;
	}
	
	/**
	 * Returns an empty map for any platform other than QQ or WX.
	 */
	public Map<String,String> buildGotUserMap(){
		Map<String,String> map = new HashMap<String, String>();
		if(msPlatform == YYBPlatform.QQ) {
			// The QQ and WX builders put accessToken under openkey, not this object's openKey
			// field. So this map and buildJsonObject can carry different openkey values.
			map = new YYBQQUserInfo().buildMapParameter(this);
		} else if(msPlatform == YYBPlatform.WX) {
			map = new YYBWXUserInfo().buildMapParameter(this);
		}
		return map;
	}
	
	public String getOpenId() {
		return openId;
	}

	public String getOpenKey() {
		return openKey;
	}

	public String getPf() {
		return pf;
	}

	public String getPfKey() {
		return pfKey;
	}
	
	public void setPf(String pf) {
		this.pf = pf;
	}

	public void setPfKey(String pfKey) {
		this.pfKey = pfKey;
	}

	public void setTs(String ts) {
		this.ts = ts;
	}

	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	/**
	 * Changing openKey affects buildJsonObject only, because buildGotUserMap sends accessToken
	 * instead.
	 */
	public void setOpenKey(String openKey) {
		this.openKey = openKey;
	}
	
	public void setOpenId(String openId) {
		this.openId = openId;
	}

	public YybSDK getMasterSDK() {
		return masterSDK;
	}

	public String getType() {
		return type;
	}

	@Override
	public String toString() {
		return "YYBUserInfo{" +
				"masterSDK=" + masterSDK +
				", msPlatform=" + msPlatform +
				", userLoginRet=" + userLoginRet +
				", openId='" + openId + '\'' +
				", openKey='" + openKey + '\'' +
				", pf='" + pf + '\'' +
				", pfKey='" + pfKey + '\'' +
				", ts='" + ts + '\'' +
				", zoneId='" + zoneId + '\'' +
				", accessToken='" + accessToken + '\'' +
				", type='" + type + '\'' +
				'}';
	}
}
