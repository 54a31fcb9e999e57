/*
 * Lets httpCustom ask its caller whether a finished response should be dropped instead of being
 * passed to the listener.
 */
package com.dalnetor.sogiot.okhttp.Interfaceabstract;

import android.app.Activity;

public interface HttpInterface {

    boolean isDiscardHttp();

    Activity getActivity();
}
