/*
 * Hook that inspects each raw received chunk and decides its handling.
 */
package com.dalnetor.bledevicelibrary.bledevice.control;

public interface DataInterceptionConversion {
    DataConversion onDataInterceptionConversion(byte[] data);
}
