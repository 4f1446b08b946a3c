/*
 * Empty subclass of the push library's JCommonService that adds no behaviour of its own.
 */
package uni.UNI9A6104F.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService{
}
