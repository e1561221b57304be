// Stand-in for an Umeng push message, read from flat JSON: {"display_type":..,"title":..,"text":..}.
package com.umeng.message.entity;

import org.json.JSONObject;

public class UMessage {
    public String display_type;
    public String title;
    public String text;

    public UMessage(JSONObject json) {
        display_type = json.optString("display_type");
        title = json.optString("title");
        text = json.optString("text");
    }
}
