// Stand-in for GSYVideoPlayer's GSYVideoOptionBuilder: the app sets its player up directly and hands over no builder.
package com.shuyu.gsyvideoplayer.builder;

public class GSYVideoOptionBuilder {
}
