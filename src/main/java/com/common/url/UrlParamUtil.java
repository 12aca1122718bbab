package com.common.url;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Appends a parameter map to a URL as a query string.
 */
public class UrlParamUtil {

    /**
     * Adds "&key=value" for each entry with a value, starting with "?" when the URL has no query
     * yet. With encodeUTF8 the values are percent-encoded as UTF-8 (a space becomes "+").
     * Returns "" when encoding fails.
     */
    public static String buildUrl(String url, Map<String, String> params, boolean urlHasQuery, boolean encodeUTF8) {
        StringBuilder sb = new StringBuilder(url);
        boolean first = !urlHasQuery;
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() == null) {
                    continue;
                }
                String value = encodeUTF8 ? URLEncoder.encode(entry.getValue(), "UTF-8") : entry.getValue();
                sb.append(first ? '?' : '&').append(entry.getKey()).append('=').append(value);
                first = false;
            }
        } catch (UnsupportedEncodingException e) {
            return "";
        }
        return sb.toString();
    }
}
