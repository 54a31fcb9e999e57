/*
 * Checks how Gson-parsed BaseResult replies decide success. Only a code of 0 counts, whether it is
 * sent as a number or as text. Other codes and a missing code fail, and msg and data are kept as
 * sent.
 */
package com.project.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 接口返回 {code, msg, data}：只有 code 为 0 算成功
 */
public class BaseResultTest {
    private final Gson gson = new Gson();
    /**
     * A TypeToken keeps the List<String> element type that a plain Class argument would lose to
     * erasure, so getData() returns real strings.
     */
    private final Type listType = new TypeToken<BaseResult<List<String>>>() {
    }.getType();

    @Test
    public void codeZeroIsSuccessWithTypedData() {
        BaseResult<List<String>> number = gson.fromJson("{\"code\":0,\"msg\":\"\",\"data\":[\"a\",\"b\"]}", listType);
        // The code comes as the string "0" with an empty data array, and it must still count as
        // success.
        BaseResult<List<String>> text = gson.fromJson("{\"code\":\"0\",\"msg\":\"ok\",\"data\":[]}", listType);

        assertTrue(number.isSuccess());
        assertEquals("b", number.getData().get(1));
        assertTrue(text.isSuccess());
    }

    @Test
    public void otherOrMissingCodeIsFailureCarryingMsg() {
        BaseResult<List<String>> business = gson.fromJson("{\"code\":1,\"msg\":\"密码错误\",\"data\":null}", listType);
        BaseResult<List<String>> expired = gson.fromJson("{\"code\":401,\"msg\":\"登录已过期\"}", listType);
        // With no code at all, the reply fails rather than passing as success.
        BaseResult<List<String>> noCode = gson.fromJson("{\"msg\":\"x\"}", listType);

        assertFalse(business.isSuccess());
        assertEquals("密码错误", business.getMsg());
        assertNull(business.getData());
        assertFalse(expired.isSuccess());
        assertFalse(noCode.isSuccess());
    }
}
