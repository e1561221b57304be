package com.ixvovex.mall.bean;

import java.io.Serializable;

/**
 * 服务器响应实体信息
 *
 */
public class ResponseInfo implements Serializable {

    /**
     * The defaults describe a failure, so an object that never gets code or msg set reads as a 400
     * server error.
     */
    public int code = 400;//200成功  400失败
    public Object data = null;//具体数据，类型不一
    public String msg = "服务器内部错误";//提示信息
    public int total;//记录总数
}
