package com.lanbevex.sstx;

public interface ISDK {
    //初始化
    void Init();
    //登录
    void Login();
    //充值
    void Pay(String _data);
    //弹框
    void PopupDialog(String _data);
    //退出
    void Exit();
    //屏蔽推送
    void ShieldPush(String isShield);
}
