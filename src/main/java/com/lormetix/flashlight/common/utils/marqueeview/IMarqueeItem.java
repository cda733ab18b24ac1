/*
 * Lets any item type supply the text that a marquee displays.
 */
package com.lormetix.flashlight.common.utils.marqueeview;

public interface IMarqueeItem {
    /**
     * 跑马灯显示的文字
     */
    CharSequence marqueeMessage();
}
