// Stand-in for the Easemob message body base class.
package com.easemob.chat;

public abstract class MessageBody {
}
