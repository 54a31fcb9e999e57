/*
 * Activity base that reports itself as discardable once finishing, so httpCustom stops delivering
 * results to a closing screen.
 */
package com.dalnetor.sogiot.okhttp.base;

import androidx.appcompat.app.AppCompatActivity;

import com.dalnetor.sogiot.okhttp.Interfaceabstract.HttpInterface;

public class BaseActivity extends AppCompatActivity implements HttpInterface {

    @Override
    public boolean isDiscardHttp() {
        return isFinishing();
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }
}
