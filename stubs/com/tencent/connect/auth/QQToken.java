// Stand-in for the Tencent QQ sign-in SDK's token holder (always empty).
package com.tencent.connect.auth;

public class QQToken {
}
