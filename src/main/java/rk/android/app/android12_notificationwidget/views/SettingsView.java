/*
 * A compound settings row. It inflates view_settings into itself, then reads the custom
 * SettingsView XML attributes to set the title, icon and tint, the info text, and the visibility
 * of the info text, switch and open arrow. The constructors store attrs and the style before
 * calling initView, because obtainStyledAttributes reads those fields. The single-argument
 * constructor leaves attrs null, so only defaults apply. The public setters change the info text,
 * icon and switch at runtime.
 */
package rk.android.app.android12_notificationwidget.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.material.switchmaterial.SwitchMaterial;

import rk.android.app.android12_notificationwidget.R;
import rk.android.app.android12_notificationwidget.util.Utils;

public class SettingsView extends RelativeLayout {
    ImageView imageIcon, imageOpen;
    TextView textTitle, textInfo;
    SwitchMaterial switchState;
    AttributeSet attrs;
    int styleAttr;
    Context context;

    public SettingsView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public SettingsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;
        initView();
    }

    public SettingsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.attrs = attrs;
        this.styleAttr = defStyleAttr;
        initView();
    }

    private void initView(){
        // Attaches the layout as children of this view, so the findViewById calls below resolve
        // inside it.
        inflate(context, R.layout.view_settings,this);

        // The TypedArray is released with recycle() once setAttrsToView has read it; it must not
        // be used after that.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SettingsView, styleAttr,0);

        // Identify child views
        imageIcon = findViewById(R.id.image_icon);
        textTitle = findViewById(R.id.text_title);
        textInfo = findViewById(R.id.text_info);
        switchState = findViewById(R.id.switch_state);
        imageOpen = findViewById(R.id.image_open);

        setAttrsToView(typedArray);

        typedArray.recycle();
    }

    // Indices into R.styleable.SettingsView
    public void setAttrsToView(TypedArray typedArray){
        textTitle.setText(typedArray.getText(R.styleable.SettingsView_settingsTitle));

        // With no icon attribute, the icon's visibility comes from settingsOpenVisibility (default
        // GONE), so it matches the open arrow, and the title is enlarged to 20sp.
        if(typedArray.getDrawable(R.styleable.SettingsView_settingsIcon) != null){
            imageIcon.setImageDrawable(typedArray.getDrawable(R.styleable.SettingsView_settingsIcon));
        }else{
            imageIcon.setVisibility(typedArray.getInteger(R.styleable.SettingsView_settingsOpenVisibility, GONE));
            textTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        }

        // Tinting is on by default; the color falls back to the theme's colorIcon attribute.
        if(typedArray.getBoolean(R.styleable.SettingsView_settingsTintIcon, true)){
            imageIcon.setImageTintList(ColorStateList.valueOf(typedArray.getColor(R.styleable.SettingsView_settingsTintColor, Utils.getAttrColor(context,R.attr.colorIcon))));
        }

        // The info text is applied only when settingsInfoVisibility reads as true or is absent.
        if(typedArray.getBoolean(R.styleable.SettingsView_settingsInfoVisibility, true)){
            textInfo.setText(typedArray.getText(R.styleable.SettingsView_settingsInfo));
        }

        // Visibility attributes are used directly as View visibility values. Defaults: info and
        // switch visible, open arrow gone.
        textInfo.setVisibility(typedArray.getInteger(R.styleable.SettingsView_settingsInfoVisibility, VISIBLE));

        switchState.setVisibility(typedArray.getInteger(R.styleable.SettingsView_settingsSwitchVisibility, VISIBLE));

        imageOpen.setVisibility(typedArray.getInteger(R.styleable.SettingsView_settingsOpenVisibility, GONE));
    }

    public void setInfo(String text){
        textInfo.setText(text);
    }

    public void setImageIcon(Drawable drawable){
        imageIcon.setImageDrawable(drawable);
        // 5dp of padding converted to pixels and truncated, e.g. density 2.625 gives 13 px.
        int padding = (int) (5*Utils.getDensity(context));
        imageIcon.setPadding(padding,padding,padding,padding);
    }

    public void setSwitchState(boolean state){
        switchState.setChecked(state);
    }

    public void setOnSwitchListener(CompoundButton.OnCheckedChangeListener listener){
        switchState.setOnCheckedChangeListener(listener);
    }

    public void performSwitchClick(){
        // Goes through normal click handling, so the switch toggles and any listener set by
        // setOnSwitchListener receives the change.
        switchState.performClick();
    }

}
