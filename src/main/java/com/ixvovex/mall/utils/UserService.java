/*
 * Static helpers for user-related server calls: each builds a JSON body with fastjson, posts it
 * through HttpUtils.httpPost with AppConfig.sessionId, and maps the reply onto a fresh
 * ResponseInfo. In most methods a null, empty or "requestError" reply becomes code 400 with
 * "未知错误". Otherwise the code and message come from a top-level "error"/"msg" pair or from a nested
 * "clientMessage" object, and on code 200 the "data" part is parsed into Topic, FreeFetchItem or
 * Face beans, or into a map. The write-only calls share getResponseInfo, which keeps just the
 * clientMessage code and text, and every paged request sends a Page of size 10 with the caller's
 * page number.
 */
package com.ixvovex.mall.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvovex.mall.bean.Face;
import com.ixvovex.mall.bean.FreeFetchItem;
import com.ixvovex.mall.bean.Page;
import com.ixvovex.mall.bean.ResponseInfo;
import com.ixvovex.mall.bean.Topic;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 跟用户有关的网络请求
 */

public class UserService {

    /**
     * 获取视频话题
     * @param pageNumber 页码
     */
    public static ResponseInfo getVideoTopic(int pageNumber) {

        String url="/forum/topic/videoTopic";

        // The page object is nested under the "page" key, so the body looks like {"page":{...}}
        // with pageSize fixed at 10.
        Page page = new Page();
        page.setPageNo(pageNumber);
        page.setPageSize(10);

        Map<String,Object> map = new HashMap<>();
        map.put("page",page);

        String jsonString = JSON.toJSONString(map);

        String json = HttpUtils.httpPost(url,jsonString,AppConfig.sessionId);
        ResponseInfo info = new ResponseInfo();

        // A null or empty reply skips both branches, so info comes back with its default field
        // values rather than the 400 that other methods set.
        if (json!=null && json.length()>0) {
            LogUtils.e("getTopicRecommendTopics::",json);
            if (json.equals("requestError")) {
                info.code = 400;
                info.msg = "请求失败";
            } else {
                // This endpoint reports failure through a top-level "error" string that is turned
                // into the code, e.g. error "401" gives code 401 with the server's msg; a
                // non-numeric value makes Integer.valueOf throw to the caller.
                String error = JSON.parseObject(json).getString("error");
                String msg = JSON.parseObject(json).getString("msg");

                if (error!=null && error.length()>0) {
                    info.code = Integer.valueOf(error);
                    info.msg = msg;
                } else {
                    // "data" is taken as a string and parsed again to reach its "topics" array and
                    // "total" count; the whole body is re-parsed for each field read.
                    String data = JSON.parseObject(json).getString("data");
                    String topics = JSON.parseObject(data).getString("topics");
                    List<Topic> topicLst = JSON.parseArray(topics,Topic.class);
                    String total = JSON.parseObject(data).getString("total");

                    info.code = 200;
                    info.data = topicLst;
                    info.total = Integer.valueOf(total);
                }
            }
        }
        return info;
    }

    /**
     * 获取猎艳话题列表
     * @param pageNo 页码
     * @param itemId 条目id
     */
    public static ResponseInfo getLookTopic(int pageNo,int itemId){
        String url = "/forum/topic/tpMeasure";

        Page page = new Page();
        page.setPageNo(pageNo);
        page.setPageSize(10);
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        // itemId travels beside the page object at the top level of the body.
        map.put("itemId",itemId);

        String userParam = JSON.toJSONString(map);
        String result = HttpUtils.httpPost(url, userParam, AppConfig.sessionId);
        ResponseInfo responseInfo = new ResponseInfo();
        // msg is copied for every code, so even a 200 result carries the server's message text.
        if(!TextUtils.isEmpty(result) && !result.equals("requestError")){
            JSONObject clientMessage = JSON.parseObject(result).getJSONObject("clientMessage");
            int code = clientMessage.getIntValue("code");
            String msg = clientMessage.getString("msgContent");
            responseInfo.code = code;
            responseInfo.msg = msg;
            // Only code 200 fills data and total; any other code leaves them at their defaults.
            if(code==200){
                JSONObject data = JSON.parseObject(result).getJSONObject("data");
                String topicsStr = data.getString("topics");
                List<Topic> topics = JSON.parseArray(topicsStr,Topic.class);
                responseInfo.data = topics;
                int total = data.getIntValue("total");
                responseInfo.total = total;
            }
        }else{
            responseInfo.code = 400;
            responseInfo.msg ="未知错误";
        }
        return responseInfo;
    }

    /**
     * 获取4 1一夜主题
     */
    public static ResponseInfo getFourOneNight(){
        String url = "/forum/topic/tonightSubject";
        // This call sends an empty string as the body, since it needs no parameters.
        String result = HttpUtils.httpPost(url, "", AppConfig.sessionId);
        ResponseInfo responseInfo = new ResponseInfo();
        if(!TextUtils.isEmpty(result) && !result.equals("requestError")){
            JSONObject clientMessage = JSON.parseObject(result).getJSONObject("clientMessage");
            int code = clientMessage.getIntValue("code");
            String msg = clientMessage.getString("msgContent");
            responseInfo.code = code;
            responseInfo.msg = msg;
            if(code==200){
                String data = JSON.parseObject(result).getString("data");
                // Here "data" is a single object, so responseInfo.data holds one Topic rather than
                // a list.
                Topic topic = JSON.parseObject(data,Topic.class);
                responseInfo.data = topic;
            }
        }else{
            responseInfo.code = 400;
            responseInfo.msg ="未知错误";
        }
        return responseInfo;
    }

    /**
     * 我的订单
     */
    public static ResponseInfo getMyApply(int pageNo){
        String url = "/free/user/myApply";
        Page page = new Page();
        page.setPageSize(10);
        page.setPageNo(pageNo);
        Map<String, Object> map = new HashMap<>();
        map.put("page", page);
        String userParam = JSON.toJSONString(map);
        String result = HttpUtils.httpPost(url, userParam, AppConfig.sessionId);
        ResponseInfo responseInfo = new ResponseInfo();
        // There is no "requestError" check here: that text is not JSON, so the org.json
        // constructor throws and the catch turns it into code 400 with an empty msg.
        if(!TextUtils.isEmpty(result)){
            try{
                // org.json is used only to test for a top-level "error" key; the success path
                // parses the same text again with fastjson.
                org.json.JSONObject body = new org.json.JSONObject(result);
                if(body.has("error")){
                    // A non-numeric "error" value makes getInt throw, which also lands in the
                    // catch below.
                    int code = body.getInt("error");
                    String msg="";
                    if(body.has("msg")){
                        msg = body.getString("msg");
                    }
                    responseInfo.code = code;
                    responseInfo.msg = msg;
                }else{
                    JSONObject clientMessage = JSON.parseObject(result).getJSONObject("clientMessage");
                    int code = clientMessage.getIntValue("code");
                    String msg = clientMessage.getString("msgContent");

                    // On success the server message is dropped; only code, item list and total are
                    // kept.
                    if(code==200){
                        String data = JSON.parseObject(result).getJSONObject("data").getString("freeFetchItemList");
                        List<FreeFetchItem> freeFetchItems = JSON.parseArray(data,FreeFetchItem.class);
                        int total = JSON.parseObject(result).getJSONObject("data").getIntValue("total");
                        responseInfo.code = code;
                        responseInfo.data = freeFetchItems;
                        responseInfo.total = total;
                    }else{
                        responseInfo.code = code;
                        responseInfo.msg = msg;
                    }
                }

            }catch (Exception e){
                LogUtils.i("UserService 我的订单 221 === "+e);
                e.printStackTrace();

                // Any parse failure, including a missing "data" or "clientMessage" object, ends as
                // code 400 with an empty msg.
                responseInfo.code = 400;
                responseInfo.msg ="";
            }

        }else{
            responseInfo.code = 400;
            responseInfo.msg ="未知错误";
        }
        return responseInfo;
    }

    /**
     * 申请试用
     */
    public static ResponseInfo getAppLy(int fetchItemId){
        String url = "/free/user/newApply";
        Map<String, Object> map = new HashMap<>();
        map.put("fetchItemId", fetchItemId);
        String userParam = JSON.toJSONString(map);
        String result = HttpUtils.httpPost(url, userParam, AppConfig.sessionId);
        return getResponseInfo(result);
    }

    /**
     * 获取申请某个试用表单
     */
    public static ResponseInfo getApplyItem(int id){
        String url = "/free/user/toApply";
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        String userParam = JSON.toJSONString(map);
        String result = HttpUtils.httpPost(url, userParam, AppConfig.sessionId);
        ResponseInfo responseInfo = new ResponseInfo();
        if(!TextUtils.isEmpty(result) && !result.equals("requestError")){
            JSONObject clientMessage = JSON.parseObject(result).getJSONObject("clientMessage");
            // The code defaults to 200 when "clientMessage" is absent, so a body without it is
            // treated as success and its "data" is parsed.
            int code = 200;
            String msg="";
            if(clientMessage!=null){
                code = clientMessage.getIntValue("code");
                msg = clientMessage.getString("msgContent");
            }

            if(code==200){
                String data = JSON.parseObject(result).getString("data");
                // The form comes back as a single FreeFetchItem, not a list.
                FreeFetchItem freeFetchItems = JSON.parseObject(data,FreeFetchItem.class);
                responseInfo.code = code;
                responseInfo.data = freeFetchItems;
            }else{
                responseInfo.code = code;
                responseInfo.msg = msg;
            }
        }else{
            responseInfo.code = 400;
            responseInfo.msg ="未知错误";
        }
        return responseInfo;
    }


    /**
     * 免费试用列表接口
     */
    public static ResponseInfo getFreeTrial(){
        String url = "/free/item/freeList";
        Map<String, Object> map = new HashMap<>();
        // The stage filter is a fixed literal; callers cannot choose another.
        map.put("stage", "普通场");

        String userParam = JSON.toJSONString(map);
        String result = HttpUtils.httpPost(url, userParam, AppConfig.sessionId);
        ResponseInfo responseInfo = new ResponseInfo();
        // As in getMyApply, a "requestError" reply is not JSON and is caught below; here the catch
        // only prints, so responseInfo keeps whatever fields were set before the throw, often just
        // the defaults.
        if(!TextUtils.isEmpty(result)){
            try{
                org.json.JSONObject body = new org.json.JSONObject(result);

                if(body.has("error")){
                    int code = body.getInt("error");
                    String msg="";
                    if(body.has("msg")){
                        msg = body.getString("msg");
                    }
                    responseInfo.code = code;
                    responseInfo.msg = msg;
                }else{
                    JSONObject clientMessage = JSON.parseObject(result).getJSONObject("clientMessage");
                    int code = 200;
                    String msg="";
                    if(clientMessage!=null){
                        code = clientMessage.getIntValue("code");
                        msg = clientMessage.getString("msgContent");
                    }

                    if(code==200){
                        // Unlike getMyApply, "total" is not read, so info.total stays at its
                        // default.
                        String data = JSON.parseObject(result).getJSONObject("data").getString("freeFetchItemList");
                        List<FreeFetchItem> freeFetchItems = JSON.parseArray(data,FreeFetchItem.class);
                        responseInfo.code = code;
                        responseInfo.data = freeFetchItems;
                    }else{
                        responseInfo.code = code;
                        responseInfo.msg = msg;
                    }
                }

            }catch (Exception e){
                e.printStackTrace();
            }

        }else{
            responseInfo.code = 400;
            responseInfo.msg ="未知错误";
        }
        return responseInfo;
    }


    /**
     * 完成注册
     */
    public static ResponseInfo userConfig(long userId){
        String url = "/user/compleatReg";
        Map<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        String userParam = JSON.toJSONString(map);

        String result = HttpUtils.httpPost(url, userParam, AppConfig.sessionId);
        return getResponseInfo(result);
    }

    /**
     * 将已读消息修改为已读状态
     * @param messageId  消息 id集合
     */
    public static void readReply(int ... messageId){
        String url="/replymessage/tagread";
        // The varargs array itself is serialized, so the body is a bare JSON array such as [3,7];
        // the server reply is ignored.
        String parm = JSON.toJSONString(messageId);

        HttpUtils.httpPost(url,parm,AppConfig.sessionId);
    }

    /**
     * 将已读系统消息改为已读状态
     * @param systemMessageId 系统消息id集合
     */
    public static void readSystem(long ... systemMessageId){
        String url = "/system/message/tagread";
        String parm = JSON.toJSONString(systemMessageId);
        // Same shape as readReply but with long ids; nothing is returned, so failures are not seen
        // by callers.
        HttpUtils.httpPost(url,parm,AppConfig.sessionId);
    }

    /**
     * 我的关注/粉丝     /friend/friendList
     * @param id 需要那个用户的粉丝/关注
     * @param pageNo  分頁號碼
     * @param isFace  true 粉絲  false 關注
     */
    public static ResponseInfo getAttentionFace(long id,int pageNo,boolean isFace){
        String url = "/friend/friendList";
        Page page = new Page();
        page.setPageNo(pageNo);
        page.setPageSize(10);
        Map<String,Object> map = new HashMap<>();
        map.put("page",page);

        // Exactly one key is sent: isFace true sends toId (whose followers), false sends fromId
        // (whom the user follows).
        if(!isFace){
            map.put("fromId",id);
        }
        if(isFace){
            map.put("toId",id);
        }

        String parm = JSON.toJSONString(map);
        String json = HttpUtils.httpPost(url,parm,AppConfig.sessionId);
        ResponseInfo info = new ResponseInfo();
        if(!TextUtils.isEmpty(json) && !json.equals("requestError")){

            JSONObject clientMessage = JSON.parseObject(json).getJSONObject("clientMessage");
            int code = clientMessage.getIntValue("code");
            String msg = clientMessage.getString("msgContent");
            if(code==200){

                JSONObject data = JSON.parseObject(json).getJSONObject("data");
                //封装 集合和count
                Map<String,Object> listAndCount = new HashMap<>();

                //添加集合
                String  lst = data.getString("userFriendList");
                // The parsed Face list and its count are returned together in one map under the
                // server's own key names.
                List<Face> faces= JSON.parseArray(lst,Face.class);
                listAndCount.put("userFriendList",faces);

                //添加集合count
                listAndCount.put("count",data.getIntValue("userFriendListCount"));

                // info.total is read from the top level of the body, while the map's count is read
                // from "data"; getIntValue gives 0 for whichever lacks the key.
                int total = JSON.parseObject(json).getIntValue("userFriendListCount");
                info.total = total;
                info.code = code;
                info.data = listAndCount;

            }else{
                info.code = code;
                info.msg = msg;
            }

        }else{
            info.code = 400;
            info.msg = "未知错误";
        }
        return info;
    }

    /**
     * 获取未读新消息
     */
    public static ResponseInfo getReplyCount(){
        String url = "/replymessage/unread";
        String json = HttpUtils.httpPost(url,"",AppConfig.sessionId);
        ResponseInfo info = new ResponseInfo();
        if(TextUtils.isEmpty(json) || json.equals("requestError")){
            info.code = 400;
            info.msg = "未知错误";
        }else{
            // Unread counts are read from the top level of the body. getIntValue gives 0 for a
            // missing key. Any other body yields code 200.
            JSONObject data = JSON.parseObject(json);
            Map<String,Object> map = new HashMap<>();

            //添加未读评论量
            map.put("commentNum",data.getIntValue("commentNum"));
            map.put("replyNum",data.getIntValue("replyNum"));
            map.put("replyType",data.getIntValue("replyType"));
            map.put("submeterNum",data.getIntValue("submeterNum"));
            map.put("systemMessageNum",data.getIntValue("systemMessageNum"));
            // userId is read as a long, unlike the int counts above.
            map.put("userId",data.getLongValue("userId"));

            info.code = 200;
            info.data = map;
        }
        return info;
    }

    /**
     * 修改密碼
     * @param o  旧密码
     * @param n  新密码
     */
    public static ResponseInfo changePassword(String o,String n){
        String url = "/user/edit/password";
        Map<String,Object> map = new HashMap<>();
        // The old and new passwords are sent as given under the short keys "o" and "n"; nothing is
        // hashed or checked here.
        map.put("o",o);
        map.put("n",n);
        String parm = JSON.toJSONString(map);
        String result = HttpUtils.httpPost(url,parm,AppConfig.sessionId);
        return getResponseInfo(result);
    }

    /**
     * 修改用户信息
     * @param id 用户id
     * @param state 情感状态
     * @param birthDay 生日，0 表示不修改
     * @param newGender 性别
     * @param nickName 昵称，为空时不修改
     * @param avatar 头像地址，为空时不修改
     */
    public static ResponseInfo uploadEmotional(long id, int state, long birthDay, int newGender, String nickName, String avatar){
        String url = "/user/editUser";
        Map<String, Object> parm = new HashMap<>();
        parm.put("id", id);

        // With newGender 2, gender is not sent and emotionState is sent only when birthDay is 0;
        // e.g. gender 1, birthDay 0 gives {id, gender:1}, while gender 2, birthDay 0 gives {id,
        // emotionState}.
        if(newGender==2){
            if(birthDay!=0){
                parm.put("birthDay", birthDay);
            }else{
                parm.put("emotionState", state);
            }
        }else{
            parm.put("gender",newGender);
        }

        // This puts birthDay for every gender; for gender 2 it rewrites the same key with the same
        // value, so it appears once.
        if(birthDay!=0) {
            parm.put("birthDay", birthDay);
        }

        if(!TextUtils.isEmpty(nickName)){
            parm.put("name",nickName);
        }

        if(!TextUtils.isEmpty(avatar)){
            parm.put("avatar",avatar);
        }

        Map<String, Object> map = new HashMap<>();
        // The fields are nested under "user", giving a body like {"user":{"id":...}}.
        map.put("user", parm);
        String param = JSON.toJSONString(map);
        String result = HttpUtils.httpPost(url, param, AppConfig.sessionId);

        return getResponseInfo(result);
    }

    /**
     * 关注话题
     * @param ids 话题id集合
     */
    public static ResponseInfo uploadAttentionTopic(Object ... ids) {
        String url = "/focus/insert";
        // The ids are serialized as a JSON array, and each element keeps its own JSON type since
        // the parameter is Object.
        String param = JSON.toJSONString(ids);
        String result = HttpUtils.httpPost(url,param,AppConfig.sessionId);
        return getResponseInfo(result);
    }

    /**
     * 提交单个标签
     */
    public static ResponseInfo uploadPersonal(int id) {
        String url = "/lable/insert";
        // A one-element array keeps the body in the array shape the endpoint takes, e.g. id 5
        // gives [5].
        int[] ids = {id};
        String param = JSON.toJSONString(ids);
        String result = HttpUtils.httpPost(url,param,AppConfig.sessionId);
        return getResponseInfo(result);
    }

    /**
     * Shared reply parser for calls that need only success or failure: it keeps the clientMessage
     * code and msgContent and never fills data or total.
     */
    private static ResponseInfo getResponseInfo(String result) {
        ResponseInfo info = new ResponseInfo();
        if(TextUtils.isEmpty(result) || result.equals("requestError")){
            info.code = 400;
            info.msg = "未知错误";
        }else{
            // A non-empty reply is expected to hold "clientMessage"; its code is copied as-is, so
            // callers must compare it with 200 themselves.
            JSONObject clientMessage = JSON.parseObject(result).getJSONObject("clientMessage");
            info.code = clientMessage.getIntValue("code");
            info.msg = clientMessage.getString("msgContent");
        }
        return info;
    }
}
