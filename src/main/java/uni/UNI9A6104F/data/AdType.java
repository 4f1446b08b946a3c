package uni.UNI9A6104F.data;

/**
 * Several items in DataCenter share one type, such as H5, so a type alone does not identify an
 * item.
 */
public enum AdType {
    Banner,                  // 横幅广告
    Splash,                  // 启动广告
    Interstitial,            // 插屏广告
    FullScreenVideo,         // 全屏视频
    RewardVideo,             // 激励视频
    NativeExpress,           // 原生模板
    NativeExpressList,       // 列表
    ExpressFeedFullVideo,    // 信息流视频流
    NativeMovie,             //视频贴片
    ContentVideo,            //短视频内容
    H5,                      //H5 互动页面
    NEWS,                    //新闻页
    Suspend,                 //信息流悬浮互动
    MiniProgram,             // 小程序
    Native,
}
