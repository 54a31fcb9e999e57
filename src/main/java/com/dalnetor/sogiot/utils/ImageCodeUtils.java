/*
 * Produces picture captchas: createCode picks CODE_LENGTH random characters from CHARS, and
 * createBitmap paints a given string onto a light grey bitmap with jittered, randomly coloured
 * glyphs and LINE_NUMBER random lines. A lazily created single instance shares one Random for
 * both.
 */
package com.dalnetor.sogiot.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码：随机生成字符，再画成带干扰线的图片
 */
public class ImageCodeUtils {

    /**
     * 去掉了易混的 0/O、1/I/l
     */
    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    /**
     * CHARS holds 55 characters, so there are 55^4 possible codes.
     */
    private static final int CODE_LENGTH = 4;
    private static final int LINE_NUMBER = 3;
    private static final int DEFAULT_WIDTH = 188;
    private static final int DEFAULT_HEIGHT = 56;

    private static ImageCodeUtils sInstance;
    private final Random mRandom = new Random();

    public static ImageCodeUtils getInstance() {
        if (sInstance == null) {
            sInstance = new ImageCodeUtils();
        }
        return sInstance;
    }

    private ImageCodeUtils() {
    }

    public String createCode() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < CODE_LENGTH; i++) {
            builder.append(CHARS[mRandom.nextInt(CHARS.length)]);
        }
        return builder.toString();
    }

    public Bitmap createBitmap(String code) {
        return createBitmap(code, DEFAULT_WIDTH, DEFAULT_HEIGHT);
    }

    /**
     * 字符均分宽度、上下略有错位，颜色随机，最后画几条干扰线
     */
    public Bitmap createBitmap(String code, int width, int height) {
        // width and height must be positive, because Bitmap.createBitmap rejects zero or negative
        // sizes.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(240, 240, 240));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(height * 0.6f);
        paint.setFakeBoldText(true);
        // Splits the width into length+1 columns. With the default 188x56 and four characters,
        // step is 37, so the glyphs start at x = 22.2, 59.2, 96.2 and 133.2, leaving a margin on
        // both sides.
        int step = width / (code.length() + 1);
        for (int i = 0; i < code.length(); i++) {
            paint.setColor(randomColor());
            float x = step * (i + 0.6f);
            // The baseline sits at 70% of the height and moves up or down by at most 10%: for
            // height 56 that is 39.2 ± 5.6, with a 33.6px text size.
            float y = height * 0.7f + (mRandom.nextFloat() - 0.5f) * height * 0.2f;
            canvas.drawText(String.valueOf(code.charAt(i)), x, y, paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < LINE_NUMBER; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(mRandom.nextInt(width), mRandom.nextInt(height),
                    mRandom.nextInt(width), mRandom.nextInt(height), paint);
        }
        return bitmap;
    }

    private int randomColor() {
        // Each channel stays below 160 so glyphs and lines are darker than the 240 grey
        // background.
        return Color.rgb(mRandom.nextInt(160), mRandom.nextInt(160), mRandom.nextInt(160));
    }
}
