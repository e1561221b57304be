// Stand-in for the Easemob chat message: a text message kept in memory.
package com.easemob.chat;

public class EMMessage {
    public enum Type { TXT }

    private String from;
    private String to;
    private MessageBody body;
    private long msgTime;

    /**
     * Ignores the type argument and returns a bare message with no sender or time, unlike the
     * Easemob SDK, which records the type; here sendMessage fills in sender and time.
     */
    public static EMMessage createSendMessage(Type type) {
        return new EMMessage();
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    public void addBody(MessageBody body) {
        this.body = body;
    }

    public MessageBody getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    void sent(String from, long time) {
        this.from = from;
        this.msgTime = time;
    }
}
