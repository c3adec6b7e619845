// Stand-in for the Letang analytics (outside code that can't be had here): sends nothing.
package com.letang.biz;

import android.content.Context;

public final class PostBehavior {

    private PostBehavior() {
    }

    public static void postData(Context context) {
    }
}
