// Stand-in for the Tencent QQ sign-in SDK's error (never produced: the stand-in only cancels).
package com.tencent.tauth;

public class UiError {
}
