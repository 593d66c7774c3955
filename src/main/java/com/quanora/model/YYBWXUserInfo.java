package com.quanora.model;

import com.quanora.global.QuanoraService;

import java.util.HashMap;
import java.util.Map;

public class YYBWXUserInfo implements YYBUserInfo.Api {
	@Override
	public Map<String,String> buildMapParameter(YYBUserInfo yybUserInfo) {
		
		// The app id and key are read from QuanoraService's YYBConfig on each call, so the config
		// must already be filled.
		String appId = QuanoraService.getInstance().getYybConfig().getWxId();
		String appKey = QuanoraService.getInstance().getYybConfig().getWxKey();
		String openId = yybUserInfo.getOpenId();
		String openKey = yybUserInfo.getAccessToken();
		// Fixed to "wx" here, whatever the type field of the passed YYBUserInfo holds.
		String type = "wx";
		
		Map<String,String> map = new HashMap<String, String>();
		map.put("appid", appId);
		map.put("appkey", appKey);
		map.put("type", type);
		map.put("openid", openId); 
		map.put("openkey", openKey);
		return map;
	}

}
