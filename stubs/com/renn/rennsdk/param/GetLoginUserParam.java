// Stand-in for the Renren "current user" request.
package com.renn.rennsdk.param;

public class GetLoginUserParam {
}
