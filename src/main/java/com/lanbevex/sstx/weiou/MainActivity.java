/*
 * Bridges a Unity game to a third-party login and payment SDK. Unity calls Login, Pay,
 * UpdatePlayerInfo, LoginOut and Exit, and each SDK call is posted to the UI thread. Results go
 * back to Unity through U3DInterface.SendMessage. Before each use, the SDK manager is fetched
 * again with getInstance and stored in the shared sdkmanager field. Role and zone values come from
 * fields of the base class. The floating SDK view is shown on resume and removed on stop and
 * destroy.
 */
package com.lanbevex.sstx.weiou;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;
import com.valnonor.sdk.ValnonorSDKManager;
import com.valnonor.sdk.domain.LoginErrorMsg;
import com.valnonor.sdk.domain.LogincallBack;
import com.valnonor.sdk.domain.OnLoginListener;
import com.valnonor.sdk.domain.OnPaymentListener;
import com.valnonor.sdk.domain.PaymentCallbackInfo;
import com.valnonor.sdk.domain.PaymentErrorMsg;
import com.lanbevex.sstx.CommonBaseActivity;
import com.lanbevex.sstx.MessageType;
import com.lanbevex.sstx.U3DInterface;

public class MainActivity extends CommonBaseActivity {

    /**
     * Set in every method before use, so no call relies on the onCreate assignment. Only onCreate
     * checks it for null, and that check only logs.
     */
    public ValnonorSDKManager sdkmanager;
    /**
     * Filled on login success and sent to Unity in the login message.
     */
    String uid = "";
    String sign = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Print("初始化");
        sdkmanager = ValnonorSDKManager.getInstance(this);
        if (sdkmanager != null) {
            Print("初始化成功");
        } else {
            Print("初始化失败");
        }
    }

    @Override
    public void Login() {
        super.Login();

        // The SDK dialogs are shown from the UI thread, not from the thread that Unity calls on.
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkmanager = ValnonorSDKManager.getInstance(MainActivity.this);
                sdkmanager.showLogin(MainActivity.this, true, new OnLoginListener() {
                    @Override
                    public void loginSuccess(LogincallBack result) {
                        sdkmanager.showFloatView();
                        uid = result.username;
                        sign = result.sign;
                        Long logintime = result.logintime;

                        // Builds a query-style string for Unity. For example, username "abc", sign
                        // "s1" and logintime 1700 give "r=weiou&uid=abc&sign=s1&logintime=1700". A
                        // null logintime appears as "null".
                        String userInfo = "r=weiou&uid=" + uid + "&sign=" + sign + "&logintime=" + logintime;
                        U3DInterface.SendMessage(MessageType.ON_LOGIN, userInfo);
                    }

                    @Override
                    public void loginError(LoginErrorMsg errorMsg) {
                        Print("登录失败errorMsg=" + errorMsg);
                    }
                });

            }
        });
    }

    @Override
    public void Pay(final String payInfo) {
        super.Pay(payInfo);

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkmanager = ValnonorSDKManager.getInstance(MainActivity.this);
                // payInfo must hold at least four space-separated tokens, or indexing throws.
                // Token 1 is skipped. For example, "6 x ord9 Gems" gives money "6", customInfo
                // "ord9" and productname "Gems". A product name containing a space keeps only its
                // first word.
                String[] strArray = payInfo.split(" ");
                String money = strArray[0];
                String customInfo = strArray[2];
                String productname = strArray[3];

                Print("透传参数customInfo=" + customInfo);
                // roleId and zoneId are base-class fields, so UpdatePlayerInfo should have set
                // them before Pay.
                sdkmanager.showPay(MainActivity.this, roleId, money, zoneId, productname, "游戏元宝", customInfo, new OnPaymentListener() {
                    @Override
                    public void paymentSuccess(PaymentCallbackInfo result) {
                    }

                    @Override
                    public void paymentError(PaymentErrorMsg msg) {
                        Print("充值失败errorMsg=" + msg);
                    }
                });

            }
        });
    }

    @Override
    public void UpdatePlayerInfo(final String playerInfo) {
        super.UpdatePlayerInfo(playerInfo);

        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sdkmanager = ValnonorSDKManager.getInstance(MainActivity.this);
                // Passes the role and zone fields held by the base class to the SDK.
                sdkmanager.setRoleDate(MainActivity.this, roleId, roleName, roleLevel, zoneId, zoneName, null);
            }
        });
    }

    @Override
    public void LoginOut() {
        super.LoginOut();

        // Sends only the logout notice to Unity; this method makes no SDK call.
        U3DInterface.SendMessage(MessageType.ON_LOGOUT, null);
    }

    @Override
    public void Exit()
    {
        // isOpenExit stops repeated Exit calls from stacking dialogs. It is set once the dialog
        // shows and cleared only by the cancel button.
        if(!isOpenExit)
        {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    sdkmanager = ValnonorSDKManager.getInstance(MainActivity.this);
                    AlertDialog alert = new AlertDialog.Builder(MainActivity.this)
                            .setTitle("退出")
                            .setMessage("确定要退出游戏吗?")
                            .setCancelable(false)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The listener runs before the SDK is recycled and the process
                                    // ends, so it still gets a chance to act.
                                    if(exitListener != null)
                                    {
                                        exitListener.onSureExit();
                                    }
                                    Print("确定退出");
                                    sdkmanager.recycle();
                                    dialog.dismiss();
                                    // Ends the whole process instead of just finishing the
                                    // activity.
                                    System.exit(0);
                                }
                            })
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            isOpenExit = false;
                                        }
                                    }).create();
                    alert.show();
                    isOpenExit=true;
                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdkmanager = ValnonorSDKManager.getInstance(this);
        // Pairs with onResume, so the floating view is visible only while the activity is in
        // front.
        sdkmanager.removeFloatView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdkmanager = ValnonorSDKManager.getInstance(this);
        sdkmanager.showFloatView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sdkmanager = ValnonorSDKManager.getInstance(this);
        sdkmanager.removeFloatView();
    }
}
