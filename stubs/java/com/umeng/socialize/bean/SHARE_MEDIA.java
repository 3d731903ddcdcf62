/* Stand-in for Umeng share (com.umeng.socialize), which no registry serves; plain: it does not sign in. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    WEIXIN
}
