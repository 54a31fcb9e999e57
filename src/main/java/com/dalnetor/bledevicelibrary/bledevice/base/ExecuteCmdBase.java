/*
 * Command contract: createCmd builds an outgoing byte frame from content and variable int
 * arguments, and parsingCmd turns received bytes into a BleMsg.
 */
package com.dalnetor.bledevicelibrary.bledevice.base;

import com.dalnetor.bledevicelibrary.bledevice.blemsg.BleMsg;

/**
 * @description:对命令的抽象
  */
public interface ExecuteCmdBase {
    //硬件类型
    String updatFirmware1ATypeCmd = "MCU1A" ;
    int updatFirmware1AType = 0x01 ;

    String updatFirmware2BTypeCmd = "MCU2B" ;
    int updatFirmware2BType = 0x02 ;


    byte[]  createCmd(byte[] content,int ...args);
    public BleMsg parsingCmd(byte[] byteMsg);

}
