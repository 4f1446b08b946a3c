/*
 * Builds fixed lists of ad entries. Each entry pairs a title, a drawable, an AdType, a placement
 * id and a #RRGGBB colour string. Both methods are static and create a new LinkedList on every
 * call, so one caller can reorder or remove items without changing another caller's list. getData1
 * holds twelve entries, each with a different AdType. getData2 holds nine, mostly H5, and no entry
 * in either list uses AdType.MiniProgram.
 */
package uni.UNI9A6104F.data;

import java.util.LinkedList;

import uni.UNI9A6104F.R;

public class DataCenter {
    /**
     * Entries stay in the order they are added, so index 0 is the Banner entry and index 11 is the
     * Suspend entry.
     */
    public static LinkedList<AdItem> getData1() {
        LinkedList<AdItem> temp = new LinkedList<>();
        temp.add(new AdItem("Banner广告", R.drawable.ic_banner, AdType.Banner, "YOUR_POS_ID_1", "#00b767"));
        temp.add(new AdItem("开屏广告", R.drawable.ic_splash, AdType.Splash, "YOUR_POS_ID_2", "#ff9e01"));
        temp.add(new AdItem("插屏广告", R.drawable.ic_interstitial, AdType.Interstitial, "YOUR_POS_ID_3", "#ff6d00"));
        temp.add(new AdItem("全屏视频", R.drawable.ic_fullscreen_video, AdType.FullScreenVideo, "YOUR_POS_ID_4", "#368dff"));
        temp.add(new AdItem("激励视频", R.drawable.ic_rewardvideo, AdType.RewardVideo, "YOUR_POS_ID_5", "#8f47ff"));
        temp.add(new AdItem("原生信息流", R.drawable.ic_native_express, AdType.NativeExpress, "YOUR_POS_ID_6", "#b27d5d"));
        // Uses the same placement id and icon as the entry above; the two differ only in title,
        // colour and AdType.
        temp.add(new AdItem("信息流列表", R.drawable.ic_native_express, AdType.NativeExpressList, "YOUR_POS_ID_6","#ff4b4a"));
        temp.add(new AdItem("视频流", R.drawable.ic_express_feed_full_video, AdType.ExpressFeedFullVideo, "YOUR_POS_ID_7", "#937340"));
        temp.add(new AdItem("视频贴片", R.drawable.ic_native_movie, AdType.NativeMovie, "YOUR_POS_ID_8", "#00b767"));
        // Same placement id as the NativeMovie entry above, and it reuses the Banner icon.
        temp.add(new AdItem("自渲染广告", R.drawable.ic_banner, AdType.Native, "YOUR_POS_ID_8","#ff9e01"));
        temp.add(new AdItem("新闻页", R.drawable.ic_splash, AdType.NEWS, "YOUR_POS_ID_9", "#ff6d00"));
        temp.add(new AdItem("悬浮互动", R.drawable.ic_fullscreen_video, AdType.Suspend, "YOUR_POS_ID_10", "#368dff"));

        return temp;
    }
    /**
     * Eight of the nine entries share AdType.H5 and differ only in title, icon, placement id and
     * colour, so code that branches on adType alone cannot tell them apart.
     */
    public static LinkedList<AdItem> getData2() {
        LinkedList<AdItem> temp = new LinkedList<>();
        temp.add(new AdItem("短视频内容", R.drawable.ic_content_video, AdType.ContentVideo, "YOUR_POS_ID_11", "#fe6b98"));
        temp.add(new AdItem("互动广告", R.drawable.ic_hudong, AdType.H5, "YOUR_POS_ID_12", "#7c142f"));
        temp.add(new AdItem("碎片抽奖", R.drawable.ic_pieces, AdType.H5, "YOUR_POS_ID_13", "#7c412f"));
        temp.add(new AdItem("每日有奖", R.drawable.ic_daily, AdType.H5, "YOUR_POS_ID_14", "#996bff"));
        temp.add(new AdItem("新闻资讯", R.drawable.ic_news, AdType.H5, "YOUR_POS_ID_15", "#67afe9"));
        temp.add(new AdItem("任务墙", R.drawable.ic_milai, AdType.H5, "YOUR_POS_ID_16", "#78798b"));
        temp.add(new AdItem("跑跑兔", R.drawable.ic_paopaotu, AdType.H5, "YOUR_POS_ID_17", "#37be6f"));
        temp.add(new AdItem("成语闯关", R.drawable.ic_guess, AdType.H5, "YOUR_POS_ID_18", "#e86867"));
        temp.add(new AdItem("测一测", R.drawable.ic_cyc, AdType.H5, "YOUR_POS_ID_19", "#454ddc"));
        return temp;
    }


}
