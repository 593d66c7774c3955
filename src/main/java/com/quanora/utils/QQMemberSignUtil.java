/*
 * Builds an MD5 signature over a query string. Parameters whose key starts with "_" are skipped,
 * the rest are sorted by key and joined as key=value&, and appKey is appended at the end.
 */
package com.quanora.utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 签名 QQ限制
 */
public class QQMemberSignUtil {

    /**
     * Example: line "b=2&_t=9&a=1" with key K hashes "a=1&b=2&K". A part with no value, such as
     * "a" or "a=", makes keyValue[1] throw. A duplicate key is listed twice, both times with its
     * last value. An MD5 failure returns the empty string.
     */
    public static String memberSign(String appKey, String line) {
        String sign = "";
        //拆分键值对参数
        String[] parts = line.split("&");

        //跳过以_开头的参数
        Map<Object, Object> paramMap = new HashMap<Object, Object>();
        List<String> arraylist = new ArrayList<String>();
        for (int j = 0; j < parts.length; j++) {
            if (!parts[j].startsWith("_")) {
                String[] keyValue = parts[j].split("=");
                paramMap.put(keyValue[0], keyValue[1]);
                arraylist.add(keyValue[0]);
            }
        }

        //排序键
        Collections.sort(arraylist);

        StringBuffer plainText = new StringBuffer();
        for (int i = 0; i < arraylist.size(); i++) {
            plainText.append(arraylist.get(i));
            plainText.append("=" + paramMap.get(arraylist.get(i)) + "&");
        }
        //末尾加入密钥并加密
        plainText.append(appKey);
        try {
            sign = MD5.getMD5(plainText.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }
}
