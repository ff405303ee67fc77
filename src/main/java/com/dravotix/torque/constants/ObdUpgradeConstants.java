package com.dravotix.torque.constants;

/**
 * Describe: 固件升级常量接口类.
 */
public interface ObdUpgradeConstants {
    /**
     * 升级日志显示TAG.
     */
    String UpgradeLogTag = "TorqueUpgrade";

    /**
     * 握手命令.
     */
    int OBDUpgradeCommandShakeHand = 127;
    /**
     * OBD升级块LENGTH.
     */
    int OBDUpgradePackageSize = 96;

    /**
     * 升级时候握手信息发送的最大次数.
     */
    int OBDUpgradeShakeHandInfoSendMaxTimes = 1;
    /**
     * 升级服务程序单个数据包的发送周期,单位ms.
     */
    int OBDUpgradePackageSendInterval = 100;
    /**
     * 升级服务程序等待替OBD应答最大的超时时间,单位ms.
     */
    int OBDUpgradeTimeoutWaitReady = 10000;
    /**
     * 升级服务程序等待替OBD进入升级模式OK重启响应最大的超时时间,单位ms.
     */
    int OBDUpgradeTimeoutEnterModeRestart = 30000;

    /**
     * 升级服务程序等待升级数据发送结束的超时时间,单位ms.
     */
    int OBDUpgradeTimeoutUpgradeRestart = 45000;

    /**
     * OBD固件升级服务发送单个升级数据包最大的重发次数.
     */
    int OBDUpgradePackageResendTimes = 3;

    /**
     * 升级服务程序等待替OBD应答单次最大超时时间,单位ms.这个超时是指的进入升级模式时的握手.
     */
    int OBDUpgradeTimeoutResendHandShake = 200;
    /**
     * OBD进入升级握手成功.
     */
    String OBDUpgradeAckEnterUpgradeMode = "OK";
    /**
     * OBD升级握手结束响应.
     */
    int OBDUpgradeAckHandshakeEnd = 0xa1;
    /**
     * OBD升级Ready应答.
     */
    int OBDUpgradeAckReady = 0xa2;
    /**
     * OBD升级单个Bin块的ACK.
     */
    int OBDUpgradeAckBinFileEnd = 0xa6;

    /**
     * OBD升级块发送成功响应.
     */
    int OBDUpgradeAckPackageSendEnd = 0xa4;
    /**
     * OBD升级结束发送的包校验正确.
     */
    int OBDUpgradeAckChecksumOk = 0xa3;
    /**
     * OBD升级结束发送的包校验错误.
     */
    int OBDUpgradeAckChecksumError = 0xe4;
    /**
     * OBD升级结束发送的整包大小过大.
     */
    int OBDUpgradeAckSizeTooBig = 0xe2;
    /**
     * OBD升级保存失败.
     */
    int OBDUpgradeAckSaveFailed = 0xe3;
    /**
     * OBD升级结束发送的整包大小错误.
     */
    int OBDUpgradeAckSizeError = 0xe5;

    /**
     * OBD升级结束发送的整包LENGTH正确.
     */
    int OBDUpgradeAckLengthOk = 0xa5;
    /**
     * OBD升级结束发送的整包LENGTH错误.
     */
    int OBDUpgradeAckLengthError = 0xe7;

    /**
     * OBD升级未准备好,需要重试.
     */
    int OBDUpgradeAckNotReady = 0xe1;

    /**
     * OBD升级Bin文件发送结束.
     */
    int OBDUpgradeBinFileSendEnd = 0xAF;

    /**
     * OBD升级块发送结束.
     */
    int OBDUpgradePackageSendEnd = 0xAE;
}
