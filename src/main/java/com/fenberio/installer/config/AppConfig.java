package com.fenberio.installer.config;

public class AppConfig {
    public String gameName;
    public String enGameName;
    public int versionCode;
    public String versionName;
    public String packageName;
    public String qq;
    public String email;
    public int type;
    public String dlgInstallSuccess;
    public String dlgInstallSuccessEn;
    public String sign;
    public String notSupportAbi;
    public String supportAbis;
    public String adStr1;
    public String adStr2;
    public String adCopyStr1;
    public String adCopyStr2;
    public String adApkName;
    public String apkNamePm;
    public String channelType;
    public int mainColor = 0xFF2196F3;
    public boolean addTg;
}
