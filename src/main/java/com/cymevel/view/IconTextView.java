/*
 * A form row that inflates an icon, a title and an arrow into itself and applies optional XML
 * attributes once, at construction. Every constructor calls initViews, which looks up the three
 * children before applyAttributes uses them. The single-argument constructor leaves attrs null, so
 * no XML attributes are read in that case. After construction, the public setters change the child
 * views directly.
 */
package com.cymevel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kuaiyi.quyouhui.R;
import com.widget.attrs.Attrs.Styleable;

/**
 * 用来实现每一个表单的条目。
 * 包括条目的图标、标题文字和向右的小箭头。
 */
public class IconTextView extends RelativeLayout {

    ImageView iconView;
    TextView titleView;
    ImageView arrowView;

    /**
     * Kept only so applyAttributes can read it after inflation. It is null when the view is built
     * from code.
     */
    AttributeSet attrs;// view的xml部分包含的属性


    public IconTextView(Context context) {
        super(context);
        initViews();
    }


    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        initViews();
    }


    public IconTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.attrs = attrs;
        initViews();
    }


    private void initViews() {
        // With this as root, the layout's views are attached as children and inflate returns this,
        // so the lookups below search the whole row.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.icon_text_layout, this  );
        iconView = (ImageView) view.findViewById(R.id.icon_iv);
        titleView = (TextView) view.findViewById(R.id.title_tv);
        arrowView = (ImageView) view.findViewById(R.id.arrow_iv);
        applyAttributes();
    }


    /**
     * 设置xml中设定的属性。
     */
    private void applyAttributes() {
        if( this.attrs == null ) {
            return;
        }

        TypedArray ta = getContext().obtainStyledAttributes(attrs, Styleable.IconText);
        // A default of 0 means no resource. An attribute that is left unset keeps whatever the
        // layout already shows.
        int iconResId = ta.getResourceId(Styleable.IconText_icon,
                0);
        int titleResId = ta.getResourceId(Styleable.IconText_title,
                0);
        // 初始化的图片。
        if (0 != iconResId) {
            iconView.setImageResource(iconResId);
        }
        // 初始化的标题文字
        if (0 != titleResId) {
            titleView.setText(titleResId);
        }

        // 箭头的可见性，未设置时保持布局中的默认值。
        int arrowVisibility = ta.getInt(Styleable.IconText_arrowAvisibility, -1);
        // -1 means the attribute is absent. Any other value goes straight to setVisibility, so it
        // must be one of View's visibility constants.
        if (-1 != arrowVisibility) {
            arrowView.setVisibility(arrowVisibility);
        }

        // Returns the TypedArray to the system for reuse. It must come after the last read,
        // because ta cannot be used afterwards.
        ta.recycle();
    }

    public void setArrowVisibility(int visibility){
        arrowView.setVisibility(visibility);
    }



    public void setIcon(int resId){
        iconView.setImageResource(resId);
    }

    public void setTitleText(int resId){
        titleView.setText(resId);
    }

    public void setTitleText(CharSequence str) {
        titleView.setText(str);
    }

    public void setTitleTextViewFlag(int resId) {
        // Puts the drawable at the right end of the title. Passing 0 removes all compound
        // drawables from the title.
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

}
