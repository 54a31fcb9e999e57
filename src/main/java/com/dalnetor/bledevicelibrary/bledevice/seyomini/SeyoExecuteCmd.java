/*
 * Encodes and decodes the device's command frames, and replays captured serial logs through the
 * decoder. A frame is laid out in this order: the two-byte head, a length byte, a two-byte device
 * type, a command type (write or read), a sender direction, a function code, optional data and a
 * two-byte CRC. createCmd builds outgoing frames and always sets the direction to the out value.
 * parsingCmd splits an incoming frame into a BleMsg without checking its CRC. checkDeviceState
 * turns a parsed BleMsg into printed status lines, and readFileContent feeds logged frames through
 * both.
 */
package com.dalnetor.bledevicelibrary.bledevice.seyomini;

import com.clj.fastble.utils.HexUtil;
import com.dalnetor.bledevicelibrary.bledevice.base.ExecuteCmd;
import com.dalnetor.bledevicelibrary.bledevice.blemsg.BleMsg;
import com.dalnetor.bledevicelibrary.bledevice.hardwaresetup.HardVersion;
import com.dalnetor.bledevicelibrary.utils.CRC16Util;
import com.dalnetor.bledevicelibrary.utils.DataChangeUtil;
import com.dalnetor.bledevicelibrary.utils.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The function-code and value constants below are used as switch case labels in checkDeviceState,
 * so they must stay compile-time constants.
 */
public class SeyoExecuteCmd extends ExecuteCmd {

    /**
     * Frame start marker: createCmd writes it first and parsingCmd checks it byte by byte.
     * readFileContent prepends it to logged received frames, which are stored without it.
     */
    public static final byte[] head = {0x53, 0x47};                //SG
    public static final byte[] deviceType = {0x00, 0x05};          //设备类型:H4
    /**
     * createCmd leaves the head and these last two bytes out of the checked range, then writes the
     * CRC into them.
     */
    public static final int crcLength = 2;                         //CRC长度

    /**
     * Command-type byte at offset 5 of a frame, after the head (0-1), the length byte (2) and the
     * device type (3-4).
     */
    public static final byte cmdWriteType = 0x43;                  //命令(写)
    public static final byte cmdReadType = 0x52;                   //命令(读)
    /**
     * Direction byte at offset 6. checkDeviceState expects the in value on replies read from the
     * device and the out value on commands written to it.
     */
    public static final byte sendTypein = 0x01;                    //发送方类型（in）
    public static final byte sendTypeOut = 0x02;                   //发送方类型（out）

    /**
     * Value of the length byte when there is no data: device type (2) + command type + direction +
     * function code = 5. parsingCmd therefore takes the data size as the length byte minus 5.
     */
    public static final int dataMinLength = 5;                     //命令长度
    /**
     * Frame bytes other than data: head 2 + length 1 + device type 2 + command 1 + direction 1 +
     * function 1 + CRC 2 = 10.
     */
    public static final int pkMinLength = 10;                      //其他长度

    /*
     *  设备ID（0x90）
     */
    public static final byte deviceID = (byte) 0x90;

    /*
     *  开关机
     *  发送：W0x01,1byte
     */
    public static final byte shutdown = 0x00;
    public static final byte startup = 0x01;

    /*
     *  运行/暂停
     *  发送：W0x02,1byte
     */
    public static final byte pause = 0x00;
    public static final byte run = 0x01;
    public static final byte pauseAndRun = 0x02;

    /*
     *  快速开关机
     */
    public static final byte startupAndShutdown = 0x01;

    /*
     *  温度值
     *  刷新：R0x08,4byte
     *      状态
     *      正负号    "+" 正温, "-"负温
     *      温度值
     */
    public static final byte temperatureValue = 0x08;

    /*
     *  流量模式
     *  发送：W0x0D,1byte
     */
    public static final byte trafficMode = 0x0D;

    /*
     *  比较压力值
     *  发送：W0x0E,2byte	(大端, 高字节在前)
     */
    public static final byte comparativePressureValue = 0x0E;

    /*
     *  节拍模式
     *  发送：W0x0F,1byte
     */
    public static final byte beatMode = 0x0F;

    /*
     *  固件版本号
     *  刷新：R0x18
     */
    public static final byte firmwareVersion = (byte) 0x18;

    /*
     *  过温保护
     *  0x19
     */
    public static final byte overTemperatureProtection = (byte) 0x19;

    /*
     *  实时压力值
     *  刷新：R0x14,6byte 主腔压力值 辅腔压力值 流量腔压力值
     */
    public static final byte realTimePressureValue = (byte) 0x14;

    /*
     *  设置通道开关filterDrumChannelSwitch
     *  写 3byte(AB通道开关)（A通道开关）（B通道开关）
     */
    public static final byte filterDrumChannelSwitch = (byte) 0x32;
    /**
     * Each of the three channel data bytes uses 0x01 for open and 0x00 for close, in the order AB,
     * A, B.
     */
    public static final byte filterDrumChanne_ABOpen = 0x01;
    public static final byte filterDrumChanne_ABClose = 0x00;
    public static final byte filterDrumChanne_AOpen = 0x01;
    public static final byte filterDrumChanne_AClose = 0x00;
    public static final byte filterDrumChanne_BOpen = 0x01;
    public static final byte filterDrumChanne_BClose = 0x00;

    /*
     *  设置流量模式高电平时间flowHighLevelTime
     *  写 1byte
     */
    public static final byte flowHighLevelTime = 0x33;
    /**
     * Level values for the high-level time byte. checkDeviceState prints that byte raw rather than
     * matching it against these.
     */
    public static final byte flow1 = 0x01;
    public static final byte flow2 = 0x02;
    public static final byte flow3 = 0x03;
    public static final byte flow4 = 0x04;
    public static final byte flow5 = 0x05;

    /*
     *  自动限压主缸压力切换
     *  写 1byte valu
     *  备注：0x02 自动限压输出 0x01 自动限压开 0x00 自动限压关
     */
    public static final byte automaticVoltageLimitingSwitch = (byte) 0x31;
    /**
     * Values for the single data byte of function 0x31. checkDeviceState matches them one by one,
     * and any other value prints nothing.
     */
    public static final byte automaticVoltageLimitingOut = 0x02;
    public static final byte automaticVoltageLimitingOpen = 0x01;
    public static final byte automaticVoltageLimitingClose = 0x00;

    /*
     *  比较流量值
     *  写 2byte	(大端, 高字节在前)
     */
    public static final byte comparativeFlowValue = (byte) 0x29;
    public static final byte flowOff = 0x00;
    /**
     * 主缸比较压力切换
     */
    public static final byte pressureLimitMasterCylinderCompared = 0x2C;

    /**
     * 开启串口数据测试
     * @param args
     */
    public static void main(String[] args) {
        // Replays a log file from a fixed local path. The text returned by readFileContent is
        // dropped, so only the printed output matters.
        String filePath = "C:\\Users\\Administrator\\Desktop\\seyo\\seyolog\\log.txt";
        readFileContent(filePath);
    }

    /**
     * Reads the file line by line and splits each line at ':' into a tag and a hex payload. Frames
     * that parse and are not temperature reports (function 0x08) are printed as hex, as a BleMsg
     * and through checkDeviceState. Returns every line joined with no separator. On an IOException
     * the stack trace is printed and the text read so far is returned.
     */
    public static String readFileContent(String filePath) {
        File file = new File(filePath);
        // parsingCmd is an instance method, so one local codec instance serves every line.
        SeyoExecuteCmd seyoExecuteCmd = new SeyoExecuteCmd();
        StringBuffer sb = new StringBuffer();
        BufferedReader br = null;
        try {
            br = new BufferedReader(new FileReader(file));
            String s = null;
            while ((s = br.readLine()) != null) {
                // Only the text between the first and second ':' is used as the payload. Anything
                // after a later ':' is ignored.
                String[] split = s.split(":");
                String s1 = split[0];
                if (s1.contains("写入串口数据")) {
                    BleMsg bleMsg = seyoExecuteCmd.parsingCmd(HexUtil.hexStringToBytes(split[1]));
                    // parsingCmd returns null for a wrong head or a truncated frame, so those
                    // lines are skipped. Temperature frames are also left out of the output.
                    if (bleMsg != null && bleMsg.getFunctionType() != 0x08){
                        System.out.println(split[1]);
                        System.out.println(bleMsg);
                        checkDeviceState(bleMsg);
                    }
                } else if (s1.contains("读取串口数据")) {
                    // A read line with nothing after the ':' is skipped instead of being parsed.
                    if (split.length > 1) {
                        // Received frames are logged without their head bytes, so the head is
                        // restored here before parsing.
                        BleMsg bleMsg = seyoExecuteCmd.parsingCmd(HexUtil.hexStringToBytes("5347" + split[1]));
                        if (bleMsg != null && bleMsg.getFunctionType() != 0x08){
                            System.out.println("5347" + split[1]);
                            System.out.println(bleMsg);
                            checkDeviceState(bleMsg);
                        }
                    }
                }
                sb.append(s);
            }
            br.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // This close runs on both the normal and the exception path. Closing an already closed
            // BufferedReader has no effect.
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return sb.toString();
    }

    public static void printLog(String msg){
        System.out.println(msg);
    }
    //判断设备状态
    public static void checkDeviceState (BleMsg bleMsg){
        // Dispatches on the function code, then filters by command type and, for some codes, by
        // direction before printing. Precondition: data must hold at least as many bytes as the
        // matching case reads. That is 1 byte for most codes, 2 for the compared values, 3 for the
        // channel switch, 4 for temperature and 6 for real-time pressure.
        int functionType = bleMsg.getFunctionType();
        int cmdType = bleMsg.getCmdType();
        int direction = bleMsg.getDirection();
        byte[] data = bleMsg.getData();
        switch (functionType) {
            // Function 1 is power off/on. Only write commands sent out are reported, and data
            // values other than 0 or 1 print nothing.
            case 1:
                //开关机
                if (cmdType != cmdReadType) {
                    if (cmdType == cmdWriteType) {
                        //写入串口数据
                        if (direction == sendTypeOut) {
                            switch (data[0]) {
                                case shutdown:
                                    printLog("设备关机");
                                    break;
                                case startup:
                                    printLog("设备开机");
                                    break;
                            }
                        }
                    }
                }
                break;
            // Function 2 is run/pause. pauseAndRun (0x02) has no case here, so it prints nothing.
            case 2:
                //运行/暂停
                if (cmdType != cmdReadType) {
                    if (cmdType == cmdWriteType) {
                        //写入串口数据
                        if (direction == sendTypeOut) {
                            switch (data[0]) {
                                case pause:
                                    printLog("设备暂停");
                                    break;
                                case run:
                                    printLog("设备运行");
                                    break;
                            }
                        }
                    }
                }
                break;
            case temperatureValue:
                //  0x08
                if (cmdType == cmdReadType) {
                    //读取串口数据
                    if (direction == sendTypein) {
                        String symbol = "";
                        // Byte 1 holds an ASCII sign character, '+' (0x2B) or '-' (0x2D). Any
                        // other value leaves the sign empty.
                        switch (data[1]) {
                            case 0x2B:
                                symbol = "+";
                                break;
                            case 0x2D:
                                symbol = "-";
                                break;
                        }
                        // Byte 3 is printed as the integer part and byte 2 as the fraction, each
                        // as a signed byte. For example, data {0x01, 0x2B, 0x05, 0x19} prints
                        // 状态1+25.5.C.
                        printLog("温度值:状态" + data[0] + symbol + data[3] + "." + data[2] + ".C");
                    }
                }
                break;
            case trafficMode:
                //  0x0d
                if (cmdType == cmdWriteType) {
                    //写入串口数据
                    if (direction == sendTypeOut) {
                        printLog("设备设置流量模式:"+data[0]);
                    }
                }
                break;
            case comparativePressureValue:
                //  0x0e
                if (cmdType == cmdWriteType) {
                    //写入串口数据
                    if (direction == sendTypeOut) {
                        // getShort reads the first two data bytes big-endian, which is
                        // ByteBuffer's default order. So {0x01, 0x2C} prints 300, and values above
                        // 32767 print as negative.
                        printLog("设置比较气压值:"+ ByteBuffer.wrap(data).getShort());
                    }
                }
                break;
            case beatMode:
                //  0x0f
                if (cmdType == cmdWriteType) {
                    //写入串口数据
                    if (direction == sendTypeOut) {
                        printLog("设置节拍模式:"+data[0]);
                    }
                }
                break;
            // This case and the next two check only the command type, not the direction.
            case pressureLimitMasterCylinderCompared:
                //  0x2c
                if (cmdType == cmdWriteType) {
                    printLog("主缸限压比较压力值:"+ ByteBuffer.wrap(data).getShort());
                }
                break;
            case comparativeFlowValue:
                //  0x29
                if (cmdType == cmdWriteType) {
                    printLog("设置比较流量值:"+ ByteBuffer.wrap(data).getShort());
                }
                break;
            case realTimePressureValue:
                //  0x14
                if (cmdType == cmdReadType) {
                    // Reads three consecutive big-endian shorts: main, auxiliary and flow chamber
                    // pressure, in that order.
                    ByteBuffer byteBuffer = ByteBuffer.wrap(data);
                    printLog("主缸气压值:"+byteBuffer.getShort());
                    printLog("辅缸气压值:"+byteBuffer.getShort());
                    printLog("流量气压值:"+byteBuffer.getShort());
                }
                break;
            case firmwareVersion:
                //  0x18
                if (cmdType == cmdReadType) {
                    //读取串口数据
                    if (direction == sendTypein) {
                        printLog("固件版本号:"+data[0]);
                    }
                }
                break;
            case overTemperatureProtection:
                //  0x19
                printLog("过温保护");
                break;
            case filterDrumChannelSwitch:
                //  0x32
                if (cmdType == cmdWriteType) {
                    //AB通道
                    byte fountionType = data[0];
                    switch (fountionType){
                        case filterDrumChanne_ABClose:
                            printLog("AB通道关闭");
                            break;
                        case filterDrumChanne_ABOpen:
                            printLog("AB通道打开");
                            break;
                    }
                    //A通道
                    fountionType = data[1];
                    switch (fountionType){
                        case filterDrumChanne_AClose:
                            printLog("A通道关闭");
                            break;
                        case filterDrumChanne_AOpen:
                            printLog("A通道打开");
                            break;
                    }
                    //B通道
                    fountionType = data[2];
                    switch (fountionType){
                        case filterDrumChanne_BClose:
                            printLog("B通道关闭");
                            break;
                        case filterDrumChanne_BOpen:
                            printLog("B通道打开");
                            break;
                    }
                }
                break;
            case flowHighLevelTime:
                //  0x33
                if (cmdType == cmdWriteType) {
                    // Printed as a signed byte, so values above 0x7F show as negative.
                    printLog("设置流量模式高电平时间：" + data[0]);
                }
                break;
            case automaticVoltageLimitingSwitch:
                //  0x31
                if (cmdType == cmdWriteType) {
                    byte fountionType = data[0];
                    switch (fountionType){
                        case automaticVoltageLimitingOut:
                            printLog("自动限压输出");
                            break;
                        case automaticVoltageLimitingOpen:
                            printLog("自动限压打开");
                            break;
                        case automaticVoltageLimitingClose:
                            printLog("自动限压关闭");
                            break;
                    }
                }
                break;
        }

    }


    /**
     * 解析
     *
     * @param bytes
     * @return
     */
    @Override
    public BleMsg parsingCmd(byte[] bytes) {
        // Reads the fields in frame order from a buffer that wraps the input. Returns null when
        // the first two bytes differ from head. Any exception also yields null after its stack
        // trace is printed, for example a BufferUnderflowException on a truncated frame or a
        // NegativeArraySizeException when the length byte reads below 5. The trailing CRC is
        // neither read nor verified, and any bytes after the data are ignored.
        BleMsg dataType = null;
        try {
            ByteBuffer buffer = ByteBuffer.wrap(bytes);
            byte[] headData = new byte[head.length];
            buffer.get(headData);
            if (headData[0] != head[0] || headData[1] != head[1]) {
                return dataType;
            }
            byte dataLength = buffer.get();
            byte[] deviceTypeData = new byte[deviceType.length];
            buffer.get(deviceTypeData);
            byte cmdType = buffer.get();
            byte direction = buffer.get();
            byte functionType = buffer.get();
            // A length byte of 6 gives one data byte; a length byte of 5 gives an empty array.
            byte[] data = new byte[dataLength - dataMinLength];
            buffer.get(data);

            dataType = new BleMsg(headData, dataLength, deviceTypeData, cmdType, direction, functionType, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dataType;
    }

    /**
     * 生成指令
     *
     * @return
     */
    @Override
    public byte[] createCmd(byte[] data, int... types) {
        // types[0] must be the command type and types[1] the function code; passing fewer than two
        // throws ArrayIndexOutOfBoundsException. A null data array builds a bare 10-byte frame
        // with length byte 5. Otherwise the frame is data.length + 10 bytes long, and its length
        // byte is data.length + 5 cast to byte.
        ByteBuffer buffer = null;
        int dataLength;
        if (data == null) {
            dataLength = dataMinLength;
            buffer = ByteBuffer.allocate(pkMinLength);
        } else {
            dataLength = dataMinLength + data.length;
            buffer = ByteBuffer.allocate(data.length + pkMinLength);
        }

        buffer.put(head);
        buffer.put((byte) dataLength);
        buffer.put(deviceType);
        buffer.put((byte) types[0]);
        buffer.put(sendTypeOut);
        buffer.put((byte) types[1]);
        if (data != null) {
            buffer.put(data);
        }

        int position = buffer.position();//指针:当前
        // The CRC covers everything between the head and the CRC slot, from the length byte
        // through the last data byte. For example, with no data the capacity is 10, so checkLength
        // is 10 - 2 - 2 = 6 bytes starting at index 2.
        buffer.position(head.length);
        int lim = (buffer.capacity());
        int checkLength = lim - head.length - crcLength;
        byte[] crcArray = new byte[checkLength];
        buffer.get(crcArray);

        //crc校验
        int checkCode = CRC16Util.crc16_2(crcArray, checkLength);
        // The two-byte checksum goes into the final two bytes, in whatever byte order
        // intToByteArray produces.
        byte[] bcc = DataChangeUtil.intToByteArray(checkCode, crcLength);
        //校验位
        buffer.position(lim - crcLength);
        buffer.put(bcc);
        // Returns the backing array, whose length equals the capacity, so the CRC bytes are
        // included.
        return buffer.array();
    }

    /**
     * 获取硬件信息
     *
     * @param bytes
     * @return
     */
    @Override
    public HardVersion getHwVersion(byte[] bytes) {

        // Appends, after the prefix "H4-", each byte's converted integer divided by 10.0. A byte
        // that converts to 11 gives "H4-1.1". Several bytes are joined with no separator, so 11
        // and 20 give "H4-1.12.0". The first two HardVersion arguments are empty strings.
        int length = bytes.length;
        String version = "H4-";
        // H4-1.1
        for (int i = 0; i < length; i++) {
            version += DataChangeUtil.byteArrayToInt(bytes[i]) / 10.0;
        }
        Logger.e("获取硬件版本:" + version);
        return new HardVersion("", "", version);
    }

    /**
     * 固件升级标识
     *
     * @return
     */
    @Override
    public byte[] getFwUpdate() {
        // Returns the bytes of the fixed marker "MCU1A" in the platform default charset; these
        // ASCII letters take one byte each.
        String hwVersion = "MCU1A";
        return hwVersion.getBytes();
    }

}
