// Stand-in for Matisse's CaptureStrategy: where a camera shot would be saved; the system picker offers no camera, so it is not used.
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public CaptureStrategy(boolean isPublic, String authority, String directory) {
    }
}
