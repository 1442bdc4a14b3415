/*
 * Restyles the support SearchView. init replaces the search icon, close icon and field background
 * with app drawables, sets the text colours, and builds a hint that begins with a faded search
 * icon. It moves the text field's start padding into leftPadding and zeroes it, and uses
 * reflection to set the hint and clear the cursor drawable. init must run before
 * setOnCloseButtonClickListener or clearSearchTextViewFocus, because both rely on views it looks
 * up and do nothing while those are null.
 */
package com.drameno.h.search;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.SearchView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.drameno.c.module.R;

import java.lang.reflect.Field;

public class POSearchView extends SearchView
{
    /**
     * Set by init; null before that, or when the layout has no search text view.
     */
    AutoCompleteTextView mAutoComplete;
    ImageView mCloseButton;

    /**
     * Holds the start padding the text field had before init zeroed it; it stays 0 below Jelly
     * Bean MR1.
     */
    protected int leftPadding;

    public POSearchView( Context context )
    {
        super(context);
    }

    public POSearchView( Context context, AttributeSet attrs )
    {
        super(context, attrs);
    }

    @TargetApi( Build.VERSION_CODES.LOLLIPOP )
    public POSearchView( Context context, AttributeSet attrs, int defStyleAttr )
    {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi( Build.VERSION_CODES.LOLLIPOP )
    public POSearchView( Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes )
    {
        super(context, attrs, defStyleAttr);
    }

    public void init()
    {
        // Asks the keyboard to show a search action key and not to open its full-screen extract
        // editor.
        setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_ACTION_SEARCH);

        ImageView searchIcon = (ImageView) findViewById(R.id.search_go_btn);
        // Each lookup is null-checked because a view id may be absent from the layout.
        if(searchIcon != null)
            searchIcon.setImageResource(com.fenvidor.office.document.docxreader.R.drawable.cmd_navi_ico_search);

        mCloseButton = (ImageView) findViewById(R.id.search_close_btn);
        if (mCloseButton != null)
        {
            mCloseButton.setImageResource(com.fenvidor.office.document.docxreader.R.drawable.cmd_navi_ico_cancel);
            mCloseButton.setBackgroundDrawable(getResources().getDrawable(com.fenvidor.office.document.docxreader.R.drawable.btn_action_bg));
        }

        View searchPlate = findViewById(R.id.search_edit_frame);
        if(searchPlate != null)
            searchPlate.setBackgroundDrawable(getResources().getDrawable(com.fenvidor.office.document.docxreader.R.drawable.cmd_navi_textfield));

        mAutoComplete = (AutoCompleteTextView) findViewById(R.id.search_src_text);
        if (mAutoComplete != null)
        {
            mAutoComplete.setDropDownBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.abc_popup_background_mtrl_mult));
            mAutoComplete.setTextColor(getResources().getColor(com.fenvidor.office.document.docxreader.R.color.search_text));
            mAutoComplete.setHintTextColor(getResources().getColor(com.fenvidor.office.document.docxreader.R.color.search_hint));
            mAutoComplete.setThreshold(0);


            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 )
            {
                leftPadding = mAutoComplete.getPaddingStart();
                mAutoComplete.setPaddingRelative(0, mAutoComplete.getPaddingTop(), mAutoComplete.getPaddingRight(), mAutoComplete.getPaddingBottom());
            }

            try
            {
                // The framework's hidden SearchAutoComplete class is loaded by name only to reach
                // its public TextView methods. Any reflection failure is caught below and skips
                // the remaining steps, leaving the hint or the cursor unchanged.
                Class<?> autoCompleteTextView = Class.forName("android.widget.SearchView$SearchAutoComplete");

                String strHint = getResources().getString( com.fenvidor.office.document.docxreader.R.string.searchHint );
                // The three leading spaces reserve room: index 1 is covered by the icon image
                // span, and the hint text starts at index 3.
                SpannableStringBuilder builder = new SpannableStringBuilder("   ");
                builder.append(strHint);

                // mutate() gives this drawable its own state, so the alpha of 70 out of 255 does
                // not fade other uses of the same resource.
                Drawable icon = getResources().getDrawable(com.fenvidor.office.document.docxreader.R.drawable.cmd_navi_ico_search_n).mutate();
                icon.setAlpha(70);

                float scale = (float) ((float)(float)autoCompleteTextView.getMethod("getTextSize").invoke(mAutoComplete));
                // Makes the icon one and a half times the text size, so a 40 px text size gives a
                // 60 px square icon.
                int size = (int) ( scale * 1.5);
                icon.setBounds(0, 0, size, size);
                builder.setSpan(new ImageSpan(icon), 1, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Colours the hint text, from index 3 to its end, white at alpha 178 of 255, about
                // 70 percent opacity.
                builder.setSpan(new ForegroundColorSpan(Color.argb(178, 255,255, 255)), 3, 3+strHint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                autoCompleteTextView.getMethod("setHint", CharSequence.class).invoke(mAutoComplete, builder);

                Field Cursor = TextView.class.getDeclaredField("mCursorDrawableRes");
                Cursor.setAccessible(true);
                // Setting TextView's private cursor resource to 0 drops the custom cursor
                // drawable, so the cursor is drawn in the text colour.
                Cursor.set(mAutoComplete, 0);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }


    public void setOnCloseButtonClickListener( View.OnClickListener listener )
    {
        // Does nothing when init found no close button.
        if( mCloseButton != null )
            mCloseButton.setOnClickListener(listener);
    }

    public void clearSearchTextViewFocus(){
        if(mAutoComplete == null)
            return;
        // Clearing and then requesting focus makes the field lose focus and regain it, ending with
        // focus back on the field.
        mAutoComplete.clearFocus();
        mAutoComplete.requestFocus();
    }
}
