package com.dornevan.webforms.faceDetectorGraphic.camera1.utils;

/**
 * Describes one preview frame: its size, the rotation that makes it upright (degrees) and the
 * facing of the camera that took it.
 */
public class FrameMetadata {

    private final int mWidth;
    private final int mHeight;
    private final int mRotation;
    private final int mCameraFacing;

    public FrameMetadata(int width, int height, int rotation, int cameraFacing) {
        mWidth = width;
        mHeight = height;
        mRotation = rotation;
        mCameraFacing = cameraFacing;
    }

    public int getWidth() {
        return mWidth;
    }

    public int getHeight() {
        return mHeight;
    }

    public int getRotation() {
        return mRotation;
    }

    public int getCameraFacing() {
        return mCameraFacing;
    }
}
