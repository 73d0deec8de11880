/*
 * Stand-in for the Matisse picker library, which no registry serves: where camera captures would be
 * stored. The camera is a device, so the platform's picker handles capture and this is only kept.
 */
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
