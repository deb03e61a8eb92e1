/*
 * Holds a progress bar's percent and color code as public int fields read and written directly,
 * with no bounds check on either.
 */
package com.lorravex.greencredit.model;

import com.melmemex.common.base.BaseModel;

public class CirclePrecentModel extends BaseModel {

    /**
     * 进度条百分比
     */
    public int process;
    /**
     * 进度条颜色（默认0，风险或警告1，诚信2）
     */
    public int barColor;

}
