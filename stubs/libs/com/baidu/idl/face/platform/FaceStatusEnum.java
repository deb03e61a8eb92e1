// Stand-in for Baidu face platform's FaceStatusEnum: the states a face collection reports.
package com.baidu.idl.face.platform;

public enum FaceStatusEnum {
    OK,
    Liveness_OK,
    Error_DetectTimeout,
    Error_LivenessTimeout,
    Error_Timeout,
    Error_CardPersonNotSame
}
