/*
 * Holds the fixed codes and strings the ad module shares: endpoint paths, countdown format
 * patterns, and grouped classes of event names, platform and placement codes with display names,
 * styles, types, interaction kinds, colours, preference keys and image ratio strings. Every member
 * is a static final field set from a literal, so the compiler inlines the value into each class
 * that uses it, and changing one means recompiling those users. Several groups reuse the same
 * numbers or strings for different meanings, so a value only means something together with the
 * group it came from.
 */
package com.ralbetec.android.ad.base;

/**
 * describe:广告常量
 */

public class AdConstant {
  /**
   * Relative endpoint paths with no leading slash. Resolved against a base URL that ends in '/',
   * they extend the base path rather than replace it. Path segments keep their case as written, so
   * "ad" here and "Ad" below are sent differently.
   */
  public static final String AD_CONFIG_PLACE = "ad/GetPlace";
  public static final String AD_COUNT = "Ad/Stat";
  public static final String AD_ANALYSE = "Ad/StatView";
  public static final int AD_CORNER_TOP = 3;
  /**
   * Format patterns for String.format with one integral argument. For example, a value of 5 gives
   * "5" with SKIP_TEXT and "5s" with TEXT. Passing a floating-point value instead throws
   * IllegalFormatConversionException.
   */
  public static final String SKIP_TEXT = "%d";
  public static final String TEXT = "%ds";
  /**
   * Google测试设备
   */
  public static final String TEST_DEVICE = "CF2B8B818F99B41D85357C6A017C84B4";

  //广告统计
  public static final class ANALYSE {
    /**
     * 加载
     */
    public static final String LOAD = "load";
    /**
     * 点击
     */
    public static final String CLICK = "click";
    /**
     * 失败加载点击
     */
    public static final String FAILED_CLICK = "failed_click";
    /**
     * 显示
     */
    public static final String SHOW = "show";
    /**
     * 失败加载显示
     */
    public static final String FAILED_SHOW = "failed_show";
    /**
     * 请求失败
     */
    public static final String FAILED_REQUEST = "failed_request";
    /**
     * 失败
     */
    public static final String FAILED = "failed";
    /**
     * 跳过
     */
    public static final String SKIP = "skip";
    /**
     * 关闭
     */
    public static final String CLOSE = "close";
    /**
     * 下载
     */
    public static final String DOWNLOAD = "download";
    /**
     * 账号关闭
     */
    public static final String ACCOUNT_CLOSE = "account_close";
    /**
     * 账号
     */
    public static final String ACCOUNT = "account";
    /**
     * 测试
     */
    public static final String TEST = "test";

  }

  //广告展示时长
  public static final class DURATION {
    /**
     * banner
     */
    public static final long BANNER = 750;
    /**
     * 尾巴
     */
    public static final long TAIL = 250;
  }

  //数字转平台
  public static final class PLATFORM {
    /**
     * 其他
     */
    public static final int OTHER = 0;
    /**
     * 自有
     */
    public static final int OWN = 1000;
    /**
     * 广点通
     */
    public static final int GDT = 1001;
    /**
     * 百度
     */
    public static final int BAIDU = 1002;
    /**
     * madhouse
     */
    public static final int MADHOUSE = 1003;
    /**
     * 头条
     */
    public static final int TT = 1004;
    /**
     * 万裕
     */
    public static final int XM = 1005;
    /**
     * 快果
     */
    public static final int PEAR = 1006;
    /**
     * 之行
     */
    public static final int ZX = 1008;
    /**
     * 当贝
     */
    public static final int DANGEBEI = 1014;
    /**
     * 谷歌
     */
    public static final int GOOGLE = 1013;
    /**
     * 快果唤醒
     */
    public static final int PEAR_WAKE = 1012;
    /**
     * 万裕sdk
     */
    public static final int XM_SDK = 1015;
    /**
     * 鑫物
     */
    public static final int XWU = 1016;
    /**
     * 快手
     */
    public static final int KS = 1017;
    /**
     * 数川
     */
    public static final int SHUCHUAN = 1018;
    /**
     * 华为
     */
    public static final int HUAWEI = 1019;
    /**
     * 网络
     */
    public static final int NETWORK = -1;

  }

  //平台转字符串
  public static final class PLATFORM_NAME {
    /**
     * Pairs field for field with PLATFORM: both classes declare the same 18 names. So the display
     * name for PLATFORM.X is PLATFORM_NAME.X. The numeric codes there are not contiguous (1007 and
     * 1009 to 1011 are absent, and NETWORK is -1), so a lookup must match codes rather than index
     * by offset.
     */
    public static final String OTHER = "其他";
    public static final String OWN = "自有";
    /**
     * 广点通
     */
    public static final String GDT = "广点通";
    /**
     * 百度
     */
    public static final String BAIDU = "百度";
    /**
     * madhouse
     */
    public static final String MADHOUSE = "madhouse";
    /**
     * 头条
     */
    public static final String TT = "头条";
    /**
     * 万裕
     */
    public static final String XM = "万裕";
    /**
     * 快果
     */
    public static final String PEAR = "快果";
    /**
     * 之行
     */
    public static final String ZX = "之行";
    /**
     * 当贝
     */
    public static final String DANGEBEI = "当贝";
    /**
     * 谷歌
     */
    public static final String GOOGLE = "谷歌";
    /**
     * 快果唤醒
     */
    public static final String PEAR_WAKE = "快果唤醒";
    /**
     * 万裕sdk
     */
    public static final String XM_SDK = "万裕sdk";
    /**
     * 鑫物
     */
    public static final String XWU = "鑫物";
    /**
     * 快手
     */
    public static final String KS = "快手";
    /**
     * 数川
     */
    public static final String SHUCHUAN = "数川";
    /**
     * 华为
     */
    public static final String HUAWEI = "华为";
    /**
     * 网络
     */
    public static final String NETWORK = "网络";
  }

  //广告位数字转字符串
  public static final class PLACE_NAME {
    /**
     * Does not mirror PLACE field for field. It has BOARD, BUSINESS, TAIL and OTHER, which PLACE
     * lacks, and no names for WAKE, NATIVE, INTER_SCREEN or REWARD. A placement code therefore
     * cannot be turned into a name by matching field names alone.
     */
    public static final String BOARD = "非原生广告";
    public static final String BUSINESS = "业务广告";
    /**
     * 开屏
     */
    public static final String SPLASH = "开屏";
    /**
     * Banner
     */
    public static final String BANNER = "Banner";
    /**
     * 贴片
     */
    public static final String INTERSTITIAL = "贴片";
    /**
     * 尾巴
     */
    public static final String TAIL = "尾巴";
    /**
     * Same text as PLATFORM_NAME.OTHER, so this string alone does not tell which group a name came
     * from.
     */
    public static final String OTHER = "其他";
  }

  //广告位置数字转显示
  public static final class PLACE {
    /**
     * 唤醒
     */
    public static final int WAKE = 0;
    /**
     * 开屏
     */
    public static final int SPLASH = 1;
    /**
     * Banner
     */
    public static final int BANNER = 2;
    /**
     * 贴片/插屏
     */
    public static final int INTERSTITIAL = 3;
    /**
     * 原生
     */
    public static final int NATIVE = 4;
    /**
     * 插屏
     */
    public static final int INTER_SCREEN = 5;
    /**
     * 激励广告
     */
    public static final int REWARD = 6;
  }

  //广告样式
  public static final class STYLE {
    /**
     * Zero, so an int style field that was never assigned reads as COMMON.
     */
    public static final int COMMON = 0;
    /**
     * 小图
     */
    public static final int SMALL_IMAGE = 500;
    /**
     * 标准图
     */
    public static final int BIG_IMAGE = 501;
    /**
     * 全屏插屏
     */
    public static final int INTERSTITIAL = 502;
    /**
     * 多图
     */
    public static final int MULTIIMAGE = 600;
    /**
     * 多样式（图片个数）
     */
    public static final int MULTIAD = 700;
    /**
     * Multi-image styles follow 698 plus the image count: 3 images give 701, 4 give 702 and 5 give
     * 703.
     */
    public static final int MULTIAD_3IMAGE = 701;
    public static final int MULTIAD_4IMAGE = 702;
    public static final int MULTIAD_5IMAGE = 703;
  }

  //广告类型
  public static final class TYPE {

    /**
     * 原生
     */
    public static final int NATIVE = 1;
    /**
     * TYPE numbers overlap PLACE names but not their values. SPLASH is 3 here but 1 in PLACE, and
     * WAKE is 6 here but 0 there, so a type code must never be compared with a placement code.
     */
    public static final int BANNER = 2;
    public static final int SPLASH = 3;
    /**
     * 全屏插屏
     */
    public static final int INTERSTITIAL = 4;
    /**
     * TYPE has no 0, so an unassigned int type field matches none of these codes.
     */
    public static final int NATIVE_EXPRESS = 5;
    public static final int WAKE = 6;
    public static final int VIDEO = 7;
  }

  /**
   * Codes run from -1 to 9. Because DISMISS is negative, using these as array indexes needs an
   * offset of 1. INNER_WEB_VIEW is 0, which is also what an unset int field holds.
   */
  public static final class INTERACTION_TYPE {
    /**
     * 消失
     */
    public static final int DISMISS = -1;
    /**
     * 内部网页
     */
    public static final int INNER_WEB_VIEW = 0;
    /**
     * 外部网页
     */
    public static final int OUTER_WEB_VIEW = 1;
    /**
     * 安装包
     */
    public static final int APK = 2;
    /**
     * 出现
     */
    public static final int SHOW = 3;
    /**
     * 无
     */
    public static final int NULL = 4;
    /**
     * 业务
     */
    public static final int BUSINESS = 5;
    /**
     * VIP弹窗
     */
    public static final int ACCOUNT_POPUP = 6;
    /**
     * 跳转APP
     */
    public static final int OPEN_APP = 7;
    /**
     * 跳转小程序
     */
    public static final int OPEN_WECHAT_APPLET = 8;
    /**
     * 激励视频
     */
    public static final int REWARD = 9;
  }

  /**
   * WEB is 0, so an int field that was never set reads as WEB.
   */
  public static final class APP_OPEN_TYPE {
    /**
     * 网页
     */
    public static final int WEB = 0;
    /**
     * SDK
     */
    public static final int SDK = 1;
  }

  /**
   * COMMON is 0, the default of an unset int field; only an explicit 1 selects ACCOUNT.
   */
  public static final class DIALOG_TYPE {
    /**
     * 一般
     */
    public static final int COMMON = 0;
    /**
     * 账号
     */
    public static final int ACCOUNT = 1;
  }

  /**
   * Short lowercase string codes. Matching them with equals is case-sensitive, so "TB" would not
   * match TAOBAO.
   */
  public static final class APP {
    /**
     * 淘宝
     */
    public static final String TAOBAO = "tb";
    /**
     * 天猫
     */
    public static final String TIANMAO = "tm";
    /**
     * 拼多多
     */
    public static final String PINDUODUO = "pdd";
    /**
     * 京东
     */
    public static final String JINGDONG = "jd";
    /**
     * 抖音
     */
    public static final String DOUYIN = "dy";
  }

  /**
   * These strings equal ANALYSE.LOAD and ANALYSE.SHOW, so a plain string value cannot tell a
   * failure kind from an analytics event. Callers must know which group they are comparing
   * against.
   */
  public static final class FAILED {
    /**
     * 加载失败
     */
    public static final String LOAD = "load";
    /**
     * 展示失败
     */
    public static final String SHOW = "show";
  }

  /**
   * Mixed-case action strings. Compare them with equals, not startsWith or contains.
   */
  public static final class CLOSE_ACTION {
    public static final String BUSINESS = "business";
    public static final String ACCOUNT_POPUP = "VipPopup";
    /**
     * "Vip" is a prefix of both VipPopup and VipPopupImg, so a prefix match would wrongly accept
     * those as ACCOUNT.
     */
    public static final String ACCOUNT = "Vip";
    public static final String ACCOUNT_POPUP_IMAGE = "VipPopupImg";
  }

  /**
   * Codes 101 to 106 are not declared in numeric order: GREY is 101, RED 102, VIOLET 103, BLUE
   * 104, GREEN 105 and YELLOW 106. None of them overlaps SPLASH_COLOR's 0 to 4.
   */
  public static final class BANNER_COLOR {
    /**
     * 蓝色
     */
    public static final int BLUE = 104;
    //绿色
    public static final int GREEN = 105;
    //灰色
    public static final int GREY = 101;
    //红色
    public static final int RED = 102;
    //紫色
    public static final int VIOLET = 103;
    //黄色
    public static final int YELLOW = 106;
  }

  /**
   * A separate scheme from BANNER_COLOR. BLUE is 0 here but 104 there, so a colour code only means
   * something with its ad kind. ORANGE and COLOUR exist only here.
   */
  public static final class SPLASH_COLOR {
    //蓝色
    public static final int BLUE = 0;
    //彩色
    public static final int COLOUR = 1;
    //绿色
    public static final int GREEN = 2;
    //灰色
    public static final int GREY = 3;
    //橙色
    public static final int ORANGE = 4;
  }

  //SharedPreferences
  public static final class SHARED_PREFERENCES {
    /**
     * SharedPreferences
     */
    public static final String NAME = "BbAd";
    /**
     * IP
     */
    public static final String IP = "ip";
  }

  //图片比例
  public static final class RATIO {
    /**
     * 短尾巴
     */
    public static final String SHORT_TAIL = "16*9";
    /**
     * 长尾巴
     */
    public static final String LONG_TAIL = "13*3";
    /**
     * 插屏1
     */
    public static final String INSERT1 = "1*1";
    /**
     * 插屏2
     */
    public static final String INSERT2 = "2*3";
    /**
     * 插屏3
     */
    public static final String INSERT3 = "3*2";
    /**
     * 长Banner
     */
    public static final String LONG_BANNER = "20*3";
  }
}
