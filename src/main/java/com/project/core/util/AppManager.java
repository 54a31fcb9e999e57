/*
 * Keeps a process-wide stack of live activities so code can reach the newest one, finish every
 * instance of one class, or finish all of them. addActivity pushes onto the stack and
 * removeActivity takes an entry out. The stack holds strong references, so each add needs a
 * matching remove when that activity goes away. getInstance lazily builds the one shared instance
 * with double-checked locking.
 */
package com.project.core.util;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * 描述：Activity 栈管理
 */
public class AppManager {
    /**
     * volatile is what makes the double-checked locking in getInstance work, so another thread
     * never sees a half-built instance.
     */
    private static volatile AppManager sAppManager;
    private final Stack<Activity> mActivityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        if (sAppManager == null) {
            synchronized (AppManager.class) {
                if (sAppManager == null) {
                    sAppManager = new AppManager();
                }
            }
        }
        return sAppManager;
    }

    /**
     * 添加Activity到栈
     */
    public void addActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    /**
     * 从栈中移除Activity（不结束）
     */
    public void removeActivity(Activity activity) {
        mActivityStack.remove(activity);
    }

    /**
     * 当前（栈顶）Activity，栈空时为null
     */
    public Activity currentActivity() {
        // The last element is the most recently added activity. Checking for empty first avoids
        // the NoSuchElementException that lastElement throws.
        return mActivityStack.isEmpty() ? null : mActivityStack.lastElement();
    }

    /**
     * 结束指定类名的所有Activity
     */
    public void finishActivity(Class<?> cls) {
        Iterator<Activity> iterator = mActivityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // Matches the exact class only, so subclasses of cls are left alone.
            if (activity.getClass().equals(cls)) {
                // Removing through the iterator avoids a ConcurrentModificationException while the
                // stack is being walked.
                iterator.remove();
                activity.finish();
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public void finishAllActivity() {
        while (!mActivityStack.isEmpty()) {
            // pop takes the activity off the stack before finish runs, so the loop always shrinks
            // the stack and ends.
            mActivityStack.pop().finish();
        }
    }
}
