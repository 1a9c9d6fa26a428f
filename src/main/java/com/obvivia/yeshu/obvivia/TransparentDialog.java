package com.obvivia.yeshu.obvivia;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ImageView;

/**
 * Loading dialog: a window with no title and a see-through background that shows only the given
 * drawable. The screens show it before a request and dismiss it when the answer arrives.
 */
public class TransparentDialog extends Dialog {

    public TransparentDialog(Context context, int drawableRes) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(drawableRes);
        setContentView(imageView);
    }
}
