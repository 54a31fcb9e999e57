/*
 * Builds one styled SpannableString from an ordered list of nodes, each holding text, a color, an
 * underline flag and an optional drawable. Callers add nodes through the addNode overloads and
 * then call getSpannable. getSpannable first joins every node's text, adding a three-character
 * placeholder after each node that has a drawable. It then walks the nodes again in the same order
 * to set color, underline and image spans at the matching offsets. The nested MyImageSpan sizes
 * and draws each drawable centered on the text line.
 */
package com.dalnetor.manage.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.UnderlineSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * SpannableString工具类
 * 用于设置字符串中文字颜色、下划线、插入图片
 */
public class SpannableStringUtils {

    //存放SpannableStringNode的list
    private List<SpannableStringNode> nodeList;

    //初始化nodeList
    public SpannableStringUtils() {

        // Node order in this list is the order of the text in the result; getSpannable reads it
        // twice and both passes must see the same nodes.
        nodeList = new ArrayList<>();
    }

    //获取SpannableString对象
    public SpannableString getSpannable() {

        // With no nodes both loops do nothing and the result is an empty SpannableString.
        StringBuffer content = new StringBuffer();

        //获取拼接的字符串
        for (int i = 0; i < nodeList.size(); i++) {
            SpannableStringNode node = nodeList.get(i);
            String text = node.getContent();
            Drawable nodeDrawable = node.getDrawable();
            content.append(text);
            if (nodeDrawable != null) {
                // The placeholder is stored on the node so the second pass can measure the same
                // length; this pass must run first, since drawableContent stays null until it is
                // set here.
                node.setDrawableContent("  位");
                content.append(node.getDrawableContent());
            }
        }
        // 将转换后的内容保存为SpannableString对象
        SpannableString spannableString = new SpannableString(content.toString());
        // 当前内容的开始位置
        int currentPos = 0;

        for (int i = 0; i < nodeList.size(); i++) {
            SpannableStringNode node = nodeList.get(i);
            String text = node.getContent();
            boolean isUnderscore = node.isUnderscore();
            Drawable nodeDrawable = node.getDrawable();
            SpannableString tempSpan = spannableString;
            // 1：添加文本内容
            int startPos = currentPos;
            // Offsets are counted cumulatively: for nodes "ab" (with a drawable) and "cd", the
            // text is "ab" plus the placeholder plus "cd", so "ab" covers 0 to 2 and "cd" starts
            // at 5.
            int endPos = currentPos + text.length();
            // 添加下划线
            if (isUnderscore) {
                // EXCLUSIVE_EXCLUSIVE keeps these spans from growing over text inserted at either
                // edge of the node's range.
                tempSpan.setSpan(new UnderlineSpan(), startPos, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // 添加字符串颜色
            tempSpan.setSpan(new ForegroundColorSpan(node.getColor()), startPos, endPos,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // 更新当前内容的开始位置
            currentPos = endPos;
            // 2：在文本内容之后，新增一个 位 之后插入
            if (nodeDrawable != null) {
                // Bounds must be set before the span is built, because MyImageSpan reads them to
                // size and place the image; a drawable shared by several nodes gets the same
                // bounds each time.
                nodeDrawable.setBounds(0, 0, nodeDrawable.getIntrinsicWidth(),
                        nodeDrawable.getIntrinsicHeight());  //这里设置图片的大小
                startPos = currentPos;
                endPos = currentPos + node.getDrawableContent().length();
                MyImageSpan stretchImageSpan = new MyImageSpan(nodeDrawable);  // 实例化ImageSpan对象
                // Only the last placeholder character is replaced by the image, and the two
                // leading spaces stay as a plain gap between text and icon. For "ab" the
                // placeholder spans 2 to 5 and the image covers 4 to 5.
                tempSpan.setSpan(stretchImageSpan, startPos + 2, endPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 更新当前内容的开始位置
                currentPos = endPos;
            }
        }
        return spannableString;
    }

    //调用addNode()添加SpannableStringNode
    public void addNode(SpannableStringNode node) {

        // Adds an already built node; unlike the other overloads it returns nothing, so it cannot
        // be chained.
        nodeList.add(node);
    }

    //新建SpannableStringNode并添加
    public SpannableStringUtils addNode(String content, int color) {
        SpannableStringNode temp = new SpannableStringNode(content, color, false, null);
        nodeList.add(temp);
        // Returning this lets calls chain, such as addNode(a, c1).addNode(b, c2).getSpannable().
        return this;
    }

    //新建SpannableStringNode并添加
    public SpannableStringUtils addNode(String content, int color, boolean isUnderline) {

        SpannableStringNode temp = new SpannableStringNode(content, color, isUnderline, null);
        nodeList.add(temp);
        return this;
    }

    //新建SpannableStringNode并添加
    public SpannableStringNode addNode(String content, int color, boolean isUnderline, Drawable iconId) {

        SpannableStringNode temp = new SpannableStringNode(content, color, isUnderline, iconId);
        nodeList.add(temp);
        // Returns the new node rather than this, so the caller can change it or later pass it to
        // removeNode.
        return temp;
    }

    //删除SpannableStringNode
    public void removeNode(SpannableStringNode node) {

        // SpannableStringNode does not override equals, so only the same node instance is removed;
        // a copy with equal fields is left in place.
        nodeList.remove(node);
    }

    //静态类SpannableStringNode
    public static class SpannableStringNode {

        //显示的内容的字符串
        private String content;

        //字符串的颜色
        private int color;

        //是否带下划线
        private boolean isUnderscore;

        //插入的图片
        private Drawable drawable;

        /**
         * Placeholder text written by getSpannable for nodes with a drawable; null until then.
         */
        private String drawableContent;

        /**
         * The drawable may be null, in which case getSpannable adds no placeholder or image for
         * this node.
         */
        public SpannableStringNode(String content, int color, boolean isUnderscore, Drawable iconId) {

            this.content = content;
            this.color = color;
            this.isUnderscore = isUnderscore;
            this.drawable = iconId;
        }

        public String getContent() {

            return this.content;
        }

        public void setContent(String content) {

            this.content = content;
        }

        public int getColor() {

            return this.color;
        }

        public void setColor(int color) {

            this.color = color;
        }

        public boolean isUnderscore() {

            return this.isUnderscore;
        }

        public void setUnderscore(boolean isUnderscore) {

            this.isUnderscore = isUnderscore;
        }

        public Drawable getDrawable() {

            return drawable;
        }

        public void setDrawable(Drawable drawable) {

            this.drawable = drawable;
        }

        public String getDrawableContent() {
            return drawableContent;
        }

        public void setDrawableContent(String drawableContent) {
            this.drawableContent = drawableContent;
        }
    }

    /**
     * Image span whose reported line metrics and drawing position keep the drawable vertically
     * centered against the surrounding text.
     */
    public class MyImageSpan extends ImageSpan {
        public MyImageSpan(Context context, Bitmap b) {
            super(context, b);
        }

        public MyImageSpan(Context context, Bitmap b, int verticalAlignment) {
            super(context, b, verticalAlignment);
        }

        public MyImageSpan(Drawable d) {
            super(d);
        }

        /**
         * Reports the image width and, when metrics are requested, spreads them around the image's
         * midpoint by a quarter of the font height each way. Example: a 40 px tall drawable with a
         * 32 px font gives top 12 and bottom 28, so ascent becomes -28 and descent 12. If anything
         * throws, a fixed width of 20 is returned.
         */
        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            try {
                Drawable drawable = getDrawable();
                Rect rect = drawable.getBounds();// 得到drawable的矩形作为图片边框
                if (fm != null) {
                    Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
                    // 字体高度与drawable高度
                    int fontHeight = fmPaint.bottom - fmPaint.top;
                    int drHeight = rect.bottom - rect.top;
                    // 计算上下坐标,使图片居中
                    int top = drHeight / 2 - fontHeight / 4;
                    int bottom = drHeight / 2 + fontHeight / 4;
                    fm.ascent = -bottom;
                    fm.top = -bottom;
                    fm.bottom = top;
                    fm.descent = top;
                }
                // Width is the right edge of the bounds set in getSpannable, which equals the
                // intrinsic width because the left edge is 0.
                return rect.right;
            } catch (Exception e) {
            }
            return 20;
        }

        /**
         * Draws the drawable centered between the line's top and bottom: with top 0, bottom 50 and
         * a 30 px tall image it is moved down by 10. save and restore keep the translation from
         * affecting later drawing.
         */
        @Override
        public void draw(Canvas canvas, CharSequence text,
                         int start, int end, float x,
                         int top, int y, int bottom, Paint paint) {
            try {
                Drawable drawable = getDrawable();
                canvas.save();
                // 计算图片居中位置
                int transY = top + (bottom - top - drawable.getBounds().bottom) / 2;
                canvas.translate(x, transY);
                drawable.draw(canvas);
                canvas.restore();
            } catch (Exception e) {
            }
        }
    }
}
