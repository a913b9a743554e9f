package com.eltalix.maotai.jpush;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
