/*
 * Runs a registration request off the main thread and reports back through the same login listener
 * used for logins. doInBackground passes five positional strings to YuyuService.registe.
 * onPostExecute follows the login flow. A non-empty session id means the user is registered and
 * signed in, so the response is saved as JSON, the saved session id goes into AppConfig.sessionId
 * and loginSuccess is called. Otherwise loginFailure is called.
 */
package com.ixvovex.mall.Task;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.ixvovex.mall.bean.ResponseData;
import com.ixvovex.mall.listener.YuyuLoginListener;
import com.ixvovex.mall.utils.AppConfig;
import com.ixvovex.mall.utils.LogUtils;
import com.ixvovex.mall.utils.LoginSaveInfo;
import com.ixvovex.mall.utils.YuyuService;

public class RegisterTask extends AsyncTask<String, String, ResponseData> {

    private Context context;
    private YuyuLoginListener listener;
    private YuyuService yuyuService;

    public RegisterTask(Context context, YuyuLoginListener listener) {
        super();
        this.context = context;
        this.listener = listener;
        // Builds a new YuyuService with its constructor, unlike LoginTask, which uses getInstance.
        yuyuService = new YuyuService(context);
    }

    @Override
    protected ResponseData doInBackground(String... params) {

        // Requires at least five strings in this order: code, password, valCode, avatar, nickname.
        String loginCode = params[0];
        String loginPassword = params[1];
        String valCode = params[2];
        String avatar = params[3];
        String nickname = params[4];
        return yuyuService.registe(loginCode, loginPassword, valCode, avatar, nickname);
    }

    @Override
    protected void onPostExecute(ResponseData logininfo) {
        if(logininfo !=null) {
            String sessionId = logininfo.getSessionId();
            String msg = logininfo.getMsg();
            // Logs only whether the session id is empty, not its value.
            LogUtils.i("888","RegisterTask 49 sessionId empty === "+TextUtils.isEmpty(sessionId));
            if(!TextUtils.isEmpty(sessionId)) {
                //将用户信息序列化（保存到Preference）
                String userJson = JSON.toJSONString(logininfo);
                // Creates a LoginSaveInfo with new instead of getInstance; the saved JSON and
                // session id are then read through this instance.
                LoginSaveInfo loginSaveInfo = new LoginSaveInfo(context);
                loginSaveInfo.saveUserInfo(userJson);
                AppConfig.sessionId = loginSaveInfo.getUserInfo().getSessionId();
                listener.loginSuccess();
            } else {
                listener.loginFailure(msg);
            }
        } else {
            listener.loginFailure("未知错误");
        }
    }

}
