/*
 * Groups the integer codes for key presses and touch actions into two nested holders of constants.
 * Each group numbers from 0 without gaps, and the groups overlap, so a code has meaning only when
 * its group is known.
 */
package com.zalritix.istouch.framework.system.event;

/**
 * @ClassName: ISTouchNetworkEvent 
 * @Description: 定义客户端和服务端的命令及参数 
 *
 */
public class ISTouchNetworkEvent {

    /**
     * @ClassName: Key 
     * @Description: 按键 
     *
     */
    public class Key {

        /**
         * Each constant is a case label in EventConvert.keyConvert, so changing a value changes
         * which Android key it maps to. The values must also stay distinct, because duplicate case
         * labels do not compile.
         */
        public static final int UP = 0;
        public static final int DOWN = 1;
        public static final int LEFT = 2;
        public static final int RIGHT = 3;
        public static final int BACK = 4;
        public static final int CLEAR = 5;
        public static final int ENTER = 6;
        public static final int VOLUME_UP = 7;
        public static final int VOLUME_DOWN = 8;
        public static final int POWER = 9;
        public static final int MENU = 10;
    }

    /**
     * @ClassName: Touch 
     * @Description: 触摸 
     *
     */
    public class Touch {

        /**
         * Touch.DOWN is 0 here while Key.DOWN is 1, so the two DOWN codes cannot be swapped.
         */
        public static final int DOWN = 0;
        public static final int UP = 1;
        public static final int MOVE = 2;
        public static final int CANCEL = 3;
        // 鼠标部分
        public static final int SHOW_CURSOR = 4;
        public static final int UPDATE_CURSOR = 5;
        public static final int HIDE_CURSOR = 6;
        public static final int CLICK = 7;
    }
}
