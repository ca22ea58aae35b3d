/*
 * Error codes for SDK initialisation and ad loading, each an int paired with a Chinese message
 * String in an interface that holds only constants. Interface fields are implicitly public static
 * final, so these compile-time constants are inlined into any class that reads them, and changing
 * a value needs that class rebuilt too. Initialisation codes run from -10001 to -10014. Ad codes
 * sit mostly between -20000 and -20138, with -1003 as the exception. No numeric code is used
 * twice.
 */
package com.pelravik.mediationsdk.config;

/** @noinspection unused*/
public interface ErrorConfig {

    // -------------------- 初始化方面的错误 -------------------- //

    /**
     * AppId为空
     */
    int APPID_EMPTY = -10001;
    /**
     * Each int code comes just before its MSG_ string, which has the same suffix. The int is the
     * value callers compare and the string is the text reported with it, so a new error needs
     * both.
     */
    String MSG_APPID_EMPTY = "AppId不能为空";

    /**
     * 初始化必须在主线程
     */
    int INIT_NOT_IN_MAIN_THREAD = -10002;
    String MSG_INIT_NOT_IN_MAIN_THREAD = "SDK初始化必须在主线程";

    /**
     * 天目平台不能为空
     */
    int ADMOBILETOP_ADAPTER_IS_NULL = -10003;
    String MSG_ADMOBILETOP_ADAPTER_IS_NULL = "天目平台不能为空, 请检查导入和混淆情况";

    /**
     * 适配器没有初始化
     */
    int ADAPTER_IS_NOT_INITED = -10004;
    String MSG_ADAPTER_IS_NOT_INITED = "没有初始化或者初始化没有成功, 可能没有导入该平台需要的SDK或者混淆配置不正确";

    /**
     * 必须集成OAID库
     */
    int INIT_OAID_MUST_COMPILE = -10005;
    String MSG_INIT_OAID_MUST_COMPILE = "OAID必须集成, 如已经集成请检查混淆是否正确";

    /**
     * 初始化返回数据为空
     */
    int INIT_RESULT_EMPTY = -10006;
    String MSG_INIT_RESULT_EMPTY = "初始化接口数据为空";

    /**
     * 初始化接口KEY为空
     */
    int INIT_KEY_EMPTY = -10007;
    String MSG_INIT_KEY_EMPTY = "初始化接口KEY为空";

    /**
     * 初始化返回数据解密失败
     */
    int INIT_RESULT_DECRYPT_FAILED = -10008;
    /**
     * The codes -10008 and -10009 keep a failed decryption of the init response apart from a
     * failed parse of it.
     */
    String MSG_INIT_RESULT_DECRYPT_FAILED = "初始化接口数据解密失败";

    /**
     * 初始化返回数据解析失败
     */
    int INIT_RESULT_PARSE_FAILED = -10009;
    String MSG_INIT_RESULT_PARSE_FAILED = "初始化接口数据解析失败";

    /**
     * 平台AdapterSdk支持的ADSuyiSdk版本为空
     */
    int INIT_ADAPTER_SUPPORT_SUYI_SDK_IS_EMPTY = -10010;
    String MSG_INIT_ADAPTER_SUPPORT_SUYI_SDK_IS_EMPTY = "平台AdapterSdk支持的ADSuyiSdk版本为空";

    /**
     * 平台AdapterSdk不支持当前版本的ADSuyiSdk
     */
    int INIT_ADAPTER_SUPPORT_VERSION_HAS_NOT_CONTAINS = -10011;
    String MSG_INIT_ADAPTER_SUPPORT_VERSION_HAS_NOT_CONTAINS = "平台AdapterSdk不支持当前版本的ADSuyiSdk";

    /**
     * 没有调用初始化方法
     */
    int INIT_METHOD_NOT_CALL = -10012;
    String MSG_INIT_METHOD_NOT_CALL = "没有调用初始化方法";

    /**
     * 请求的初始化数据为空
     */
    int INIT_DATA_IS_NULL = -10013;
    String MSG_INIT_DATA_IS_NULL = "请求的初始化数据为空";
    /**
     * OAID适配器必须集成
     */
    int INIT_OAID_ADAPTER_MUST_COMPILE = -10014;
    /**
     * This closes the initialisation block, which runs from -10001 to -10014 with no gaps.
     */
    String MSG_INIT_OAID_ADAPTER_MUST_COMPILE = "OAID适配器必须集成, 如已经集成请检查混淆是否正确";

    // -------------------- 广告方面的错误 -------------------- //

    /**
     * 请求过期
     */
    int AD_REQUEST_EXPIRED = -1003;
    /**
     * At -1003 this code has four digits and lies outside both the -10xxx and -20xxx blocks, so a
     * range check on either block will not catch it.
     */
    String MSG_AD_REQUEST_EXPIRED = "请求过期";

    /**
     * 必须主线程请求广告
     */
    int AD_FAILED_MUST_LOAD_AD_IN_MAIN_THREAD = -20000;
    String MSG_AD_FAILED_MUST_LOAD_AD_IN_MAIN_THREAD = "必须在主线程获取广告";

    /**
     * 广告容器为空
     */
    int AD_FAILED_CONTAINER_IS_EMPTY = -20001;
    String MSG_AD_FAILED_CONTAINER_IS_EMPTY = "广告容器不能为空";

    /**
     * 广告已经被释放
     */
    int AD_FAILED_SUYI_AD_IS_RELEASED = -20002;
    String MSG_AD_FAILED_SUYI_AD_IS_RELEASED = "广告对象已被释放或者传入的Activity或Fragment为空";

    /** 请求广告的PosId为空 */
    int AD_FAILED_POS_ID_IS_EMPTY = -20103;
    /**
     * The value -20103 is declared before -20100 to -20102. Declaration order does not follow
     * numeric order, so look a code up by its value.
     */
    String MSG_AD_FAILED_POS_ID_IS_EMPTY = "PosId不能为空";

    /**
     * 请求广告超时
     */
    int AD_FAILED_TIME_OUT = -20100;
    String MSG_AD_FAILED_TIME_OUT = "获取广告超时";

    /**
     * 所有平台请求广告都失败了
     */
    int AD_FAILED_ALL_PLATFORM_NO_AD = -20101;
    String MSG_AD_FAILED_ALL_PLATFORM_NO_AD = "所有三方广告位均没有获取到广告，请结合descList排查原因";

    /**
     * 获取广告时发生未知异常
     */
    int AD_FAILED_GET_AD_EXCEPTION = -20102;
    String MSG_AD_FAILED_GET_AD_EXCEPTION = "获取广告时发生未知异常";

    /**
     * 初始化数据为空
     */
    int AD_FAILED_INIT_DATA_IS_EMPTY = -20104;
    String MSG_AD_FAILED_INIT_DATA_IS_EMPTY = "初始化数据为空，可能是没有本地缓存的初始化数据并且初始接口请求失败";

    /**
     * 包名不匹配
     */
    int AD_FAILED_PACKAGE_NAME_MISMATCH = -20105;
    String MSG_AD_FAILED_PACKAGE_NAME_MISMATCH = "AppId和包名不匹配";

    /**
     * 根据PosId没有找到当前配置的平台数据
     */
    int AD_FAILED_AD_FAILED_PLATFORM_POS_IDS_EMPTY = -20106;
    /**
     * Joining string literals with + still gives one compile-time constant. The embedded \n breaks
     * the text into one lead line and three numbered causes.
     */
    String MSG_AD_FAILED_AD_FAILED_PLATFORM_POS_IDS_EMPTY = "没有找到当前PosId的配置信息，主要有以下三种情况 :\n" +
            "1、初始化失败，本地没有初始化配置信息并且远程拉取初始化配置失败了，请检查网络或AppId是否正确；\n" +
            "2、传入的PosId有误；\n" +
            "3、如果前两条均正常，请后台检查该PosId是否配置并开启了三方平台的广告位信息";

    /**
     * 平台的广告位信息为空
     */
    int AD_FAILED_PLATFORM_POS_ID_EMPTY = -20107;
    String MSG_AD_FAILED_PLATFORM_POS_ID_EMPTY = "平台的广告位信息为空";

    /**
     * PosId对应的广告类型不匹配
     */
    int AD_FAILED_POS_ID_MISMATCH = -20108;
    String MSG_AD_FAILED_POS_ID_MISMATCH = "该PosId对应的广告类型不匹配";

    /**
     * 暂不支持当前广告类型
     */
    int AD_FAILED_ADAPTER_IS_NOT_SUPPORT_AD_TYPE = -20109;
    String MSG_AD_FAILED_ADAPTER_IS_NOT_SUPPORT_AD_TYPE = "暂不支持当前广告类型";

    /**
     * 返回的广告数据为空
     */
    int AD_FAILED_AD_IS_EMPTY = -20110;
    String MSG_AD_FAILED_AD_IS_EMPTY = "返回的广告数据为空";

    /**
     * 不支持激励广告
     */
    int AD_FAILED_NOT_SUPPORT_REWARD_AD = -20111;
    String MSG_AD_FAILED_NOT_SUPPORT_REWARD_AD = "不支持激励广告";

    /**
     * 已达到展示上限
     */
    int AD_FAILED_ATTAIN_FREQUENCY = -20112;
    String MSG_AD_FAILED_ATTAIN_FREQUENCY = "已达到展示上限";


    /**
     * 初始化配置信息拉取失败并需要阻止广告加载
     */
    int AD_FAILED_INIT_REQUEST_IS_FAILED_NEED_PREVENT = -20113;
    /**
     * The text ends in " : " with nothing after it, so any detail joined onto it follows that
     * separator.
     */
    String MSG_AD_FAILED_INIT_REQUEST_IS_FAILED_NEED_PREVENT = "初始化配置信息拉取失败并需要阻止广告加载 : ";

    /**
     * 打底广告信息为空
     */
    int AD_FAILED_AD_FAILED_DEFAULT_AD_EMPTY = -20114;
    String MSG_AD_FAILED_AD_FAILED_DEFAULT_AD_EMPTY = "打底广告信息不能为空";

    /**
     * 所有三方竞价广告位均没有获取到广告
     */
    int AD_FAILED_ALL_PLATFORM_BID_NO_AD = -20115;
    String MSG_AD_FAILED_ALL_PLATFORM_BID_NO_AD = "所有三方竞价广告位均没有获取到广告";

    /**
     * 当前平台没有命中概率，自动跳过
     */
    int AD_FAILED_PLATFORM_NO_HIT = -20116;
    String MSG_AD_FAILED_PLATFORM_NO_HIT = "本次请求没有命中概率，自动跳过";

    /**
     * 当前广告源开启了强刷新功能，禁止参与竞价
     */
    int AD_FAILED_PLATFORM_ALREADY_OPEN_COMPEL_REFRESH = -20117;
    String MSG_AD_FAILED_PLATFORM_ALREADY_OPEN_COMPEL_REFRESH = "当前广告源开启了强刷新功能，禁止参与竞价，请在ADSuyi后台关闭该功能后重试";

    /**
     * 竞价广告C2S模式加载器初始化异常
     */
    int AD_FAILED_ADAPTER_IS_C2S_BID_INIT_ERROR = -20118;
    String MSG_AD_FAILED_ADAPTER_IS_C2S_BID_INIT_ERROR = "竞价广告C2S模式加载器初始化异常";

    /**
     * 当前平台广告位没有竞价权限
     */
    int AD_FAILED_PLATFORM_IS_NO_BID_PERMISSION = -20119;
    String MSG_AD_FAILED_PLATFORM_IS_NO_BID_PERMISSION = "当前平台广告位没有竞价权限";

    /**
     * 当前应用包名为空
     */
    int AD_FAILED_PACKAGE_NAME_IS_EMPTY = -20120;
    String MSG_AD_FAILED_PACKAGE_NAME_IS_EMPTY = "当前应用包名为空";

    /**
     * 瀑布流预加载模式加载器初始化异常
     */
    int AD_FAILED_ADAPTER_PRE_LOAD_AD_ERROR = -20121;
    String MSG_AD_FAILED_ADAPTER_PRE_LOAD_AD_ERROR = "瀑布流预加载模式加载器初始化异常";

    /**
     * 广告源获取广告超时
     */
    int AD_FAILED_AD_SOURCE_TIMEOUT = -20122;
    /**
     * This is a format string with two positional integer arguments. For example,
     * String.format(MSG_AD_FAILED_AD_SOURCE_TIMEOUT, 3000, 5000) gives the source timeout as
     * 3000ms and the total slot timeout as 5000ms. A non-integer argument makes String.format
     * throw IllegalFormatConversionException.
     */
    String MSG_AD_FAILED_AD_SOURCE_TIMEOUT = "广告源获取广告超时,当前广告源超时时长：%1$dms,广告位总超时时长：%2$dms";
    /**
     * This is the same message with no placeholders, for use where the two timeout values are not
     * passed.
     */
    String MSG_AD_FAILED_AD_SOURCE_TIMEOUT2 = "广告源获取广告超时";

    /**
     * 广告还未准备好，请在onAdReceive回调后再展示广告
     */
    int AD_NOT_READY_YET = -20123;
    String MSG_AD_NOT_READY_YET = "广告还未准备好，请在onAdReceive回调后再展示广告";

    /**
     * 开屏广告出现未知异常
     */
    int AD_SPLASH_UNKNOWN_ERROR = -20124;
    String MSG_AD_SPLASH_UNKNOWN_ERROR = "开屏广告出现未知异常";
    /**
     * The codes -20125 and -20126 have no MSG_ constants of their own. MSG_AD_SPLASH_UNKNOWN_ERROR
     * is the only text in this group.
     */
    int AD_SPLASH_UNKNOWN_ERROR2 = -20125;
    int AD_SPLASH_UNKNOWN_ERROR3 = -20126;

    /**
     * 开屏广告展示超时
     */
    int AD_SPLASH_DISPLAY_TIMEOUT = -20133;
    String MSG_AD_SPLASH_DISPLAY_TIMEOUT = "开屏广告展示超时";
    /**
     * 本轮并发请求失败
     */
    int AD_FAILED_PARALLEL_LOADER = - 20134;
    /**
     * The space in "- 20134" is only unary minus followed by a literal, so the value is -20134,
     * one after -20133.
     */
    String MSG_AD_FAILED_PARALLEL_LOADER = "本轮并发请求失败";

    /**
     * 渠道信息流数据异常
     * infos对象已清空
     */
    int AD_FAILED_FLOW_DATA_IS_CLEAR = -20135;
    /**
     * The codes -20135 and -20136 share the same wording: the first is for feed data and the
     * second for immersive video data.
     */
    String MSG_AD_FAILED_FLOW_DATA_IS_CLEAR = "渠道信息流数据异常infos对象已清空";

    /**
     * 渠道沉浸视频数据异常
     * infos对象已清空
     */
    int AD_FAILED_DRAW_DATA_IS_CLEAR = -20136;
    String MSG_AD_FAILED_DRAW_DATA_IS_CLEAR = "渠道沉浸视频数据异常infos对象已清空";

    /**
     * 广告位已被关闭，处于无广告状态中
     */
    int AD_CLOSE_FREE_DURATION = -20137;
    /**
     * The value -20137 describes a slot that is closed for a period with no ads, which is a state
     * rather than a load failure.
     */
    String MSG_AD_CLOSE_FREE_DURATION = "当前广告位已被关闭，处于无广告状态中，请等待";

    /**
     * 该平台不允许广告加载
     *  1、安装态检测不通过
     */
    int AD_ADAPTER_NOT_ALLOW_LOAD = -20138;
    /**
     * The message lists one numbered cause, an install-state check that did not pass.
     */
    String MSG_AD_ADAPTER_NOT_ALLOW_LOAD = "当前广告平台不允许广告加载。可能原因：1、安装态检测不通过";

    /**
     * 开屏广告当前父布局为空或不可见
     */
    int AD_PARENT_LAYOUT_IS_EMPTY_OR_INVISIBLE = -20130;
    /**
     * The codes -20130 to -20132 are declared after -20138 and partly fill the gap before -20133.
     * The values -20127 to -20129 are not assigned in this interface.
     */
    String MSG_AD_PARENT_LAYOUT_IS_EMPTY_OR_INVISIBLE = "开屏父布局为空或不可见";

    /**
     * 开屏错误信息为空
     */
    int AD_SPLASH_ERROR_IS_NULL = -20131;
    String MSG_AD_SPLASH_ERROR_IS_NULL = "开屏广告错误信息为空";

    /**
     * 开屏广告对象为空
     */
    int AD_SPLASH_INFO_IS_NULL = -20132;
    /**
     * As the last pair, -20132 completes the -20130 to -20132 group of splash codes for a missing
     * parent layout, error info or ad object.
     */
    String MSG_AD_SPLASH_INFO_IS_NULL = "开屏广告对象为空";
}
