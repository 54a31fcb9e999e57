/*
 * Builds OkHttp request bodies from an object or a parameter map. The map helpers first merge in
 * the POST parameters from the AbstractConfig set on the singleton by BasicsRetrofit.initialize.
 * The singleton exists only to carry that config; every builder is static. Before initialize runs,
 * the config is null and maps are sent unchanged.
 */
package com.project.core.net;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Description:构建带有基础post参数的请求Body
 */

public class RequestBodyParameter {

    private final static MediaType TEXT = MediaType.parse("text/plain; charset=utf-8");
    private final static MediaType FAST_JSON = MediaType.parse("application/json; charset=utf-8");
    private final static MediaType MULTIPART = MediaType.parse("multipart/form-data");
    /**
     * volatile keeps the double-checked lock in getInstance from publishing a partly constructed
     * instance to another thread.
     */
    private volatile static RequestBodyParameter sRequestBodyParameter = null;
    private AbstractConfig mAbstractConfig = null;

    private RequestBodyParameter() {
    }

    protected static RequestBodyParameter getInstance() {
        if (sRequestBodyParameter == null) {
            synchronized (RequestBodyParameter.class) {
                if (sRequestBodyParameter == null) {
                    sRequestBodyParameter = new RequestBodyParameter();
                }
            }
        }
        return sRequestBodyParameter;
    }

    protected void setAbstractConfig(AbstractConfig abstractConfig) {
        mAbstractConfig = abstractConfig;
    }

    /**
     * Serialised with fastjson, and no config parameters are merged.
     */
    public static RequestBody getJsonParameterBody(Object o) {
        String jsonStr = JSON.toJSONString(o);
        return RequestBody.create(FAST_JSON, jsonStr);
    }

    /**
     * @param parameter parameter 参数对象
     */
    public static RequestBody getJsonParameterObject(Map<String, Object> parameter) {
        Gson gson = new Gson();
        // putAll changes the caller's map in place, so it must be mutable, and config values
        // replace caller entries with the same key. For example, {"page":"1"} with config
        // {"lang":"en"} sends {"page":"1","lang":"en"}.
        if (RequestBodyParameter.getInstance().mAbstractConfig != null) {
            Map<String, String> postRequestParameterMap = RequestBodyParameter.getInstance().mAbstractConfig.getPostRequestParameter();
            parameter.putAll(postRequestParameterMap);
        }
        String jsonParameter = gson.toJson(parameter);
        return RequestBody.create(FAST_JSON, jsonParameter);
    }

    /**
     * @param parameter parameter 参数对象
     */
    public static RequestBody getJsonParameter(Map<String, String> parameter) {
        Gson gson = new Gson();
        // Same merge as the object-map variant, limited to string values.
        if (RequestBodyParameter.getInstance().mAbstractConfig != null) {
            Map<String, String> postRequestParameterMap = RequestBodyParameter.getInstance().mAbstractConfig.getPostRequestParameter();
            parameter.putAll(postRequestParameterMap);
        }
        String jsonParameter = gson.toJson(parameter);
        return RequestBody.create(FAST_JSON, jsonParameter);
    }

    /**
     * 超大数据上传
     */
    public static RequestBody getMultipartParameter(Map<String, String> parameter) {
        Gson gson = new Gson();
        if (RequestBodyParameter.getInstance().mAbstractConfig != null) {
            Map<String, String> postRequestParameterMap = RequestBodyParameter.getInstance().mAbstractConfig.getPostRequestParameter();
            parameter.putAll(postRequestParameterMap);
        }
        String jsonParameter = gson.toJson(parameter);
        // The body is JSON text labelled multipart/form-data, built as one part without
        // boundaries.
        return RequestBody.create(MULTIPART, jsonParameter);
    }
}
