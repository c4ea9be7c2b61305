package com.lanbevex.sstx;

public enum MessageType {
    ON_NOTIFICATION,           //通知Unity端有新的消息推送
    ON_CHANGE_NET_STATE,       //通知Unity端当前网络状态发生改变
    ON_LOGIN,                  //通知Unity端登录结果
    ON_GET_INFO,               //通知Unity端当前设备信息
    ON_LOGOUT,                 //登出
    ON_CLICK_RETRY,            //弹框按钮点击回调
    ON_CHANGE_USER,            //切换账号
}
