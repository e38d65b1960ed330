/*
 * Groups the app, device, network, screen and location details of one ad request. Every field is
 * private, and the class declares no constructor, getter or setter, so outside code can reach the
 * values only through reflection.
 */
package com.ralbetec.android.ad.bean;

public class AdRequestBean {
    private String placeId;   //广告位id
    private String appId;     //appId
    private String appName;   //包名
    private String androidId;
    private String uniqueId;  //唯一id
    private String idfa;      //属于iOS
    private String imei;
    private String imsi;
    private String appVersion;//版本
    private String protocol;
    private String mac;
    private String osVersion; //系统版本
    private int connection;   //连接类型
    private int operator;     //供应商
    private String userAgent; //用户代理
    private int device;       //设备
    private int screenWidth;  //屏宽
    private int screenHeight; //屏高
    private int density;      //密度
    private int screenOrientation;
    /**
     * Longitude and latitude are floats, which hold about seven significant digits, so finer
     * coordinate digits are lost.
     */
    private float lon;        //经度
    private float lat;        //纬度
    private int os;           //操作系统
    private int platform;     //平台
    private String cellular_id;

    private String manufacture;
    private String model;          //型号
    private String brand;          //品牌
    private String packageName;    //包名
    private int width;
    private int height;
    private String adType;
    private String ip;
}
