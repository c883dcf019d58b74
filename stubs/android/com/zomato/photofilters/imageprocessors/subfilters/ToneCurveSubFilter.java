// Stand-in for the photofilters library (its served build is native code for phones): the pixel math in Java.
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.geometry.Point;
import com.zomato.photofilters.imageprocessors.PixelSubFilter;

/** Maps levels through smooth curves through the knots: one for all channels, then red, green, blue (null leaves a channel alone). */
public class ToneCurveSubFilter extends PixelSubFilter {
    private final int[] rgbCurve;
    private final int[][] channelCurves;

    public ToneCurveSubFilter(Point[] rgb, Point[] red, Point[] green, Point[] blue) {
        this.rgbCurve = curve(rgb);
        this.channelCurves = new int[][]{curve(red), curve(green), curve(blue)};
    }

    @Override
    protected void map(int[] rgb, int x, int y, int width, int height) {
        for (int c = 0; c < 3; c++) {
            int level = rgbCurve == null ? rgb[c] : rgbCurve[rgb[c]];
            rgb[c] = channelCurves[c] == null ? level : channelCurves[c][level];
        }
    }

    /** The 256 levels of the natural cubic spline through the knots; flat outside them. */
    static int[] curve(Point[] knots) {
        if (knots == null) {
            return null;
        }
        int n = knots.length;
        double[] xs = new double[n];
        double[] ys = new double[n];
        for (int i = 0; i < n; i++) {
            xs[i] = knots[i].x;
            ys[i] = knots[i].y;
        }
        double[] second = new double[n];
        double[] u = new double[n];
        for (int i = 1; i < n - 1; i++) {
            double sig = (xs[i] - xs[i - 1]) / (xs[i + 1] - xs[i - 1]);
            double p = sig * second[i - 1] + 2;
            second[i] = (sig - 1) / p;
            double slope = (ys[i + 1] - ys[i]) / (xs[i + 1] - xs[i]) - (ys[i] - ys[i - 1]) / (xs[i] - xs[i - 1]);
            u[i] = (6 * slope / (xs[i + 1] - xs[i - 1]) - sig * u[i - 1]) / p;
        }
        second[n - 1] = 0;
        for (int i = n - 2; i >= 0; i--) {
            second[i] = second[i] * second[i + 1] + u[i];
        }
        int[] levels = new int[256];
        int k = 0;
        for (int level = 0; level < 256; level++) {
            if (n == 1 || level <= xs[0]) {
                levels[level] = clamp((float) ys[0]);
                continue;
            }
            if (level >= xs[n - 1]) {
                levels[level] = clamp((float) ys[n - 1]);
                continue;
            }
            while (level > xs[k + 1]) {
                k++;
            }
            double h = xs[k + 1] - xs[k];
            double a = (xs[k + 1] - level) / h;
            double b = (level - xs[k]) / h;
            double v = a * ys[k] + b * ys[k + 1] + ((a * a * a - a) * second[k] + (b * b * b - b) * second[k + 1]) * h * h / 6;
            levels[level] = clamp((float) v);
        }
        return levels;
    }
}
