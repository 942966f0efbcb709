/*
 * A preview tile that inflates item_widget into itself and fills its title, info text and icon
 * from the WidgetView XML attributes. The constructors store attrs and the style before initView
 * reads them; without attrs, the tile is left with empty text and no icon.
 */
package rk.android.app.android12_notificationwidget.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import rk.android.app.android12_notificationwidget.R;

public class WidgetView extends RelativeLayout {
    ImageView imageIcon;
    TextView textTitle, textInfo;
    RelativeLayout widget;
    AttributeSet attrs;
    int styleAttr;
    Context context;

    public WidgetView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public WidgetView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        initView();
    }

    public WidgetView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.attrs = attrs;
        this.styleAttr = defStyleAttr;
        initView();
    }

    private void initView(){
        inflate(context, R.layout.item_widget,this);

        // Read once here and released by recycle() after setAttrsToView.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WidgetView, styleAttr,0);

        // Identify child views
        widget = findViewById(R.id.rl_widget);
        imageIcon = findViewById(R.id.image_icon);
        textTitle = findViewById(R.id.text_title);
        textInfo = findViewById(R.id.text_info);

        setAttrsToView(typedArray);

        typedArray.recycle();
    }

    // Indices into R.styleable.WidgetView
    public void setAttrsToView(TypedArray typedArray){
        // A missing attribute yields null, which leaves the text empty and the image cleared.
        textTitle.setText(typedArray.getText(R.styleable.WidgetView_widgetViewTitle));
        textInfo.setText(typedArray.getText(R.styleable.WidgetView_widgetViewInfo));
        imageIcon.setImageDrawable(typedArray.getDrawable(R.styleable.WidgetView_widgetViewIcon));
    }

}
