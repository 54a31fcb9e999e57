package com.project.core;

import android.content.Context;

/**
 * 描述：MVP 中所有 View 的根接口
 */
public interface BasicsView {
    /**
     * 获取上下文
     */
    Context getContext();
}
