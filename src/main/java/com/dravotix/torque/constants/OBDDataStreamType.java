/*
 * Groups the code constants that tag OBD data stream records, device modes, power-on reasons and
 * device profiles. Each enum constant stores its code in a public field set by the private
 * constructor, so callers read or compare that field rather than the ordinal. The Type codes are
 * numeric strings with gaps, so ordinal and code differ: OBDDataStreamTypeRT has ordinal 1 but
 * code "0", because OBDDataStreamTypeByteData ("-1") is declared first, and OBDDataStreamTypeACCOn
 * has ordinal 25 and code "25" only because "24" is skipped.
 */
package com.dravotix.torque.constants;

/**
 * Describe: OBD数据表结构里面的type.
 */
public class OBDDataStreamType {

    /**
     * 描述:OBD数据流的类型的枚举类.
     */
    public enum Type {
        /**
         * 二进制数据.
         */
        OBDDataStreamTypeByteData("-1"),
        /**
         * 实时数据.
         */
        OBDDataStreamTypeRT("0"),
        /**
         * 实时数据(已经关闭).
         */
        OBDDataStreamTypeRTOff("1"),
        /**
         * Code "2", paired with OBDDataStreamTypeAMTOff at "3" in the same way as the real-time
         * pair "0" and "1".
         */
        OBDDataStreamTypeAMT("2"),
        /**
         * 已经OFF了.
         */
        OBDDataStreamTypeAMTOff("3"),
        OBDDataStreamTypeVIN("4"),

        /**
         * 代表发动机点火启动.
         */
        OBDDataStreamTypeStart("5"),
        /**
         * 代表发动机点火熄火.
         */
        OBDDataStreamTypeStop("6"),
        /**
         * Codes "7" to "14" run without gaps; a lookup by code string must match TAG exactly, so
         * "07" would not find OBDDataStreamTypeSleep.
         */
        OBDDataStreamTypeSleep("7"),
        OBDDataStreamTypeDeviceInfo("8"),
        OBDDataStreamTypeGetRTC("9"),
        OBDDataStreamTypeSetRTC("10"),
        OBDDataStreamTypeGetVIB("11"),
        OBDDataStreamTypeSetVIB("12"),
        OBDDataStreamTypeStatus("13"),
        OBDDataStreamTypeECUStart("14"),

        /**
         * 实时数据打开.
         */
        OBDDataStreamTypeRTON("15"),
        /**
         * 打开ATI和VIN.
         */
        OBDDataStreamTypeVI("16"),
        /**
         * 心跳包.
         */
        OBDDataStreamTypeHBT("17"),
        /**
         * 故障码.
         */
        OBDDataStreamTypeDTC("18"),
        /**
         * 打开DTC和MIL.
         */
        OBDDataStreamTypeCDI("19"),
        /**
         * 电压ADJ.
         */
        OBDDataStreamTypeADJ("20"),
        /**
         * Warm Start_YD.
         */
        OBDDataStreamTypeWST("21"),
        /**
         * 重启.
         */
        OBDDataStreamTypeZ("22"),
        /**
         * 开启读取PID.
         */
        OBDDataStreamTypePIDOn("23"),
        /** 车钥匙打开. */
        OBDDataStreamTypeACCOn("25"),
        /** 检测ACC启动. */
        OBDDataStreamTypeACCStart("26"),
        /** 检测ACC结束. */
        OBDDataStreamTypeACCEnd("27"),
        /** 车钥匙关闭. */
        OBDDataStreamTypeACCOff("28"),
        /** ACC测试终端没起来. */
        OBDDataStreamTypeACCTerminalNotStart("29"),
        /** ACC测试终端起来了. */
        OBDDataStreamTypeACCTerminalStarted("30"),
        /** ACC测试终端重启. */
        OBDDataStreamTypeACCRestart("31"),

        /**
         * 硬件升级.
         */
        OBDDataStreamTypeEnterUpgradeMode("32"),
        /**
         * Codes "33" to "39" continue the hardware upgrade group opened by "32", so the whole
         * upgrade exchange uses one unbroken range.
         */
        OBDDataStreamTypeExitUpgradeMode("33"),
        OBDDataStreamTypeUpgradeHandshake("34"),
        OBDDataStreamTypeUpgradeReady("35"),
        OBDDataStreamTypeUpgradeSendPackage("36"),
        OBDDataStreamTypeUpgradeSendPackageEnd("37"),
        OBDDataStreamTypeUpgradeSendFileLength("38"),
        OBDDataStreamTypeUpgradeSendFileEnd("39"),

        /**
         * TRIP 操作.
         */
        OBDDataStreamTypeLastTrip("40"),
        /**
         * Codes "41" to "45" continue the trip group after "40"; "46" to "49" are not assigned to
         * any constant.
         */
        OBDDataStreamTypeHistoryTripInfo("41"),
        OBDDataStreamTypeHistoryTripRecord("42"),
        OBDDataStreamTypeDeleteHistoryTrip("43"),
        OBDDataStreamTypeWriteTrip("44"),
        OBDDataStreamTypeFetchTripOver("45"),
        /**
         * 拔线检测操作.
         */
        OBDDataStreamTypeReadPullOut("50"),
        /**
         * Codes "52" to "54" are not assigned; the next group starts at "55".
         */
        OBDDataStreamTypeClearPullOut("51"),

        /**
         * 最后的VIN写入和读出.
         */
        OBDDataStreamTypeSetLastVin("55"),
        OBDDataStreamTypeReadLastVin("56"),

        /**
         * 怠速工况测试返回.
         */
        OBDDataStreamTypeEngineIdling("100"),
        OBDDataStreamTypeAuthentication("110"),
        /**
         * Uses "255", well apart from every other code, the largest of which is "110".
         */
        OBDDataStreamTypeError("255");

        /**
         * Holds the code as a string, not a number; it is public and not final, so a reassignment
         * would change the code for every user of the constant.
         */
        public String TAG;

        private Type(String _TAG) {
            TAG = _TAG;
        }
    }

    /**
     * Modes are coded "0" to "3" in declaration order, so here the code happens to equal the
     * ordinal.
     */
    public enum OBDMode {
        /**
         * OBD正常模式.
         */
        OBDModeNormal("0"),
        /**
         * OBD数据模式.
         */
        OBDModePID("1"),
        /**
         * OBD升级模式.
         */
        OBDModeUpgrade("2"),
        /**
         * OBD重装模式.
         */
        OBDModeRestore("3");

        public String TAG;

        private OBDMode(String _TAG) {
            TAG = _TAG;
        }
    }

    /**
     * Codes are two-digit strings, and OBDPowerOnReasonUnknown is declared first but carries "04",
     * so its ordinal 0 does not match its code; callers must compare TAG, for example "00" for
     * OBDPowerOnReasonPullOut.
     */
    public enum OBDPowerOnReason {
        /**
         * 未知.
         */
        OBDPowerOnReasonUnknown("04"),
        /**
         * 插拔.
         */
        OBDPowerOnReasonPullOut("00"),
        /**
         * 软件正常重启.
         */
        OBDPowerOnReasonSoftReset("01"),
        /**
         * 看门狗重启.
         */
        OBDPowerOnReasonWatchdog("02"),
        /**
         * 唤醒.
         */
        OBDPowerOnReasonWakeup("03");

        public String TAG;

        private OBDPowerOnReason(String _TAG) {
            TAG = _TAG;
        }
    }

    /**
     * Describes each device model by name, BLE service UUID, Bluetooth name and a KBLEAuther
     * value; DeviceConfig.FILE picks USE_EST530 as the active entry.
     */
    public enum ConfigFile {
        /** 使用527. */
        USE_EST527("EST527", "", "OBDII", ""),
        /** 使用530. */
        USE_EST530("EST530", "", "EST530_47C7", "049080"),
        /**
         * Shares KDeviceName "EST530" with USE_EST530 and differs only in the Bluetooth name and
         * the KBLEAuther value, so the device name alone cannot tell the two apart.
         */
        USE_EST530_3A72("EST530", "", "EST530_3A72", "");

        public String KDeviceName;
        public String KBLEServiceUUID;
        public String KBLEName;
        public String KBLEAuther;

        /**
         * Argument order is device name, UUID, Bluetooth name, then auther value; since all four
         * are strings, swapping two would compile and mis-assign them.
         */
        private ConfigFile(String deviceName, String UUID, String btName, String auther) {
            KDeviceName = deviceName;
            KBLEServiceUUID = UUID;
            KBLEName = btName;
            KBLEAuther = auther;
        }
    }
}
