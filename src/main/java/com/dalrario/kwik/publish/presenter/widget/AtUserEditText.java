package com.dalrario.kwik.publish.presenter.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import com.dalrario.kwik.R;
import com.dalrario.kwik.model.AtUserInfo;

import app.common.MentionTextParser;
import app.common.ResourceUtils;
import app.feed.model.RichText;
import app.feed.model.TextRange;
import app.util.CollectionUtils;
import app.util.DensityUtils;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AtUserEditText extends EditText {
    public static final int TEXT_OFFSET;
    public Set<SpanFilterListener> spanListeners = new LinkedHashSet<>();

    public AtUserEditText(Context context) {
        this(context, (AttributeSet) null);
    }

    public AtUserEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 16842862);
    }

    public AtUserEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void insertAtUsers(List<AtUserInfo> atUserInfoList, int selectionStart) {
        Editable editable = this.getText();
        int index = selectionStart - 1;
        if (selectionStart > 0 && index < editable.length() && editable.charAt(index) == '@') {

            SpannableStringBuilder ssb;
            int offset;

            for (Iterator<AtUserInfo> iterator = atUserInfoList.iterator(); iterator.hasNext(); ) {
                AtUserInfo atUserInfo = iterator.next();
                if (atUserInfo.mUser != null) {
                    String userName = "@" + atUserInfo.mUser.mName;
                    ssb = new SpannableStringBuilder("\u0000");
                    Bitmap bitmap = this.createAtUserBitmap(userName);
                    ImageSpan span = new AtUserEditText.AtUserSpan(this.getContext(), bitmap, atUserInfo);
                    ssb.setSpan(span, 0, ssb.length(), 33);
                    ssb.append(" ");
                    int index2 = selectionStart - 1;
                    if (index2 < editable.length()) {
                        if (editable.charAt(index2) == '@') {
                            editable.replace(index2, selectionStart, ssb);
                            offset = ssb.length() - 1;
                        } else {
                            editable.insert(selectionStart, ssb);
                            offset = ssb.length();
                        }
                        selectionStart += offset;
                    } else {
                        editable.append(ssb);
                        selectionStart = editable.length();
                    }
                }
            }

            this.setSelection(Math.min(selectionStart, editable.length()));
        }
    }

    public void addSpanListener(SpanFilterListener listener) {
        this.spanListeners.add(listener);
    }

    public void removeSpanListener(SpanFilterListener listener) {
        this.spanListeners.remove(listener);
    }

    public int getAtUsersCount() {
        Editable text = this.getText();
        AtUserEditText.AtUserSpan[] atUserSpans = text.getSpans(0, text.length(), AtUserEditText.AtUserSpan.class);
        return atUserSpans != null ? atUserSpans.length : 0;
    }

    public int getHashTagCount() {
        Editable text = this.getText();
        AtUserEditText.HashTagSpan[] tagSpans = text.getSpans(0, text.length(), AtUserEditText.HashTagSpan.class);
        return tagSpans != null ? tagSpans.length : 0;
    }

    public String getRealTitle() {
        Editable text = this.getText();
        AtUserEditText.AtUserSpan[] atUserSpans = text.getSpans(0, text.length(), AtUserEditText.AtUserSpan.class);
        AtUserEditText.HashTagSpan[] tagSpans = text.getSpans(0, text.length(), AtUserEditText.HashTagSpan.class);
        StringBuilder result = new StringBuilder(text.toString());
        int atIndex = CollectionUtils.isEmpty((Object) atUserSpans) ? -1 : atUserSpans.length - 1;
        int hashIndex = CollectionUtils.isEmpty((Object) tagSpans) ? -1 : tagSpans.length - 1;

        // Replace spans from the end so earlier offsets stay valid.
        while (atIndex > -1 && hashIndex > -1) {
            AtUserEditText.AtUserSpan atUserSpan = atUserSpans[atIndex];
            AtUserEditText.HashTagSpan tagSpan = tagSpans[hashIndex];
            if (text.getSpanEnd(atUserSpan) > text.getSpanEnd(tagSpan)) {
                result.replace(text.getSpanStart(atUserSpan), text.getSpanEnd(atUserSpan), MentionTextParser.formatAtTag(atUserSpan.userInfo.mUser.mId, atUserSpan.userInfo.mUser.mName));
                --atIndex;
            } else {
                result.replace(text.getSpanStart(tagSpan), text.getSpanEnd(tagSpan), "" + tagSpan.tag);
                --hashIndex;
            }
        }

        AtUserEditText.HashTagSpan tagSpan;
        if (hashIndex > -1) {
            while (hashIndex >= 0) {
                tagSpan = tagSpans[hashIndex];
                result.replace(text.getSpanStart(tagSpan), text.getSpanEnd(tagSpan), "" + tagSpan.tag);
                --hashIndex;
            }
        }

        if (atIndex > -1) {
            while (atIndex >= 0) {
                AtUserEditText.AtUserSpan atUserSpan = atUserSpans[atIndex];
                result.replace(text.getSpanStart(atUserSpan), text.getSpanEnd(atUserSpan), MentionTextParser.formatAtTag(atUserSpan.userInfo.mUser.mId, atUserSpan.userInfo.mUser.mName));
                --atIndex;
            }
        }

        return result.toString();
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        InputFilter inputFilter = (source, start, end, stored, destStart, destEnd) -> {
            if (TextUtils.equals(source.subSequence(start, end), String.valueOf('@'))) {
                int at = destStart + 1;
                Iterator<SpanFilterListener> atIterator = this.spanListeners.iterator();

                while (atIterator.hasNext()) {
                    AtUserEditText.SpanFilterListener listener = atIterator.next();
                    if (!listener.hasAtUserAt(at)) {
                        listener.addAtUserAt(at);
                    }
                }
            }

            if (TextUtils.equals(source.subSequence(start, end), String.valueOf('#'))) {
                int hashIndex = destStart + 1;
                Iterator<SpanFilterListener> hashIterator = this.spanListeners.iterator();

                while (hashIterator.hasNext()) {
                    AtUserEditText.SpanFilterListener listener = hashIterator.next();
                    if (!listener.hasHashTagAt(hashIndex)) {
                        listener.addHashTagAt(hashIndex);
                    }
                }
            }

            return source;
        };
        if (filters == null) {
            super.setFilters(new InputFilter[]{inputFilter});
        } else {
            InputFilter[] newFilters = new InputFilter[filters.length + 1];
            newFilters[0] = inputFilter;
            System.arraycopy(filters, 0, newFilters, 1, filters.length);
            super.setFilters(newFilters);
        }
    }

    public void setFormattedText(String formattedText) {
        RichText richText = MentionTextParser.parseAttributedText(formattedText);
        if (!CollectionUtils.isEmpty(richText.mAttrs)) {
            SpannableStringBuilder ssb = new SpannableStringBuilder(richText.mText);

            for (int i = richText.mAttrs.size() - 1; i >= 0; --i) {
                TextRange textRange = richText.mAttrs.get(i);
                if (textRange.mType == 1) {
                    Bitmap bitmap = this.createHashTagBitmap(richText.mText.substring(textRange.mStart, textRange.mEnd));
                    ImageSpan span = new HashTagSpan(this.getContext(), bitmap, richText.mText.substring(textRange.mStart, textRange.mEnd));
                    ssb.setSpan(span, textRange.mStart, textRange.mEnd, 33);
                } else {
                    String atUserInfo = richText.mText.substring(textRange.mStart, textRange.mEnd);
                    ssb.replace(textRange.mStart, textRange.mEnd, "\u0000");
                    Bitmap bitmap = this.createAtUserBitmap(atUserInfo);
                    ImageSpan span = new AtUserEditText.AtUserSpan(this.getContext(), bitmap, textRange.mUserInfo);
                    ssb.setSpan(span, textRange.mStart, textRange.mStart + 1, 33);
                }
            }

            this.setText(ssb);
        } else {
            this.setText(richText.mText);
        }

    }

    public void insertHashTag(String tag, int selectionStart) {
        Editable editable = this.getText();
        String hashText = "#" + tag + " ";
        SpannableStringBuilder ssb = new SpannableStringBuilder("\u0000");
        Bitmap bitmap = this.createHashTagBitmap(hashText);
        ImageSpan span = new HashTagSpan(this.getContext(), bitmap, hashText);
        ssb.setSpan(span, 0, ssb.length(), 33);
        ssb.append(" ");
        int index;

        if (TextUtils.isEmpty(editable)) {
            this.setText(ssb);
            index = ssb.length();
        } else {
            int offset;
            index = selectionStart - 1;
            if (index < editable.length()) {
                if (selectionStart > 0 && editable.charAt(index) == '#') {
                    editable.replace(index, selectionStart, ssb);
                    offset = ssb.length() - 1;
                } else {
                    editable.insert(selectionStart, ssb);
                    offset = ssb.length();
                }

                index = selectionStart + offset;
            } else {
                editable.append(ssb);
                index = editable.length();
            }
        }

        if (editable.length() == 0) {
            this.setSelection(index);
        } else {
            this.setSelection(Math.min(index, editable.length()));
        }
    }

    public final Bitmap createAtUserBitmap(String userName) {
        TextPaint paint = this.getPaint();
        int oldColor = paint.getColor();
        paint.setColor(ResourceUtils.getColorValue(R.color.color_ff6000));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int height = (int) (metrics.bottom - metrics.top);
        Rect bounds = new Rect();
        paint.getTextBounds(userName, 0, userName.length(), bounds);
        Bitmap bitmap = Bitmap.createBitmap(bounds.width(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float offsetX = (float) (-bounds.left);
        float offsetY = (float) (-bounds.top) + ((float) height - (float) bounds.height()) / 2.0F + (float) TEXT_OFFSET;
        canvas.translate(offsetX, offsetY);
        canvas.drawText(userName, 0.0F, 0.0F, paint);
        int maxWidth = this.getWidth();
        // Shrink the rendered text when it is wider than the view.
        if (bitmap.getWidth() > maxWidth) {
            float scale = 1.0F * (float) maxWidth / (float) bounds.width();
            int scaledHeight = height;
            Bitmap scaledBitmap = Bitmap.createBitmap(maxWidth, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(scaledBitmap);
            canvas.scale(scale, scale);
            canvas.drawBitmap(bitmap, 0.0F, (1.0F - scale) / 2.0F * (float) scaledHeight, paint);
            bitmap = scaledBitmap;
        }

        paint.setColor(oldColor);
        return bitmap;
    }

    public final Bitmap createHashTagBitmap(String text) {
        TextPaint paint = this.getPaint();
        int oldColor = paint.getColor();
        paint.setColor(ResourceUtils.getColorValue(R.color.color_ff6000));
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int height = (int) (metrics.bottom - metrics.top);
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        Bitmap bitmap = Bitmap.createBitmap(bounds.width(), height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float offsetX = (float) (-bounds.left);
        float offsetY = (float) (-bounds.top) + ((float) height - (float) bounds.height()) / 2.0F + (float) TEXT_OFFSET;
        canvas.translate(offsetX, offsetY);
        canvas.drawText(text, 0.0F, 0.0F, paint);
        int maxWidth = this.getWidth();
        // Shrink the rendered text when it is wider than the view.
        if (bitmap.getWidth() > maxWidth) {
            float scale = 1.0F * (float) maxWidth / (float) bounds.width();
            int scaledHeight = height;
            Bitmap scaledBitmap = Bitmap.createBitmap(maxWidth, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(scaledBitmap);
            canvas.scale(scale, scale);
            canvas.drawBitmap(bitmap, 0.0F, (1.0F - scale) / 2.0F * (float) scaledHeight, paint);
            bitmap = scaledBitmap;
        }

        paint.setColor(oldColor);
        return bitmap;
    }

    static {
        TEXT_OFFSET = DensityUtils.dpToPx(1.4F);
    }

    public interface SpanFilterListener {
        boolean hasAtUserAt(int position);

        boolean hasHashTagAt(int position);

        void addAtUserAt(int position);

        void addHashTagAt(int position);
    }

    private class AtUserSpan extends ImageSpan {
        public final AtUserInfo userInfo;

        public AtUserSpan(Context context, Bitmap bitmap, AtUserInfo userInfo) {
            super(context, bitmap, 0);
            this.userInfo = userInfo;
        }
    }

    private class HashTagSpan extends ImageSpan {
        public String tag;

        public HashTagSpan(Context context, Bitmap bitmap, String tag) {
            super(context, bitmap, 0);
            this.tag = tag;
        }
    }
}
