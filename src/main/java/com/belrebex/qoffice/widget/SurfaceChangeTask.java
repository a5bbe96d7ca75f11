/*
 * Carries a surface's new width and height into WatermarkView.drawWatermark so the drawing runs as
 * a separate task.
 */
package com.belrebex.qoffice.widget;

class SurfaceChangeTask implements Runnable {
    final WatermarkView view;
    final int width;
    final int height;

    SurfaceChangeTask(WatermarkView view, int width, int height) {
        this.view = view;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        view.drawWatermark(width, height);
    }
}
