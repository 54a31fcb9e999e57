/*
 * Loading-dialog contract: httpCustom calls show before a request and dismiss after it.
 */
package com.dalnetor.sogiot.okhttp.Interfaceabstract;

public interface DialogPopwindowInterface extends HttpInterface {

    void show();

    void dismiss();

    boolean isShowing();
}
