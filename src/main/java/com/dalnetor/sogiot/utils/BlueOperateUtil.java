/*
 * Static helpers that compare device firmware version strings with HwVersionModel entries to
 * decide whether an update is due, plus formatting of a bare hex MAC with colons.
 */
package com.dalnetor.sogiot.utils;

import com.dalnetor.bledevicelibrary.bledevice.s5.S5AESInfo;
import com.dalnetor.sogiot.entity.HwVersionModel;

import java.util.List;

public class BlueOperateUtil {

    /**
     * Takes the text after the last underscore and splits it on dots; exactly two parts are
     * required. Returns true when the first part is below the model's front value, or equal to it
     * with the second part below the back value. For example, "X_2.3" with front 2 and back 5
     * gives true.
     */
    public static boolean isUpdateHw(HwVersionModel opHardVersionModel, String blesoftwarevervion) {
        if (opHardVersionModel == null) return false;
        String blsoftwarever = blesoftwarevervion.substring(blesoftwarevervion.lastIndexOf("_") + 1, blesoftwarevervion.length());
        String[] v = blsoftwarever.split("\\.");
        if (v.length == 2) {
            if (Integer.parseInt(v[0].replace("", "")) < opHardVersionModel.getHardVersionFront()) {
                return true;
            }
            if (Integer.parseInt(v[0].replace("", "")) == opHardVersionModel.getHardVersionFront()
                    && Integer.parseInt(v[1]) < opHardVersionModel.getHardVersionBack()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Compares the text after the last '-' in the device string with the text after the last '_'
     * in the model's hardVersion, both parsed as doubles. For example, "...-1.2" against "..._1.5"
     * gives true.
     */
    public static boolean isH4UpdateHw(HwVersionModel opHardVersionModel, String blesoftwarevervion) {
        if (opHardVersionModel == null) return false;
        String opHardVersion = opHardVersionModel.getHardVersion();
        String blsoftwarever = opHardVersion.substring(opHardVersion.lastIndexOf("_") + 1, opHardVersion.length());
        String lowversion = blesoftwarevervion.substring(blesoftwarevervion.lastIndexOf("-") + 1, blesoftwarevervion.length());
        blsoftwarever = blsoftwarever.replace("", "");
        if (Double.parseDouble(lowversion) < Double.parseDouble(blsoftwarever))
            return true;
        return false;
    }

    /**
     * Both S5AESInfo flags are cleared first, so results from an earlier check never remain. Each
     * model's head chooses whether the first or second dot-separated device part is compared. The
     * first model whose front value exceeds a positive device value is returned and its flag is
     * set; if none matches, the result is null.
     */
    public static HwVersionModel isH5TypeUpdateHw(List<HwVersionModel> opHardVersionModels, String blesoftwarevervion) {
        S5AESInfo.isUpgrade_H5_C105 = false;
        S5AESInfo.isUpgrade_H5_R105 = false;
        if (opHardVersionModels == null) return null;
        String[] lowversion = blesoftwarevervion.split("\\.");
        for (int i = 0; i < opHardVersionModels.size(); i++) {
            HwVersionModel opHardVersionModel = opHardVersionModels.get(i);
            int hardVersionFront = opHardVersionModel.getHardVersionFront();
            String hardVersionHead = opHardVersionModel.getHardVersionHead();
            // Hardware head selects which version part to compare
            int hashCode = hardVersionHead.hashCode();
            if (hashCode == 1082879717 && hardVersionHead.equals("")) {
                int c105 = Integer.parseInt(lowversion[0]);
                if (c105 > 0 && hardVersionFront > c105) {
                    S5AESInfo.isUpgrade_H5_C105 = true;
                    return opHardVersionModel;
                }
            } else if (hashCode == 1083326582 && hardVersionHead.equals("")) {
                int r105 = Integer.parseInt(lowversion[1]);
                if (r105 > 0 && hardVersionFront > r105) {
                    S5AESInfo.isUpgrade_H5_R105 = true;
                    return opHardVersionModel;
                }
            }
        }
        return null;
    }

    /**
     * Inserts a colon after every two characters, so "AABBCCDDEEFF" becomes "AA:BB:CC:DD:EE:FF". A
     * trailing odd character is dropped, and the input needs at least two characters.
     */
    public static String getMac(String old) {
        String macString = "";
        for (int i = 0; i < old.length() - 1; i += 2) {
            macString += old.substring(i, i + 2) + ":";
        }
        macString = macString.substring(0, macString.length() - 1);
        return macString;
    }
}
