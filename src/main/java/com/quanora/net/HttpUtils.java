package com.quanora.net;

import com.quanora.global.QuanoraService;
import com.quanora.utils.MD5;

import java.util.Map;
import java.util.TreeMap;

public class HttpUtils {

    /**
     * The form fields of a request plus "sign": MD5 of the fields sorted by key as "k=v&" with the
     * app key appended, as QQMemberSignUtil signs.
     */
    public static Map<String, String> buildPostRequestParam(String action, Map<String, String> params) {
        Map<String, String> form = new TreeMap<String, String>(params);
        StringBuilder plainText = new StringBuilder();
        for (Map.Entry<String, String> e : form.entrySet()) {
            plainText.append(e.getKey()).append("=").append(e.getValue()).append("&");
        }
        plainText.append(QuanoraService.getInstance().getAppKey());
        form.put("sign", MD5.getMD5(plainText.toString()));
        return form;
    }
}
