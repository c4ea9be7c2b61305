package com.lanbevex.sstx;

import com.unity3d.player.UnityPlayer;

/**
 * Unity3D与Android的交互接口
 */
public class U3DInterface
{
    /**
     * @ 说明:  Unity3D的游戏物体的名字
     */
    public static final String u3dObjName = "SDKInterface";

    /**
     * @ 说明:  Unity3D的回调函数的名字
     */
    public static final String callBackMethodName = "OnMessage";

    /**
     * @ 接口名称:   Call
     * @ 功能:      调用u3d的接口
     * @ 参数:      参数
     *             objName: 游戏物体的名字
     *             methodName: 方法名字
     *             message: 消息string
     */
    public static void Call(String objName, String methodName, String message)
    {
        CommonBaseActivity.Print("U3DInterface.Call: "+objName+", "+methodName +", "+message);
        UnityPlayer.UnitySendMessage(objName, methodName, message);
    }

    public static void Call(String methodName, String message)
    {
        CommonBaseActivity.Print("U3DInterface.Call: "+methodName +", "+message);
        UnityPlayer.UnitySendMessage(u3dObjName, methodName, message);
    }

    /**
     * @ 接口名称:   SendMessage
     * @ 功能:      发送消息
     * @ 参数:      参数
     *             msgType: 消息类型
     *             msg: 消息string
     *
     * @ 调用方法：   U3DInterface.SendMessage(MessageType.名字， "消息string");
     */
    public static void SendMessage(MessageType msgType, String msg)
    {
        CommonBaseActivity.Print("U3DInterface.SendMessage-----" +"mstType: " + msgType.ordinal() + "; msg: " + msg);
        UnityPlayer.UnitySendMessage(u3dObjName, callBackMethodName, msgType.ordinal()+";"+msg);
    }
}
