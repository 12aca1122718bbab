/*
 * A list row that inflates a name, a value and an arrow into itself and applies optional XML
 * attributes once, at construction. Every constructor calls initViews, which finds the children
 * and then calls applyAttributes. The one-argument constructor leaves attrs null, so XML styling
 * is skipped. After construction, the setters change the name and value text and the arrow's
 * visibility.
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

public class ListItemView extends RelativeLayout {

    TextView nameView;
    TextView valueView;
    ImageView arrowView;


    /**
     * Read only during construction. It stays null for rows created in code.
     */
    AttributeSet attrs;// view的xml部分包含的属性


    public ListItemView(Context context) {
        super(context);
        initViews();
    }


    public ListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attrs = attrs;
        initViews();
    }


    public ListItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.attrs = attrs;
        initViews();
    }


    private void initViews() {
        // Attaching to this makes inflate return the row itself, so findViewById reaches the
        // inflated children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_layout, this  );
        nameView = (TextView) view.findViewById(R.id.name_tv);
        valueView = (TextView) view.findViewById(R.id.value_tv);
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

        TypedArray ta = getContext().obtainStyledAttributes(attrs, Styleable.ListItem);
        // Unset attributes yield 0, and the checks below then leave the layout's own text in
        // place.
        int nameTextResId = ta.getResourceId(Styleable.ListItem_name, 0);
        int valueTextResId = ta.getResourceId(Styleable.ListItem_value, 0);

        // 初始化的名称文字
        if (0 != nameTextResId) {
            nameView.setText(nameTextResId);
        }
        // 初始化的值文字
        if (0 != valueTextResId) {
            valueView.setText(valueTextResId);
        }

        // 箭头的可见性，未设置时保持布局中的默认值。
        int arrowVisibility = ta.getInt(Styleable.ListItem_arrowAvisibility, -1);
        // The -1 default marks the attribute as missing. Otherwise the stored integer is used as a
        // View visibility value.
        if (-1 != arrowVisibility) {
            arrowView.setVisibility(arrowVisibility);
        }

        // Recycling must be the final step, because the array must not be read after release.
        ta.recycle();
    }

    public void setArrowVisibility(int visibility){
        arrowView.setVisibility(visibility);
    }

    public void setNameText(int resId){
        nameView.setText(resId);
    }

    /**
     * Accepts runtime text such as a formatted string, whereas the int overload needs a string
     * resource id.
     */
    public void setNameText(CharSequence str) {
        nameView.setText(str);
    }

    public void setValueText(int resId){
        valueView.setText(resId);
    }

    public void setValueText(CharSequence str) {
        valueView.setText(str);
    }

}
