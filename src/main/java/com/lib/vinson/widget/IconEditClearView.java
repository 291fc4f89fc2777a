/*
 * Shows a row of label, single-line auto-complete input and clear mark above a red error line.
 * Text watchers keep the clear mark visible only while there is text, and an optional listener
 * follows text and focus changes. Any non-empty text in the error line counts as an error, and the
 * line is hidden when it is empty. setReservedDecimal and setInputFilter each replace the input's
 * whole filter list, so the last call wins.
 */
package com.lib.vinson.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lib.vinson.R;
import com.lib.vinson.myinterface.OnIconEditClearListener;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 带标签（android:text）、清除图标和错误提示的输入框。错误提示不为空即为有错误
 */
public class IconEditClearView extends LinearLayout {
    private static final int[] ATTRS = {android.R.attr.text, android.R.attr.hint, android.R.attr.inputType};
    private final AutoCompleteTextView etInput;
    private final TextView tvClear;
    private final TextView tvError;
    /**
     * Set by setSeletionEnd and never cleared; it makes setInputInfo put the cursor at the end.
     */
    private boolean isSelectionEnd;

    public IconEditClearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        setPadding(32, 8, 16, 8);
        TypedArray types = context.obtainStyledAttributes(attrs, ATTRS);
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        TextView tvLabel = new TextView(context);
        tvLabel.setText(types.getText(0));
        tvLabel.setTextSize(15);
        etInput = new AutoCompleteTextView(context);
        // Without an inputType attribute the input is plain text.
        etInput.setInputType(types.getInt(2, android.text.InputType.TYPE_CLASS_TEXT));
        etInput.setHint(types.getText(1));
        etInput.setSingleLine();
        // Suggestions from setAutoComplete appear after one typed character.
        etInput.setThreshold(1);
        types.recycle();
        tvClear = new TextView(context);
        tvClear.setText("✕");
        tvClear.setPadding(16, 16, 16, 16);
        // Starts hidden because the input starts empty; INVISIBLE keeps its space, so the input's
        // width does not jump.
        tvClear.setVisibility(INVISIBLE);
        tvClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the text watchers, so the mark hides itself and any listener sees
                // the change.
                etInput.setText("");
            }
        });
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvClear.setVisibility(s.length() == 0 ? INVISIBLE : VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        row.addView(tvLabel);
        row.addView(etInput, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(tvClear);
        tvError = new TextView(context);
        tvError.setTextColor(ContextCompat.getColor(context, R.color.red));
        tvError.setTextSize(12);
        tvError.setVisibility(GONE);
        addView(row);
        addView(tvError);
    }

    public void setOnIconEditClearListener(final OnIconEditClearListener listener) {
        // Each call adds another watcher, so two calls report every change twice, while the focus
        // listener is replaced.
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                listener.OnTextChanged(s, start, before, count);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        etInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                listener.onFocusChange(v, hasFocus);
            }
        });
    }

    public EditText getInputView() {
        return etInput;
    }

    /**
     * 设置输入内容（不弹出自动完成列表）；setSeletionEnd 之后光标移到末尾
     */
    public void setInputInfo(String text) {
        etInput.setText(text, false);
        if (isSelectionEnd) {
            // Reads the length after setText, because filters may have shortened the text.
            etInput.setSelection(etInput.getText().length());
        }
    }

    public void setSeletionEnd() {
        isSelectionEnd = true;
    }

    /**
     * 空字符串清除错误
     */
    public void setErrorInfo(String error) {
        tvError.setText(error);
        // Null is treated like empty.
        tvError.setVisibility(TextUtils.isEmpty(error) ? GONE : VISIBLE);
    }

    public void clearError() {
        setErrorInfo("");
    }

    public boolean isHasError() {
        return !TextUtils.isEmpty(tvError.getText());
    }

    public void setInputFilter(InputFilter filter) {
        // Drops any filter set by setReservedDecimal.
        etInput.setFilters(new InputFilter[]{filter});
    }

    /**
     * Numbers typed into the field keep at most integerDigits before the point and decimalDigits
     * after it; a longer number set as a whole is cut to that many decimals. Text that does not
     * start with a digit (OFF, D023N) passes. filter, when given, applies too.
     */
    public void setReservedDecimal(final int integerDigits, final int decimalDigits, InputFilter filter) {
        // Allows up to integerDigits digits, then an optional point with up to decimalDigits
        // digits; with (3, 2), "123.45" and "12." match but "1234" does not.
        final Pattern number = Pattern.compile("\\d{0," + integerDigits + "}(\\.\\d{0," + decimalDigits + "})?");
        InputFilter reserved = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The text the field would hold if this edit were accepted.
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length());
                // Returning null keeps the edit as it is: clearing the field, text not led by a
                // digit and any well-formed number all pass.
                if (result.isEmpty() || !Character.isDigit(result.charAt(0)) || number.matcher(result).matches()) {
                    return null;
                }
                if (dest.length() == 0 && result.contains(".")) {
                    // When the field held nothing before the edit, a number with too many decimals
                    // is cut: with (3, 2), "12.3456" becomes "12.34", while "12345.6" is still too
                    // long in its integer part and is refused.
                    String cut = result.substring(0, Math.min(result.length(), result.indexOf('.') + 1 + decimalDigits));
                    return number.matcher(cut).matches() ? cut : "";
                }
                // An empty replacement refuses the edit, so typing a third decimal after "12.34"
                // changes nothing.
                return "";
            }
        };
        // The decimal filter runs first, and the extra filter works on what it lets through.
        etInput.setFilters(filter == null ? new InputFilter[]{reserved} : new InputFilter[]{reserved, filter});
    }

    public void setAutoComplete(int itemLayoutId, List<String> data) {
        // itemLayoutId must be a layout whose root is a TextView, as this ArrayAdapter constructor
        // needs.
        etInput.setAdapter(new ArrayAdapter<>(getContext(), itemLayoutId, data));
    }
}
