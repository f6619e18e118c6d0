/*
 * Shows a floor plan's interpretation text in one text view inside a vertical layout; each setData
 * call replaces the text.
 */
package cn.lanmevio.module_fast.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;

import cn.lanmevio.module_fast.R;

/**
 * "户型解读": the interpretation text of a floor plan.
 */
public class NewHouseTypeDetailsInterpretView extends LinearLayoutCompat {
    public AppCompatTextView contentView;

    public NewHouseTypeDetailsInterpretView(@NonNull Context context) {
        this(context, null);
    }

    public NewHouseTypeDetailsInterpretView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.fast_view_new_house_type_details_interpret, this, true);
        contentView = findViewById(R.id.tv_new_house_type_details_interpret_content);
    }

    public void setData(String interpret) {
        // The string is set as given, so an empty or null value just leaves the view blank.
        contentView.setText(interpret);
    }
}
