// Stand-in for the Letang ad union's banner positions (outside code that can't be had here).
package com.letang.adunion;

public enum JoyBannerAdPosition {
    POS_LEFT_TOP, POS_LEFT_MID, POS_LEFT_BOTTOM,
    POS_MID_TOP, POS_MID_RIGHT, POS_MID_MID, POS_MID_BOTTOM,
    POS_RIGHT_TOP, POS_RIGHT_BOTTOM
}
