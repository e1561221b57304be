/*
 * Holds the signed-in user's data in one ResponseData and keeps it in a user.dat file under the
 * current account directory. The constructor fills dataVo from that file right away. saveAccount
 * writes the JSON as given, and readAccount rebuilds the user, address, labels and channels from
 * that JSON's keys.
 */
package com.ixvovex.mall.utils;

import com.alibaba.fastjson.JSON;
import com.ixvovex.mall.bean.AddressBean;
import com.ixvovex.mall.bean.Channel;
import com.ixvovex.mall.bean.ResponseData;
import com.ixvovex.mall.bean.User;
import com.ixvovex.mall.bean.UserLable;
import com.ixvovex.mall.easemob.utils.SDCardUtil;

import java.util.List;

/**
 * 用户数据管理类
 */
public class AppAccount {
    public ResponseData dataVo = new ResponseData();
    
    public AppAccount(){
        readAccount();
    }

    /**
     * 清空用户信息
     */
    public void clearInfo() {
        this.dataVo = new ResponseData();
    }

    /**
     * @return 用户信息是否可用
     */
    public boolean IsInfoValid() {
        return dataVo.getUser().getId() > 0;
    }

    /**
     * 保存用户信息到文件
     */
    public void saveAccount(String json) {
        if (AppConfig.account_dir != null) {
            // The JSON is encoded with the platform default charset, which matches the new
            // String(data) that readAccount uses to decode it.
            SDCardUtil.writeFile(AccountUtil.getCurrAccountDir() + "user.dat", json.getBytes());
        }
    }

    /**
     * 读取用户信息
     *
     * @return 读取结果
     */
    public boolean readAccount() {
        boolean bool = true;
        if (AppConfig.account_dir != null) {
            // The path uses the user id current at call time, so after the id changes a different
            // file is read.
            byte[] data = SDCardUtil.readFile(AccountUtil.getCurrAccountDir() + "user.dat");
            if (data != null) {
            	String dataJson = new String(data);
                String addressTmp = JSON.parseObject(dataJson).getString("userAdrss");
				AddressBean addressObj = JSON.parseObject(addressTmp, AddressBean.class);
				
				String userTmp = JSON.parseObject(dataJson).getString("user");
				User userObj = JSON.parseObject(userTmp, User.class);
				
				String userLables = JSON.parseObject(dataJson).getString("userLables");
				List<UserLable> userLable = JSON.parseArray(userLables, UserLable.class);
				
				String channels = JSON.parseObject(dataJson).getString("channels");
				List<Channel> channel = JSON.parseArray(channels, Channel.class);
				
				dataVo.setUser(userObj);
				dataVo.setUserAdrss(addressObj);
				dataVo.setChannels(channel);
				dataVo.setUserLable(userLable);
            } else {
                // On a failed read, dataVo is left as it was. False is returned both here and when
                // account_dir is null.
                bool = false;
            }
        }else{
        	bool = false;
        }
        return bool;
    }

}
