/*
 * Runs a login request off the main thread and reports the result to a YuyuLoginListener.
 * doInBackground reads five positional strings and calls a third-party login for the types QQ,
 * WeChat, Sina and Renren, or a plain login for any other type. onPostExecute runs on the UI
 * thread and treats a non-empty session id as success: it saves the response as JSON through
 * LoginSaveInfo, copies the saved session id into the shared AppConfig.sessionId and then calls
 * loginSuccess. Any other outcome calls loginFailure.
 */
package com.ixvovex.mall.Task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixvovex.mall.bean.ResponseData;
import com.ixvovex.mall.listener.YuyuLoginListener;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.LoginSaveInfo;
import com.ixvovex.mall.utils.YuyuService;

public class LoginTask extends AsyncTask<String, String, ResponseData> {

    private Context context;
    private String userName;
    private YuyuLoginListener listener;
    /**
     * Taken from YuyuService.getInstance, so this task uses the shared service instance rather
     * than creating its own.
     */
    private YuyuService yuyuService;

    /**
     * userName is sent only with the four third-party login types; a plain login ignores it.
     */
    public LoginTask(Context context, YuyuLoginListener listener
            ,String userName) {
        super();

        this.context = context;
        this.listener = listener;
        this.userName = userName;
        yuyuService = YuyuService.getInstance(context);
    }

    @Override
    protected ResponseData doInBackground(String... params) {


        // execute must pass at least five strings in this order: code, password, login type,
        // avatar, sex; fewer throws ArrayIndexOutOfBoundsException in the background thread.
        String loginCode = params[0];
        String loginPassword = params[1];
        String loginType = params[2];
        String avatar = params[3];
        String sex = params[4];
        ResponseData dataVo;

        // equals is case-sensitive: "WeChat" takes the third-party branch, while "wechat", "" or
        // null fall through to the plain login.
        if (loginType !=null && loginType.length() != 0){
            if (loginType.equals("QQ")){
                dataVo = yuyuService.loginByThirdParty(loginCode,loginPassword,"QQ",userName,avatar,sex);
            }
            else if (loginType.equals("WeChat")){
                dataVo = yuyuService.loginByThirdParty(loginCode,loginPassword,"WeChat",userName,avatar,sex);
            }
            else if (loginType.equals("Sina")){
                dataVo = yuyuService.loginByThirdParty(loginCode,loginPassword,"Sina",userName,avatar,sex);
            }
            else if (loginType.equals("Renren")){
                dataVo = yuyuService.loginByThirdParty(loginCode,loginPassword,"Renren",userName,avatar,sex);
            }else {
                dataVo = yuyuService.login(loginCode, loginPassword);
            }
        }else {
            dataVo = yuyuService.login(loginCode, loginPassword);
        }
        return dataVo;
    }

    @Override
    protected void onPostExecute(ResponseData loginInfo) {
        if(loginInfo !=null) {
            String sessionId = loginInfo.getSessionId();
            String msg = loginInfo.getMsg();
            if(!TextUtils.isEmpty(sessionId)) {
                //将用户信息序列化（保存到Preference）
                String userJson = JSON.toJSONString(loginInfo);
                LoginSaveInfo loginSaveInfo = LoginSaveInfo.getInstance(context);
                loginSaveInfo.saveUserInfo(userJson);
                // The session id is read back from the saved user info rather than from loginInfo,
                // so AppConfig holds exactly what was persisted.
                AppConfig.sessionId = loginSaveInfo.getUserInfo().getSessionId();

                listener.loginSuccess();
            } else {
                listener.loginFailure(msg);
            }
        } else {
            // A null result reaches this branch, so the listener gets a fixed message instead of a
            // server message.
            listener.loginFailure("未知错误");
        }
    }

}
